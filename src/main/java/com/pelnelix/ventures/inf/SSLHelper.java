/*
 * Builds TLS settings on the platform's default trust store: getTrustManager returns the first
 * X509TrustManager that a default-algorithm factory yields, and getSSLSocketFactory initialises a
 * TLS context with it.
 */
package com.pelnelix.ventures.inf;

import android.content.Context;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A TLS socket factory over the system's default trust manager, which getTrustManager returns
 * for OkHttp's two-argument sslSocketFactory. Null when TLS can't be set up.
 */
public class SSLHelper {

    public static SSLSocketFactory getSSLSocketFactory(Context context) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null SecureRandom uses
            // the default source.
            sslContext.init(null, new TrustManager[]{getTrustManager()}, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure, including the IllegalStateException from getTrustManager, yields null.
            return null;
        }
    }

    public static X509TrustManager getTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore loads the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            // falls through
        }
        // Reached when no manager is X509 or the factory setup threw.
        throw new IllegalStateException("no X509TrustManager");
    }
}
