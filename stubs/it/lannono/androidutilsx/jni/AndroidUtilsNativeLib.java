// Stand-in for the maker's native library androidutilsx (JNI, not available here): decodes nothing and returns
// values that never pass a licence check.
package it.lannono.androidutilsx.jni;

import android.content.Context;

public final class AndroidUtilsNativeLib {
    private AndroidUtilsNativeLib() {}

    /** ProManager: any value below 4.2f means the native check failed (licence 1579, not pro). */
    public static float b874rdFromJNI(Context context, String flavor) {
        return 0f;
    }

    public static String dejcr6FromJNI(Context context, String packageName) {
        return "";
    }

    public static String j74fijFromJNI(Context context) {
        return "";
    }

    /** Application flags: none set (not debuggable). */
    public static int hty7reFromJNI(Context context) {
        return 0;
    }

    public static int a9gtewFromJNI() {
        return 0;
    }
}
