// Stand-in for Huawei IAP (not served here): entry point to the IapClient.
package com.huawei.hms.iap;

import android.app.Activity;

public final class Iap {
    private Iap() {}

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
