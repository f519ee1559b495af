// Stand-in for the app's own native library f-native-lib (the maker's JNI code, not available here): decodes nothing.
package it.Bratatix.calcoliinformatici.jni;

public final class FNativeLib {
    private FNativeLib() {}

    /** The Huawei IAP public key: none here, so no purchase signature verifies. */
    public static String hppkFromJNI() {
        return "";
    }
}
