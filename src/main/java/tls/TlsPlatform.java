/*
 * Per-platform TLS contract: support checks, protocol configuration for a hostname, and reading
 * the selected protocol.
 */
package tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface TlsPlatform {
    boolean isSupported(SSLSocket socket);
    boolean isAvailable();
    String getSelectedProtocol(SSLSocket socket);
    void configureProtocols(SSLSocket socket, String hostname, List protocols);
}
