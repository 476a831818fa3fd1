/*
 * Checks server certificate chains with the platform's default trust manager first. If that
 * rejects a chain, it is checked again with PKIX validation against a key store holding the one CA
 * certificate read in the constructor. For this fallback, the chain is reordered by issuer and
 * subject names so that the certificate with no other signer in the chain comes last, and
 * revocation checking is turned off. When the only failure is a certificate that is not yet valid,
 * the same path is validated again as of the latest notBefore date in the chain. Every failure
 * path throws the exception from the default trust manager.
 */
package com.alibaba.wsf.client.android.util;

import com.alibaba.wsf.client.android.logging.Logger;
import com.alibaba.wsf.client.android.logging.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class WSFTrustManager implements X509TrustManager {

    private static Logger logger = LoggerFactory.getInstance(WSFTrustManager.class);

    private final X509TrustManager trustManager;

    private final KeyStore keyStore;

    /**
     * The CA stream is read into keyStore here. The delegate comes from a factory initialised with
     * a null KeyStore, which in JSSE means the system's default trust store.
     */
    public WSFTrustManager(InputStream caInputStream) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        keyStore = initKeyStore(caInputStream);
        TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
        factory.init((KeyStore) null);
        // Only the first trust manager returned by the factory is used, cast to X509TrustManager.
        trustManager = (X509TrustManager) factory.getTrustManagers()[0];
    }

    /**
     * Returns the first certificate whose issuer matches no subject in the list, or whose first
     * subject match is the certificate itself, as with a self-signed root. Returns null if every
     * certificate finds a different signer in the list.
     */
    private X509Certificate findRootCert(List<X509Certificate> certs) {
        Iterator<X509Certificate> iterator = certs.iterator();
        while (iterator.hasNext()) {
            X509Certificate each = iterator.next();
            X509Certificate theSigner = findSigner(each, certs);
            if (theSigner == null) {
                return each;
            }
            if (theSigner.equals(each)) {
                return each;
            }
        }
        return null;
    }

    /**
     * Returns the first certificate whose issuer equals signingCert's subject. signingCert itself
     * is skipped so that a self-signed root does not match itself.
     */
    private X509Certificate findSignedCert(X509Certificate signingCert, List<X509Certificate> certs) {
        Principal signingCertSubjectDN = signingCert.getSubjectDN();
        Iterator<X509Certificate> iterator = certs.iterator();
        while (iterator.hasNext()) {
            X509Certificate each = iterator.next();
            Principal certIssuerDN = each.getIssuerDN();
            if (certIssuerDN.equals(signingCertSubjectDN) && !each.equals(signingCert)) {
                return each;
            }
        }
        return null;
    }

    /**
     * Matches by name only: returns the first certificate whose subject equals signedCert's
     * issuer, which can be signedCert itself when it is self-signed. No signature is checked here.
     */
    private X509Certificate findSigner(X509Certificate signedCert, List<X509Certificate> certs) {
        Principal signedCertIssuerDN = signedCert.getIssuerDN();
        Iterator<X509Certificate> iterator = certs.iterator();
        while (iterator.hasNext()) {
            X509Certificate each = iterator.next();
            Principal subjectDN = each.getSubjectDN();
            if (subjectDN.equals(signedCertIssuerDN)) {
                return each;
            }
        }
        return null;
    }

    private KeyStore initKeyStore(InputStream caInputStream) throws IOException, KeyStoreException,
            NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null) sets up an empty store of the platform's default type, which must be done
        // before any entry can be set.
        keyStore.load(null);
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // Only the first certificate in the stream is read. Its X.500 subject name becomes the
        // alias.
        X509Certificate ca = (X509Certificate) cf.generateCertificate(caInputStream);
        String alias = ca.getSubjectX500Principal().getName();
        keyStore.setCertificateEntry(alias, ca);
        return keyStore;
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[], java.lang.String)
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[], java.lang.String)
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            // The default system trust is tried first; the PKIX path below runs only if it throws.
            trustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            CertPathValidator certValidator = null;
            CertPath certPath = null;
            PKIXParameters param = null;
            try {
                // validate cert,if exception cause by CertificateNotYetValidException,validate again at the time the chain becomes valid.
                X509Certificate[] reOrderChain = reorderCertificateChain(chain);
                certValidator = CertPathValidator.getInstance("PKIX");
                CertificateFactory cf = CertificateFactory.getInstance("X509");
                certPath = cf.generateCertPath(Arrays.asList(reOrderChain));
                // Building the parameters from keyStore makes its single CA certificate the only
                // trust anchor.
                param = new PKIXParameters(keyStore);
                param.setRevocationEnabled(false);
                certValidator.validate(certPath, param);
                // A successful fallback validation accepts the chain without rethrowing the first
                // exception.
                return;
            } catch (Exception e1) {
                // The cause is checked as well because CertPathValidator usually wraps the
                // underlying certificate error in a CertPathValidatorException.
                boolean notYetValid = e1 instanceof CertificateNotYetValidException
                        || e1.getCause() instanceof CertificateNotYetValidException;
                // The null checks let the retry run only when the validator, the path and the
                // parameters were all built before the failure.
                if (!notYetValid || certValidator == null || certPath == null || param == null) {
                    logger.warn("checkServerTrusted faied.", e);
                    logger.warn("validate cert failed.", e1);
                    throw e;
                }
                logger.warn("validate cert failed." + "because system is early than cert valid ."
                        + " wsf will validate the chain at its start of validity", e1);
                try {
                    // setDate makes PKIX check validity as of that moment. For example, if the
                    // notBefore values are noon and 14:00, the retry checks at 14:00, when every
                    // certificate in the chain has started.
                    param.setDate(latestNotBefore(chain));
                    certValidator.validate(certPath, param);
                } catch (Exception e2) {
                    logger.warn("checkServerTrusted faied.", e);
                    logger.warn("validate cert failed.", e2);
                    throw e;
                }
            }
        }
    }

    /**
     * Null entries are skipped, and an empty or all-null chain falls back to the current time.
     */
    private Date latestNotBefore(X509Certificate[] chain) {
        Date latest = null;
        for (X509Certificate each : chain) {
            if (each != null && (latest == null || each.getNotBefore().after(latest))) {
                latest = each.getNotBefore();
            }
        }
        return latest != null ? latest : new Date();
    }

    /**
     * 按签发关系重排证书链,根证书放在末尾
     */
    private X509Certificate[] reorderCertificateChain(X509Certificate[] chain) {
        // Fills the array from the end: the root goes in the last slot, and each certificate it
        // signed goes one slot earlier. A chain given as [root, intermediate, leaf] becomes [leaf,
        // intermediate, root]. Slots the walk never reaches stay null.
        X509Certificate[] reversedChain = new X509Certificate[chain.length];
        List<X509Certificate> certsCopy = Arrays.asList(chain);
        int nextReverSedChainIndex = reversedChain.length - 1;

        X509Certificate root = findRootCert(certsCopy);
        reversedChain[nextReverSedChainIndex] = root;

        X509Certificate signingCert = root;
        while (true) {
            X509Certificate signed = findSignedCert(signingCert, certsCopy);
            // The index check ends the walk once slot 0 is filled, so a cycle of names cannot run
            // past the start of the array.
            if (signed == null || nextReverSedChainIndex <= 0) {
                break;
            }
            reversedChain[--nextReverSedChainIndex] = signed;
            signingCert = signed;
        }

        return reversedChain;
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

}
