/*
 * Supplies TLS helpers: one shared hostname verifier, and socket factories that trust a keystore
 * read from the app assets, opened afresh on every createSslSocketFactory call.
 */
package com.huawei.hms.framework.network.grs.ssl;

import android.content.Context;
import android.content.res.AssetManager;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import securessl.KeyStoreSslSocketFactory;
import securessl.KeyStoreTrustManager;

/**
 * GrsSslUtils
 */
public class GrsSslUtils {
    /**
     * Built once when the class loads, and every getHostnameVerifier call returns this same
     * instance.
     */
    private static final HostnameVerifier hostnameVerifier = new sslverify.SslHostnameVerifier();

    /**
     * get hostname verifier.
     *
     * @return the shared hostname verifier
     */
    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * create ssl socket factory.
     *
     * @param context the context param
     * @return javax.net.ssl.SSLSocketFactory
     */
    public static SSLSocketFactory createSslSocketFactory(Context context) {
        try {
            AssetManager am = context.getAssets();
            // The asset name is GrsApp's getBrand("/") result followed by "grs_sp.bks", so that
            // prefix decides which asset is opened.
            InputStream in = am.open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            KeyStoreTrustManager trusts = new KeyStoreTrustManager(in);
            return new KeyStoreSslSocketFactory(trusts);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Failures are rethrown as AssertionError, an Error that catch blocks for Exception
            // will not intercept.
            throw new AssertionError(e);
        }
    }
}
