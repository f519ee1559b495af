// Stand-in for Huawei Ads (not served here): init does nothing; keeps the global request options.
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {
    private static RequestOptions requestOptions = new RequestOptions();

    private HwAds() {}

    public static void init(Context context) {}

    public static RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public static void setRequestOptions(RequestOptions options) {
        requestOptions = options;
    }
}
