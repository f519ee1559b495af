/*
 * Sends error, info and warning logs either to the AppGallery log adaptor or to android.util.Log,
 * depending on whether the adaptor class can be loaded at runtime.
 */
package service.verify;

import android.util.Log;

public final class LogHelper {
    public static final LogHelper instance = new LogHelper();
    /**
     * Set once in the constructor, and true only when LogAdaptor is present.
     */
    public boolean enabled;

    public LogHelper() {
        try {
            // Because the check is done by class name, ServiceVerifyLog, which extends the
            // adaptor, is only touched when the adaptor exists.
            Class.forName("com.huawei.appgallery.log.LogAdaptor");
            enabled = true;
        } catch (ClassNotFoundException unused) {
            enabled = false;
        }
    }

    public final void logError(String tag, String message) {
        if (enabled) {
            ServiceVerifyLog.instance.e(tag, message);
        } else {
            Log.e(tag, message);
        }
    }

    public final void logErrorWithException(String tag, String message, Exception exc) {
        if (enabled) {
            ServiceVerifyLog.instance.e(tag, message, exc);
        } else {
            Log.e(tag, message, exc);
        }
    }

    public final void logInfo(String tag, String message) {
        if (enabled) {
            ServiceVerifyLog.instance.i(tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    public final void logWarning(String message) {
        // Warnings always use the certificate helper's tag.
        String tag = "X509CertUtil";
        if (enabled) {
            ServiceVerifyLog.instance.w(tag, message);
        } else {
            Log.w(tag, message);
        }
    }
}
