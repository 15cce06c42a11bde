package app.net;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Builds its TLS context from a KeyStoreTrustManager that is loaded from the given key store
 * stream and password.
 */
class TrustingSocketFactory extends SSLSocketFactory {
    public TrustingSocketFactory(
            InputStream keyStream, String keyPassword
    ) throws GeneralSecurityException {
        super(createSslContext(keyStream, keyPassword), SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
    }

    private static SSLContext createSslContext(InputStream keyStream, String keyPassword)
            throws GeneralSecurityException {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            TrustManager trustManager = new KeyStoreTrustManager(keyStream, keyPassword);
            // A null key manager means no client certificate is offered. A null random source lets
            // the platform choose a default.
            sc.init(
                    null,
                    new TrustManager[]{trustManager},
                    null);
            return sc;
        } catch (NoSuchAlgorithmException e) {
            // Wrapped because the caller only declares GeneralSecurityException and expects setup
            // to either succeed or fail hard.
            throw new IllegalStateException("Failure initializing default SSL context", e);
        } catch (KeyManagementException e) {
            throw new IllegalStateException("Failure initializing default SSL context", e);
        }
    }
}
