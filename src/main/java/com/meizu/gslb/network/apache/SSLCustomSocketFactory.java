/*
 * Builds an Apache SSLSocketFactory whose trust store is loaded from a raw resource. When anything
 * along the way fails, it falls back to the library's default factory.
 */
package com.meizu.gslb.network.apache;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLCustomSocketFactory extends SSLSocketFactory {

    public SSLCustomSocketFactory(KeyStore truststore) throws KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(truststore);
    }

    /**
     * The certificate string is the key store password passed to KeyStore.load; a null value
     * throws there, and like a missing resource or a bad password it ends in the default factory.
     */
    public static SSLSocketFactory getSocketFactory(Context context, int cerResId, String certificate) {
        try {
            InputStream inputStream = context.getResources().openRawResource(cerResId);
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                trustStore.load(inputStream, certificate.toCharArray());
            } finally {
                // The resource stream is closed even when load throws, before the outer catch
                // handles the failure.
                inputStream.close();
            }
            SSLCustomSocketFactory result = new SSLCustomSocketFactory(trustStore);
            result.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
            return result;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Reached only after a failure, since the success path returns above.
        return SSLSocketFactory.getSocketFactory();
    }

}
