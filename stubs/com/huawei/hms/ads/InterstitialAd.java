// Stand-in for Huawei Ads (not served here): an interstitial with no content. A load with an ad unit id
// succeeds, one without fails; show() of a loaded ad opens and closes it. Events come on the main looper.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** Error code given to onAdFailed when the ad has no ad unit id. */
    private static final int ERROR_NO_AD_ID = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String adId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdParam adParam) {
        loading = true;
        main.post(() -> {
            loading = false;
            loaded = adId != null && !adId.isEmpty();
            if (adListener == null) return;
            if (loaded) adListener.onAdLoaded();
            else adListener.onAdFailed(ERROR_NO_AD_ID);
        });
    }

    public void show(Activity activity) {
        if (!loaded) return;
        loaded = false;
        main.post(() -> {
            if (adListener == null) return;
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
