/*
 * Decides whether a certificate chain is trusted by first asking a trust manager built from the
 * platform's default trust store. Server chains rejected there are retried against a key store
 * holding only the certificates TlsConfigurator has loaded. A new trust manager is built on every
 * check, so certificates loaded later are used without rebuilding anything.
 */
package app.text;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts certificates trusted by the platform, or chaining to the certificates loaded by TlsConfigurator.
 */
class BundledCertificateTrustManager implements X509TrustManager {
    final TlsConfigurator owner;
    
    BundledCertificateTrustManager(TlsConfigurator owner) {
        this.owner = owner;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authenticationType) throws CertificateException {
        // Client chains have no fallback, so a platform rejection reaches the caller unchanged.
        createTrustManager(null).checkClientTrusted(chain, authenticationType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authenticationType) throws CertificateException {
        try {
            createTrustManager(null).checkServerTrusted(chain, authenticationType);
        }
        catch (CertificateException exception) {
            // fall back to the loaded certificates
            X509Certificate[] certificates = TlsConfigurator.trustedCertificates;
            // With no loaded certificates, the platform's own rejection is rethrown instead of an
            // error from an empty key store.
            if ((certificates == null) || (certificates.length == 0)) {
                throw exception;
            }
            // If this check also fails, its exception replaces the platform's one.
            createTrustManager(certificates).checkServerTrusted(chain, authenticationType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Reads the static certificate array through the owner, so it is null until the owner's
        // context is created or certificates are loaded.
        return owner.trustedCertificates;
    }

    /**
     * Creates a trust manager for the specified certificates.
     * @param certificates the trusted certificates, or null for the platform's certificates
     * @return the trust manager
     * @throws CertificateException if no trust manager can be created
     */
    private static X509TrustManager createTrustManager(X509Certificate[] certificates) throws CertificateException {
        try {
            // A null key store makes factory.init use the platform's default trust material.
            KeyStore keyStore = null;
            if (certificates != null) {
                keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null, null) initializes an empty key store so that entries can be added.
                keyStore.load(null, null);
                for (int i = 0; i < certificates.length; i++) {
                    // Aliases are numbered by position, for example certificate0 and certificate1,
                    // so every entry is distinct.
                    keyStore.setCertificateEntry("certificate" + i, certificates[i]);
                }
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        }
        catch (GeneralSecurityException | IOException exception) {
            // Key store and factory failures are wrapped so that callers only see
            // CertificateException.
            throw new CertificateException(exception);
        }
        throw new CertificateException("No X509TrustManager available");
    }
}
