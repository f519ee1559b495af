package app.licensing

import android.content.Context
import app.license.StoreProvider

/** The packages of the maker's Pro-key apps (items), and the opening of one of them in a store (1 Google Play, 2 AppGallery). */
abstract class PackageProviderBase(val context: Context) {
    abstract val items: Array<String>

    fun setItem(store: Int, packageName: String) = StoreProvider(context, store).openStoreListing(packageName)
}
