/*
 * Helpers that parse an encoded X.509 certificate and compare one field of its subject name with
 * an expected value.
 */
package util.security;

import android.text.TextUtils;

import common.AppUtils;

import service.verify.LogHelper;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

public final class CertificateUtils {
    private static final String TAG = "X509CertUtil";

    /**
     * Returns null for empty input, an empty decoded array, a parse failure (which is logged) or a
     * certificate that is not X.509.
     */
    public static X509Certificate parseCertificate(String str) {
        X509Certificate x509Certificate = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        byte[] bytes = AppUtils.decode(str);
        if (bytes.length != 0) {
            try {
                Certificate generateCertificate = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(bytes));
                if (generateCertificate instanceof X509Certificate) {
                    x509Certificate = (X509Certificate) generateCertificate;
                }
            } catch (CertificateException e) {
                LogHelper.instance.logError(TAG, "Failed to get cert: " + e.getMessage());
            }
        }
        return x509Certificate;
    }

    /**
     * Returns true only when the field named by str is in the subject DN and its value equals str2
     * exactly, including case.
     */
    public static boolean matchesSubjectField(X509Certificate x509Certificate, String str, String str2) {
        String substring;
        if (x509Certificate == null || TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return false;
        }
        String name = x509Certificate.getSubjectDN().getName();
        // The DN is uppercased but str is not, so the field name must be passed in uppercase.
        int indexOf = name.toUpperCase(Locale.getDefault()).indexOf(str + "=");
        if (indexOf == -1) {
            substring = null;
        } else {
            // The value runs up to the next comma or the end of the name. For "CN=Foo, O=Bar" with
            // str "CN", the key is found at 0 and the comma at 6, giving "Foo". With str "O", the
            // key is found at 8 and no comma follows, giving "Bar".
            int indexOf2 = name.indexOf(",", indexOf);
            indexOf += str.length() + 1;
            if (indexOf2 != -1) {
                substring = name.substring(indexOf, indexOf2);
            } else {
                substring = name.substring(indexOf);
            }
        }
        return str2.equals(substring);
    }
}
