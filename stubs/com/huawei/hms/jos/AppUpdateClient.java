// Stand-in for Huawei JOS app update (not served here): the AppGallery version it holds (LATEST_*) is compared with the
// installed one; an update check answers, on the main looper, with an update-info intent that carries an ApkUpgradeInfo
// only when that version is newer. showUpdateDialog shows the store's update dialog.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.pm.PackageInfoCompat;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /** The version the stand-in's AppGallery lists for this app. */
    static final String LATEST_VERSION = "1.1";
    static final int LATEST_VERSION_CODE = 62;

    AppUpdateClient() {}

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        Intent result = new Intent().putExtra("status", 3);
        try {
            long installed = PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
            if (LATEST_VERSION_CODE > installed) {
                ApkUpgradeInfo info = new ApkUpgradeInfo();
                info.package_ = context.getPackageName();
                info.version_ = LATEST_VERSION;
                info.versionCode_ = LATEST_VERSION_CODE;
                result.putExtra("status", 7).putExtra("updatesdk_update_info", info);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onUpdateInfo(result));
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean mustBtnOne) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("New version " + info.version_)
                .setMessage("A new version of the app is available on AppGallery.")
                .setPositiveButton("Update", (d, w) -> context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=" + info.package_))));
        if (!mustBtnOne) builder.setNegativeButton("Later", null);
        builder.show();
    }
}
