package service.verify;

import android.util.Log;

public final class LogHelper {
    public static final LogHelper instance = new LogHelper();
    public boolean enabled;

    public LogHelper() {
        try {
            Class.forName("com.huawei.appgallery.log.LogAdaptor");
            enabled = true;
        } catch (ClassNotFoundException unused) {
            enabled = false;
        }
    }

    public final void logError(String str, String str2) {
        if (enabled) {
            ServiceVerifyLog.instance.e(str, str2);
        } else {
            Log.e(str, str2);
        }
    }

    public final void logErrorWithException(String str, String str2, Exception exc) {
        if (enabled) {
            ServiceVerifyLog.instance.e(str, str2, exc);
        } else {
            Log.e(str, str2, exc);
        }
    }

    public final void logInfo(String str, String str2) {
        if (enabled) {
            ServiceVerifyLog.instance.i(str, str2);
        } else {
            Log.i(str, str2);
        }
    }

    public final void logWarning(String str) {
        String str2 = "X509CertUtil";
        if (enabled) {
            ServiceVerifyLog.instance.w(str2, str);
        } else {
            Log.w(str2, str);
        }
    }
}
