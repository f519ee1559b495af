// Stand-in for Google Mobile Ads (play-services-ads, not served here): why an ad did not load (no response behind it).
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }
}
