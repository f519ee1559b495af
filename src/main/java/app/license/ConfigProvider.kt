/*
 * Gives PackageProviderBase a one-element package list, read from the pkg_ick string resource on
 * each access.
 */
package app.license

import android.content.Context
import app.licensing.PackageProviderBase
import it.lannono.calcoliinformatici.huawei.R

class ConfigProvider(context: Context) : PackageProviderBase(context) {

    override val items: Array<String>
        get() = arrayOf(
            context.getString(R.string.pkg_ick)
        )
}
