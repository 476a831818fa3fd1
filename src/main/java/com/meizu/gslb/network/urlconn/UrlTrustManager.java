/*
 * Builds an X509 trust manager from a keystore stored as an Android raw resource and turns it into
 * a TLS socket factory. The constructor loads the keystore with the given password and initialises
 * the platform's default TrustManagerFactory from it. It keeps the first X509TrustManager that the
 * factory yields as the delegate, and every trust check is forwarded to that delegate.
 * getSSLSocketFactory builds a factory only when a delegate was found, and otherwise returns null.
 */
package com.meizu.gslb.network.urlconn;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class UrlTrustManager implements X509TrustManager {
    /**
     * Stays null if loading fails. Callers must check getDelegate before using this instance, as
     * getSSLSocketFactory does.
     */
    private X509TrustManager mTm;

    public UrlTrustManager(Context context, int resourceId, String storePasswd) {
        InputStream tIn;

        try {
            tIn = context.getResources().openRawResource(resourceId);

            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                // The finally block closes the resource stream even when the password or keystore
                // format is rejected.
                ks.load(tIn, storePasswd.toCharArray());
            } finally {
                tIn.close();
            }

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);

            TrustManager tms[] = tmf.getTrustManagers();
            for (int i = 0; i < tms.length; i++) {
                if (tms[i] instanceof X509TrustManager) {
                    mTm = (X509TrustManager) tms[i];
                    // Only the first X509TrustManager is kept; later ones are ignored.
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, which leaves an instance with a null delegate instead
            // of throwing.
            e.printStackTrace();
        }
    }

    public static SSLSocketFactory getSSLSocketFactory(Context context, int resourceId, String storePasswd) {
        SSLSocketFactory ssf = null;
        UrlTrustManager u = new UrlTrustManager(context, resourceId, storePasswd);
        if (u.getDelegate() != null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // No key managers are supplied, so no client certificate is offered; server trust
                // comes only from this wrapper.
                sslContext.init(null, new TrustManager[] { u }, new SecureRandom());
                ssf = sslContext.getSocketFactory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ssf;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] pX509Certificates,
            String pAuthType) throws CertificateException {
        mTm.checkClientTrusted(pX509Certificates, pAuthType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] pX509Certificates,
            String pAuthType) throws CertificateException {
        mTm.checkServerTrusted(pX509Certificates, pAuthType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return mTm.getAcceptedIssuers();
    }

    public X509TrustManager getDelegate() {
        return mTm;
    }
}
