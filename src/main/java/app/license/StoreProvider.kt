package app.license

import android.content.Context
import app.store.PackagePermissionRevoker

class StoreProvider : PackagePermissionRevoker {

    val variant: Int

    constructor(context: Context) : super(context, 0) {
        variant = 0
    }

    constructor(context: Context, store: Int) : super(context, store) {
        variant = 1
    }

    override fun getStoreId(): Int {
        return when (variant) {
            0 -> 2
            else -> 1
        }
    }
}
