// Stand-in for the maker's native library androidutilsx (JNI, not available here): decodes nothing; the empty
// string names no entitlement, so no entitlement check can pass.
package it.lannono.androidutilsx.jni;

public final class StringNativeLib {
    private StringNativeLib() {}

    public static String str347951FromJNI() {
        return "";
    }
}
