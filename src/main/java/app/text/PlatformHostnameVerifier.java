package app.text;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifies host names with the verifier that was the default when this object was created.
 */
class PlatformHostnameVerifier implements HostnameVerifier {
    final TlsConfigurator owner;
    private final HostnameVerifier platformVerifier;
    
    PlatformHostnameVerifier(TlsConfigurator owner) {
        this.owner = owner;
        // Captured at construction. Later changes of the default, including this object, do not
        // affect what it delegates to.
        this.platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
            return platformVerifier.verify(hostname, session);
    }
}
