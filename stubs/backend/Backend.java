/*
 * Stand-in for the product's back end (the REST server of the air-quality service), which cannot
 * be had here. A small HTTPS server on this machine (com.sun.net.httpserver, 127.0.0.1:443) over
 * an in-memory store (Store), answering the endpoints the app's jobs call (Routes).
 *
 * The app keeps its own https URLs. A JVM reaches this server through two settings only:
 *   -Djdk.net.hosts.file=stubs/backend/hosts      maps the app's hosts to 127.0.0.1 (Hosts)
 *   -Djavax.net.ssl.trustStore=stubs/backend/keys/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
 *      trusts the self-signed certificate that start() makes with the JDK's keytool; its SANs
 *      list every host of Hosts.
 * start() sets the trust-store properties itself when they are unset and the JVM has not yet
 * made a TLS connection; the hosts file can only be given on the command line.
 *
 * Backend.start() is idempotent; Backend.stop() ends it. Tests reach the data through
 * Backend.start().store (for example store.setPremium(email, true)).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    public static final String STORE_PASSWORD = "changeit";
    private static Backend running;

    public final Store store = new Store();
    public final int port;
    public final Path dir;
    private final HttpsServer server;
    private final ExecutorService pool;
    private java.net.ServerSocket gateway;
    private volatile boolean cut;

    private Backend(Path dir, int port) throws Exception {
        this.dir = dir;
        this.port = port;
        ensureKeys(dir);
        Hosts.write(dir.resolve("hosts"));
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", dir.resolve("truststore.p12").toAbsolutePath().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        // Under Robolectric, Conscrypt is the first security provider; the JDK's own TLS engine
        // then fails to initialise (its EC groups go through Conscrypt), so the server uses
        // Conscrypt's engine there, and the JDK's elsewhere.
        Provider conscrypt = Security.getProvider("Conscrypt");
        SSLContext ssl = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        Routes routes = new Routes(store);
        server.createContext("/", ex -> serve(ex, routes));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
        startGateway(Integer.parseInt(System.getProperty("backend.gatewayPort", "8466")));
    }

    /**
     * The monitors' cloud gateway (Hosts.GATEWAY_HOSTS): accepts TCP connections on the port and
     * closes them; the set-up's port test only connects. Skipped when the port is taken.
     */
    private void startGateway(int gatewayPort) {
        try {
            java.net.ServerSocket gateway = new java.net.ServerSocket(gatewayPort, 16, InetAddress.getByAddress(new byte[]{127, 0, 0, 1}));
            this.gateway = gateway;
            pool.execute(() -> {
                while (!gateway.isClosed()) {
                    try (java.net.Socket s = gateway.accept()) {
                        store.log.add("TCP " + gatewayPort + " connect from " + s.getRemoteSocketAddress());
                    } catch (IOException e) {
                        return;
                    }
                }
            });
        } catch (IOException e) {
            System.err.println("[backend] gateway port " + gatewayPort + " not served: " + e);
        }
    }

    /** Closes the gateway's port, as a network that blocks it does (false), or serves it again (true). */
    public synchronized void gateway(boolean open) throws IOException {
        if (!open) gateway.close();
        else if (gateway.isClosed()) startGateway(gateway.getLocalPort());
    }

    /** Cuts the way to the back end, as a network without internet does (false: requests get no answer), or restores it (true). */
    public void reachable(boolean reachable) {
        cut = !reachable;
    }

    /**
     * Starts the server once per JVM (later calls return the running one). Settings, as system
     * properties: backend.dir (default stubs/backend/keys, committed; the app's res/raw/api2v1 trusts its certificate), backend.port (default 443).
     */
    public static synchronized Backend start() {
        if (running != null) return running;
        try {
            Path dir = Paths.get(System.getProperty("backend.dir", "stubs/backend/keys"));
            int port = Integer.parseInt(System.getProperty("backend.port", "443"));
            running = new Backend(dir, port);
            running.checkHosts();
            return running;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("back-end stand-in did not start: " + e, e);
        }
    }

    /** The running server, or null. */
    public static synchronized Backend get() {
        return running;
    }

    public static synchronized void stop() {
        if (running == null) return;
        running.server.stop(0);
        running.pool.shutdownNow();
        running = null;
    }

    private void checkHosts() {
        for (String h : Hosts.API_HOSTS) {
            try {
                if (!InetAddress.getByName(h).isLoopbackAddress()) throw new IOException("resolves elsewhere");
            } catch (IOException e) {
                System.err.println("[backend] " + h + " does not resolve to 127.0.0.1: start the JVM with -Djdk.net.hosts.file="
                        + Paths.get("stubs/backend/hosts").toAbsolutePath());
                return;
            }
        }
    }

    private static void serve(HttpExchange ex, Routes routes) throws IOException {
        if (running != null && running.cut) {
            ex.close();
            return;
        }
        Routes.Resp resp;
        Req req = null;
        try {
            req = new Req(ex);
            resp = routes.handle(req);
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = Routes.Resp.json(500, java.util.Map.of("message", "Server error: " + e, "status", 2));
        }
        Store store = running == null ? null : running.store;
        if (store != null) store.log.add((req == null ? ex.getRequestMethod() + " " + ex.getRequestURI() : req.toString()) + " -> " + resp.status);
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        if (resp.etag != null) ex.getResponseHeaders().set("ETag", "\"" + resp.etag + "\"");
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    // ------------------------------------------------------------------ TLS material

    /**
     * Makes (once) server.p12, the server's key and self-signed certificate whose SANs list every
     * host of Hosts, and truststore.p12, that certificate as a trusted entry, both with password
     * "changeit". They are made again when the host list changed.
     */
    public static synchronized void ensureKeys(Path dir) throws IOException, InterruptedException {
        Files.createDirectories(dir);
        Path server = dir.resolve("server.p12"), trust = dir.resolve("truststore.p12"), cert = dir.resolve("server.crt");
        Path sansFile = dir.resolve("sans.txt");
        StringBuilder san = new StringBuilder("dns:localhost,ip:127.0.0.1");
        for (String h : Hosts.all()) san.append(",dns:").append(h);
        String sans = san.toString();
        if (Files.exists(server) && Files.exists(trust) && Files.exists(sansFile)
                && new String(Files.readAllBytes(sansFile), StandardCharsets.UTF_8).equals(sans)) return;
        Files.deleteIfExists(server);
        Files.deleteIfExists(trust);
        Files.deleteIfExists(cert);
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        keytool(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-startdate", "-1d", "-dname", "CN=" + Hosts.API_HOSTS.get(0) + ", O=Back-end stand-in",
                "-ext", "SAN=" + sans, "-keystore", server.toString(), "-storetype", "PKCS12",
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
        keytool(keytool, "-exportcert", "-rfc", "-alias", "backend", "-keystore", server.toString(),
                "-storetype", "PKCS12", "-storepass", STORE_PASSWORD, "-file", cert.toString());
        keytool(keytool, "-importcert", "-noprompt", "-alias", "backend", "-file", cert.toString(),
                "-keystore", trust.toString(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
        Files.write(sansFile, sans.getBytes(StandardCharsets.UTF_8));
    }

    private static void keytool(String... cmd) throws IOException, InterruptedException {
        List<String> c = new ArrayList<>(List.of(cmd));
        Process p = new ProcessBuilder(c).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.PIPE).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IOException("keytool failed: " + String.join(" ", c) + "\n" + new String(out, StandardCharsets.UTF_8));
        }
    }

    /** Runs the stand-in until the JVM ends (java -cp ... backend.Backend). */
    public static void main(String[] args) throws Exception {
        Backend b = start();
        System.out.println("back-end stand-in on https://127.0.0.1:" + b.port + " (keys in " + new File(b.dir.toString()).getAbsolutePath() + ")");
        Thread.currentThread().join();
    }
}
