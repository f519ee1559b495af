// Stand-in for Google Mobile Ads (play-services-ads, not served here): full-screen ad events, empty by default.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}
}
