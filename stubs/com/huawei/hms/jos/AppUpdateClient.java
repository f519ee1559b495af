// Stand-in for Huawei JOS app update (not served here): an update check answers, on the main looper,
// with an update-info intent that carries no ApkUpgradeInfo: no update.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    AppUpdateClient() {}

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onUpdateInfo(new Intent()));
    }

    /** Never reached here (there is no update); shows nothing. */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean mustBtnOne) {}
}
