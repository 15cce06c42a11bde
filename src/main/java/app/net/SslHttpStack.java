/*
 * Builds a DefaultHttpClient whose connection manager serves plain http on port 80 and https on
 * port 443. The https sockets come from a TrustingSocketFactory built from the key store stream
 * and password that the constructor stores. The stream is read only when the connection manager is
 * created, so it has to stay open until then. Both schemes sit in one registry behind a
 * thread-safe connection manager.
 */
package app.net;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

import java.io.InputStream;
import java.security.GeneralSecurityException;


/**
 * An HTTP client whose HTTPS scheme uses a {@link TrustingSocketFactory}.
 */
public class SslHttpStack extends DefaultHttpClient {

    private int port;
    /**
     * The stream is consumed when TrustingSocketFactory loads the key store in
     * createClientConnectionManager.
     */
    private InputStream keyStream;
    private String keyPassword;

    /**
     * Instantiate with a key store stream and its password.
     */
    public SslHttpStack(InputStream keyStream, String keyPassword) {
        super();
        this.keyStream = keyStream;
        this.keyPassword = keyPassword;
        // Fixed at 443; nothing shown changes it.
        this.port = 443;
    }

    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        SchemeRegistry registry = new SchemeRegistry();
        PlainSocketFactory plainSocketFactory = PlainSocketFactory.getSocketFactory();
        registry.register(new Scheme("http", 80, plainSocketFactory));
        try {
            SSLSocketFactory socketFactory = new TrustingSocketFactory(keyStream, keyPassword);
            // The SocketFactory form: the platform's older SSLSocketFactory has no SchemeSocketFactory.
            registry.register(new Scheme("https", socketFactory, port));
        } catch (GeneralSecurityException e) {
            // The override cannot throw a checked exception, so a key store that fails to load or
            // parse surfaces as IllegalStateException.
            throw new IllegalStateException(e);
        }
        // A thread-safe manager lets one client instance serve requests from several threads at
        // once.
        return new ThreadSafeClientConnManager(registry);
    }
}
