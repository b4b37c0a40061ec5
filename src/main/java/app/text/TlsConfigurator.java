package app.text;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Configures the network-level trust and security preferences for HTTPS communication.  Server certificates are
 * trusted if the platform trusts them, or if they chain to an additional set of loaded certificates.
 */
public class TlsConfigurator {
    /** TLS 1.2 transport */
    public final static TlsConfigurator TLS_1_2 = new TlsConfigurator("TLSv1.2");
    
    /** TLS 1.3 transport */
    public final static TlsConfigurator TLS_1_3 = new TlsConfigurator("TLSv1.3");
    
    /** Guards the SSL context setup and the trusted certificates. */
    private static Object lock = new Object();

    /**
     * Static, so the hostname verifier is installed once per process by whichever configuration is
     * used first.
     */
    private static boolean defaultsInstalled = true;

    /** TLS protocol scheme to initialize. */
    private String protocol;
    
    /** Permanent SSL encryption context. */
    private SSLContext sslContext;
    
    /** True if the SSL context still needs to be created on next context access. */
    private boolean initialized;
    
    /** Additional certificates loaded by loadCertificates(), reported as accepted issuers. */
    static X509Certificate[] trustedCertificates;

    
    /**
     * Creates a configuration for the specified TLS protocol.
     * @param protocol the TLS protocol scheme to initialize.  TLS_1_2 and TLS_1_3 are supported
     */
    private TlsConfigurator(String protocol) {
        this.protocol = protocol;
        this.initialized = true;
    }
 
    /**
     * Creates the SSL encryption context on first use, and installs the default hostname verifier once.
     * @return the SSL context, or null if it could not be created
     */
    private SSLContext createContext() {
        synchronized(lock) {
            if (initialized) {
               
                // Cleared before building, so a failed getInstance or init leaves sslContext null
                // and is never retried.
                initialized = false;
                // Starts with no additional certificates unless loadCertificates() already ran.
                if (TlsConfigurator.trustedCertificates == null) {
                    TlsConfigurator.trustedCertificates = new X509Certificate[0];
                }

                try {               
                    // Throws on a platform without this protocol. The resulting null context makes
                    // installDefaults and applyTo do nothing.
                    sslContext = SSLContext.getInstance(this.protocol);
                    // trust the platform's certificates and the loaded certificates
                    TrustManager trustManager[] = new TrustManager[] {
                        new BundledCertificateTrustManager(this)
                    };
                    try {
                        sslContext.init(null, trustManager, new SecureRandom());
                    } catch (KeyManagementException keyManagementException) {
                        sslContext = null;
                    }
                } catch (NoSuchAlgorithmException algorithmException) {
                }
            }
        }
        
        synchronized(lock) {
            if (defaultsInstalled) {
                defaultsInstalled = false;
                // verify host names with the platform's verifier
                HostnameVerifier hostnameVerifier = new PlatformHostnameVerifier(this);
                HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
            }
        }
        
        return sslContext;
    }
    
    /**
     * Installs this configuration in HttpsURLConnection as the default SSL socket factory and hostname verifier.
     */
    public void installDefaults() {
        SSLContext context = createContext();
        // Affects only connections created afterwards. Nothing changes when the context could not
        // be built.
        if (null != context) HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());       
    }
    
    /**
     * Applies this configuration's SSL socket factory to an HTTPS connection.
     * @param connection the connection to configure
     */
    public void applyTo(HttpURLConnection connection) {
        // Plain HTTP connections pass through unchanged.
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConn = (HttpsURLConnection) connection;
            SSLContext context = createContext();
            if (null != context) httpsConn.setSSLSocketFactory(context.getSocketFactory());
        }
    }

    /**
     * Loads the additional trusted certificates from a local cache file, or from the bundled asset if the cache
     * cannot be used.  A missing or outdated cache file is replaced by an asynchronous download from the specified URL.
     * @param cacheFileName the local cache of the required certificates
     * @param defaultUrl the source for downloading the required certificates
     * @param assetPath the default file name for certificates
     */
    public static void loadCertificates(String cacheFileName, String defaultUrl, String assetPath) {
        File file;
        boolean expired;
        EncryptedResource resource;
        ArrayList<X509Certificate> x509CertificateArray;;
        CertificateDownloadThread thread;
        
        file = new File(cacheFileName);
        resource = null;

        // refresh the certificates when the cache is missing or older than 180 days
        expired = (file.exists() == false) || (((System.currentTimeMillis() - file.lastModified()) / 86400000L) > 180L);
        // An existing cache file is used even when expired, and the bundled asset is only the
        // fallback.
        if ((file.exists() == true)) {
            resource = new EncryptedResource(cacheFileName);
        }
        
        if ((resource == null) || !resource.isLoaded()) {
             try {
                resource = new EncryptedResource(app.text.AppSettings.openResource(assetPath));
             } catch(Exception ioe) {
                // openResource throws FileNotFoundException undeclared for a missing asset.
             }
        }

        if ((resource != null) && resource.isLoaded()) {
            try {
                // parse the certificates
                CertificateFactory certificateFactory;
                Collection certificateList;

                certificateFactory = CertificateFactory.getInstance("X.509");
                // Certificates that are not X.509 are skipped below.
                certificateList = certificateFactory.generateCertificates(resource.openStream());
                x509CertificateArray = new ArrayList<>();
                for (Certificate someCertificate : (Collection<Certificate>)certificateList) {
                    if (someCertificate instanceof X509Certificate) {
                        x509CertificateArray.add((X509Certificate)someCertificate);
                    }
                }
                synchronized(lock) {
                    // The whole array is swapped in at once rather than filled in place.
                    TlsConfigurator.trustedCertificates = x509CertificateArray.toArray(new X509Certificate[x509CertificateArray.size()]);
                }
            }
            catch (java.security.cert.CertificateException exception) {
                // ignore
            }
        }
        
        // The download only rewrites the cache file. The new certificates take effect on the next
        // call of this method.
        if (expired) {
            thread = new CertificateDownloadThread(defaultUrl, file);
            thread.setName("c.shark");
            thread.start();
        }
    }

}
