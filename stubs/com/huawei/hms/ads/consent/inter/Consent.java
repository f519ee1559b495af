// Stand-in for Huawei Ads consent (not served here): keeps the consent status in SharedPreferences and
// answers an update (on the main looper) with that status, consent needed, and one placeholder provider.
package com.huawei.hms.ads.consent.inter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.consent.bean.AdProvider;
import com.huawei.hms.ads.consent.constant.ConsentStatus;

import java.util.Collections;

public class Consent {
    // the file and key the app's ConsentDialog also writes
    private static final String PREFS = "HuaweiAdsSdkSharedPreferences";
    private static final String KEY = "consent";

    private final SharedPreferences prefs;

    private Consent(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Consent getInstance(Context context) {
        return new Consent(context);
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs.edit().putInt(KEY, status.getValue()).apply();
    }

    public void requestConsentUpdate(ConsentUpdateListener listener) {
        int stored = prefs.getInt(KEY, ConsentStatus.UNKNOWN.getValue());
        ConsentStatus status = ConsentStatus.UNKNOWN;
        for (ConsentStatus s : ConsentStatus.values()) if (s.getValue() == stored) status = s;
        ConsentStatus answer = status;
        // The user's region is never known here, so consent is always needed.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(answer, true,
                Collections.singletonList(new AdProvider("Ad provider (stand-in)", "https://example.com/privacy"))));
    }
}
