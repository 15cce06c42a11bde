package app.net;

import conn.SchemeConnectionManager;

import impl.DefaultHttpClient;

import java.io.InputStream;
import java.security.GeneralSecurityException;

import manager.ConnectionManager;

import scheme.PlainSocketFactory;
import scheme.Scheme;
import scheme.SchemeRegistry;

import ssl.SslSocketFactory;

/**
 * An HTTP client whose HTTPS scheme uses a {@link TrustingSocketFactory}.
 */
public class SslHttpStack extends DefaultHttpClient {

    /**
     * Always 443, the default HTTPS port.
     */
    private int port;
    private InputStream keyStream;
    private String keyPassword;

    /**
     * Instantiate with a key store stream and its password.
     */
    public SslHttpStack(InputStream keyStream, String keyPassword) {
        super();
        this.keyStream = keyStream;
        this.keyPassword = keyPassword;
        this.port = 443;
    }

    /**
     * Plain HTTP stays on port 80, while HTTPS uses the factory built from the given key store.
     */
    @Override
    protected ConnectionManager createConnectionFactory() {
        SchemeRegistry registry = new SchemeRegistry();
        PlainSocketFactory plainSocketFactory = PlainSocketFactory.getSocketFactory();
        registry.register(new Scheme("http", 80, plainSocketFactory));
        try {
            SslSocketFactory socketFactory = new TrustingSocketFactory(keyStream, keyPassword);
            registry.register(new Scheme("https", port, socketFactory));
        } catch (GeneralSecurityException e) {
            // Turns key store failures into an unchecked exception, because this override cannot
            // declare them.
            throw new IllegalStateException(e);
        }
        return new SchemeConnectionManager(registry);
    }
}
