/*
 * Sets up PackagePermissionRevoker with a store type and can open the listing for com.huawei.hwid.
 * The one-argument constructor gives variant 0 and default store 2; the two-argument one gives
 * variant 1 and default 1.
 */
package app.license

import android.content.Context
import app.playstore.PackagePermissionRevoker

class StoreProvider : PackagePermissionRevoker {

    val variant: Int

    constructor(context: Context) : super(context, 0) {
        variant = 0
    }

    constructor(context: Context, store: Int) : super(context, store) {
        variant = 1
    }

    override val defaultStoreType: Int
        get() = when (variant) {
            0 -> 2
            else -> 1
        }

    fun installHuaweiMobileServices() = openStoreListing("com.huawei.hwid")
}
