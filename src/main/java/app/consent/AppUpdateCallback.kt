/*
 * Handles the result of an app update check. When the result intent carries an ApkUpgradeInfo, it
 * shows the update dialog on the activity. Only onUpdateInfo does any work; the other callbacks
 * are empty. The activity is held through a weak reference, so this callback does not keep it
 * alive. Once the activity is collected, nothing is shown.
 */
package app.consent

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import java.lang.ref.WeakReference

class AppUpdateCallback(activity: Activity) : CheckUpdateCallBack {
    val activityRef = WeakReference(activity)

    override fun onMarketInstallInfo(intent: Intent?) {
    }

    override fun onMarketStoreError(errorCode: Int) {
    }

    override fun onUpdateStoreError(errorCode: Int) {
    }

    override fun onUpdateInfo(intent: Intent?) {
        if (intent != null) {
            // Missing extras default to -1 and an empty reason, so a partial intent is still
            // logged.
            val status = intent.getIntExtra("status", -1)
            val rtnCode = intent.getIntExtra("failcause", -1)
            val rtnMessage = intent.getStringExtra("failreason") ?: ""
            val info = intent.getSerializableExtra("updatesdk_update_info")
            Log.d(
                "AppGalleryKit",
                "onUpdateInfo status: $status, rtnCode: $rtnCode, rtnMessage: $rtnMessage"
            )

            activityRef.get()?.let { activity ->
                if (info is ApkUpgradeInfo) {
                    JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, info, false)
                }
            }
        }
    }
}
