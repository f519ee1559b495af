/*
 * Builds and launches a VIEW intent that opens an app's listing in the store chosen by the store
 * type. buildStoreIntent checks whether that store's package is installed and picks a URI prefix
 * from StringUtils to match. openStoreListing starts the intent and shows a toast if no activity
 * can handle it. Subclasses supply the fallback store type.
 */
package app.playstore

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import app.billing2.StringUtils
import ui.ToastHelper

abstract class PackagePermissionRevoker(@JvmField val context: Context, var storeType: Int) {

    companion object {
        const val HUAWEI = 2
    }

    /**
     * Read only when HUAWEI is the effective store type and its package is not installed, so that
     * the package name is swapped for the mapped id.
     */
    val huaweiAppIds: Map<String, String> = mapOf(
            "com.example.calcolielettrici.huawei" to "HUAWEI_APP_ID_1",
            "com.example.calcolielettriciprokey.huawei" to "HUAWEI_APP_ID_2",
            "com.example.calcoliilluminotecnici.huawei" to "HUAWEI_APP_ID_3",
            "com.example.calcoliilluminotecniciprokey.huawei" to "HUAWEI_APP_ID_4",
            "com.example.spesaelettrica.huawei" to "HUAWEI_APP_ID_5",
            "com.example.spesaelettricaprokey.huawei" to "HUAWEI_APP_ID_6",
            "com.example.raspcontroller.huawei" to "HUAWEI_APP_ID_7",
            "com.example.raspcontrollerprokey.huawei" to "HUAWEI_APP_ID_8",
            "com.example.arducontroller.huawei" to "HUAWEI_APP_ID_9",
            "com.example.calcoliinformatici.huawei" to "HUAWEI_APP_ID_10"
    )

    /**
     * A storeType of 0 means unset and falls back to defaultStoreType; storeType 2 returns 2, and
     * storeType 0 returns whatever the subclass declares.
     */
    fun getEffectiveStoreType(): Int {
        var i: Int = storeType

        if (i != 0) {
            return i
        }

        i = defaultStoreType
        return i
    }

    abstract val defaultStoreType: Int

    fun openStoreListing(packageName: String) {
        val intent = buildStoreIntent(packageName)

        try {
            this.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            ToastHelper.makeText(context, "Market not found!", Toast.LENGTH_LONG).show()
        }

    }

    fun buildStoreIntent(packageName: String): Intent {
        val intent2 = Intent("android.intent.action.VIEW")
        var isStoreInstalled = true
        val packageManager = context.packageManager
        try {
            // Used only as an existence check: the returned info is ignored, and
            // NameNotFoundException marks the store as not installed.
            packageManager.getPackageInfo(StringUtils.packageNameFor(getEffectiveStoreType()), PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            isStoreInstalled = false
        }

        if (isStoreInstalled) {
            intent2.data = Uri.parse(StringUtils.installedPrefixFor(getEffectiveStoreType()) + packageName)
        } else if (getEffectiveStoreType() == HUAWEI) {
            val appId = huaweiAppIds[packageName]
            if (appId != null) {
                intent2.data = Uri.parse(StringUtils.storePrefixFor(getEffectiveStoreType()) + appId)
            } else {
                intent2.data = Uri.parse("https://appgallery.huawei.com/")
            }
        } else {
            intent2.data = Uri.parse(StringUtils.storePrefixFor(getEffectiveStoreType()) + packageName)
        }

        return intent2
    }
}
