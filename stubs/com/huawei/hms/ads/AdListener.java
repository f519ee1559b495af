// Stand-in for Huawei Ads (not served here): ad events, all empty by default.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() {}

    public void onAdFailed(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClosed() {}
}
