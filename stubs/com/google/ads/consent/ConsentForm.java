// Stand-in for the Google consent library (not served here): a form with no page. load() reports loaded;
// show() reports opened, then closed with the stored status unchanged and no ad-free choice. Events come on the main looper.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ConsentFormListener listener;

    private ConsentForm(Context context, ConsentFormListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        if (listener != null) main.post(listener::onConsentFormLoaded);
    }

    public void show() {
        if (listener == null) return;
        ConsentStatus status = ConsentInformation.getInstance(context).getConsentStatus();
        main.post(() -> {
            listener.onConsentFormOpened();
            listener.onConsentFormClosed(status, false);
        });
    }

    public void dismiss() {}

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(context, listener);
        }
    }
}
