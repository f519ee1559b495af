/*
 * Static front for analytics: the instance is fetched lazily from AnalyticsInstanceManager and
 * cached, and every recording or reporting call first obtains it through getInstance, then
 * forwards only while the collect switch is on.
 */
package com.huawei.hms.hatool;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Analytics Manager
 */
public abstract class AnalyticsManager {
    public static synchronized AnalyticsInstance getInstance() {
        // A null result leaves the field null, so later calls retry the lookup.
        if (null == instance) {
            return instance = AnalyticsInstanceManager.getInstance().getAnalyticsInstance();
        }
        return instance;
    }

    /**
     * init
     *
     * @param context context
     * @param appID   app ID
     * @param appVer  app version
     */
    @Deprecated
    public static void initialize(Context context, String appID, String appVer) {
        if (getInstance() != null) {
            // Reads the field directly, which getInstance has just filled.
            instance.init(context, appID, appVer);
        }
    }

    /**
     * isServicesOPen
     *
     * @return isServicesOPen
     */
    public static boolean isEnabled() {
        return AnalyticsInstanceManager.getInstance().isEnabled();
    }

    /**
     * onEvent
     *
     * @param type     Type of event
     * @param tag      Tag defined for event
     * @param paramMap Params map for event
     */
    public static void recordEvent(int type, String tag, LinkedHashMap<String, String> paramMap) {
        if (getInstance() != null && ServiceSwitch.getInstance().isCollectEnabled()) {
            // Only types 0 and 1 reach the instance; type 2, for example, is only logged and
            // dropped.
            if (type == 1 || type == 0) {
                instance.onEvent(type, tag, paramMap);
            } else {
                ProductInfoSuccessListener.d("hmsSdk", "Data type no longer collects range.type: " + type);
            }
        }
    }

    /**
     * Reports collected data for all types.
     */
    public static void flush() {
        if (getInstance() != null && ServiceSwitch.getInstance().isCollectEnabled()) {
            // Passing -1 asks the instance to report data of every type.
            instance.onReport(-1);
        }
    }

    public static AnalyticsInstance instance;
}
