package app.net;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Trusts the certificates of the key store loaded from the given stream and password, and nothing
 * else. It uses the one constructor that both Apache HttpClient 4.5 and the platform's older copy
 * of this class share (the platform's copy, where present, is the one loaded at run time).
 */
class TrustingSocketFactory extends SSLSocketFactory {
    public TrustingSocketFactory(
            InputStream keyStream, String keyPassword
    ) throws GeneralSecurityException {
        super(trustStore(keyStream, keyPassword));
    }

    private static KeyStore trustStore(InputStream keyStream, String keyPassword)
            throws GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try {
            keyStore.load(keyStream, keyPassword.toCharArray());
        } catch (IOException e) {
            throw new GeneralSecurityException("Cannot read the key store", e);
        }
        return keyStore;
    }
}
