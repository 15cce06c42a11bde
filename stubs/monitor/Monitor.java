/*
 * Stand-in for the monitor itself (the air-quality device being set up), which these machines lack.
 * A plain HTTP server on this machine (com.sun.net.httpserver, 127.0.0.1) that answers what the app's
 * device-talk classes send (app/wifi/task/{VersionTask,ProfileTask,ConfigTask}, app/remote/api/
 * DeviceConfigApi), first on the monitor's hotspot (the setting "monitor.device.url") and, once set up,
 * on the home Wi-Fi (the host a test hands to mDNS):
 *   GET  /version?type=home|aura   -> the monitor's revision ("R1" | "R2" | "R3"); 404 when the type
 *                                     asked for is not this monitor's kind.
 *   POST /profile (form ssid_device, security, ssid, password, channel, extra, type, version)
 *                                  -> the monitor's name as mDNS advertises it (ssid_device); 400 when
 *                                     the profile is not for this monitor or not complete.
 *   GET  /config?type=home|aura    -> the status digit of its last configuration, computed from the
 *                                     profile it holds and the networks the test declared in reach:
 *       "0" no profile received (configuration interrupted)
 *       "1" the profile's ssid is not a network in reach
 *       "2" the network is in reach but the password (or an OPEN profile for a secured one) fails
 *       "3" the network is in reach and the password is right, but its router gives no address
 *       "5" joined the network and registered with the back end (backend.Store.addDevice(owner,
 *           serial, mac, name)), so pairing finds it by its MAC
 *       "4" joined the network but could not register (no back-end stand-in running, no owner set,
 *           or the owner is no user of the back end); the app counts it as success, pairing then
 *           does not find the device.
 *
 * The monitor is identified by its MAC: its hotspot's SSID is the prefix the app looks for followed
 * by the MAC (GetConfigActivity reads the MAC from there); the profile names it by that SSID
 * without its "_", as the app's transmitter does.
 *
 * mDNS: MdnsScanner uses Android's NsdManager, which Robolectric shadows (ShadowNsdManager only
 * records the listeners). A test announces the monitor by calling the discovery listener of
 * MdnsScanner.SERVICE_TYPE with a NsdServiceInfo named advertisedName(), then the resolve listener with host
 * 127.0.0.1 and port port(), while the phone is on a network the monitor has joined (joined(ssid)).
 *
 * Use: String url = Monitor.start(); System.setProperty("monitor.device.url", url);
 *      Monitor.get().owner("a@b.example").network("Home", "secret");
 * Settings (system properties) read by start(): monitor.port (default 0: a free port),
 * monitor.mac, monitor.serial, monitor.kind (home|aura), monitor.revision (R1..R3).
 */
package monitor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Monitor {
    private static Monitor running;

    private final HttpServer server;
    private final ExecutorService pool;

    private String mac;
    private String serial;
    private String kind;
    private String revision;
    private String owner;
    /** Networks in reach of the monitor: ssid -> {password, "restart" or ""}. */
    private final Map<String, String[]> networks = new LinkedHashMap<>();
    /** The last profile received (form field -> value), or null. */
    private Map<String, String> profile;
    private String registeredSerial;
    private String lastStatus;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private Monitor(int port) throws IOException {
        mac = System.getProperty("monitor.mac", "A0B1C2D3E4F5").toUpperCase(Locale.ROOT);
        serial = System.getProperty("monitor.serial", "52" + mac);
        kind = System.getProperty("monitor.kind", "home").toLowerCase(Locale.ROOT);
        revision = System.getProperty("monitor.revision", "aura".equals(kind) ? "R3" : "R2");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 16);
        server.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "monitor-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
    }

    /** Starts the monitor once per JVM at monitor.port (0: a free port); returns its base URL. */
    public static String start() {
        return start(Integer.parseInt(System.getProperty("monitor.port", "0")));
    }

    /** Starts the monitor at [port] (0: a free port), or returns the running one's base URL. */
    public static synchronized String start(int port) {
        if (running == null) {
            try {
                running = new Monitor(port);
            } catch (IOException e) {
                throw new IllegalStateException("monitor stand-in did not start: " + e, e);
            }
        }
        return running.baseUrl();
    }

    /** The running monitor, or null. */
    public static synchronized Monitor get() {
        return running;
    }

    public static synchronized void stop() {
        if (running == null) return;
        running.server.stop(0);
        running.pool.shutdownNow();
        running = null;
    }

    // ------------------------------------------------------------------ what a test declares

    /** The MAC (12 hex digits); the hotspot's SSID ends with it. */
    public synchronized Monitor mac(String mac) {
        this.mac = mac.toUpperCase(Locale.ROOT);
        return this;
    }

    public synchronized Monitor serial(String serial) {
        this.serial = serial;
        return this;
    }

    /** "home" or "aura", and the revision its /version answers (R1..R3). */
    public synchronized Monitor kind(String kind, String revision) {
        this.kind = kind.toLowerCase(Locale.ROOT);
        this.revision = revision;
        return this;
    }

    /** The account the monitor registers under with the back end once set up. */
    public synchronized Monitor owner(String email) {
        this.owner = email;
        return this;
    }

    /** A Wi-Fi network in reach; "" as password for an open one. */
    public synchronized Monitor network(String ssid, String password) {
        networks.put(ssid, new String[]{password == null ? "" : password, ""});
        return this;
    }

    /** A Wi-Fi network in reach whose router gives the monitor no address until restarted. */
    public synchronized Monitor networkNeedingRestart(String ssid, String password) {
        networks.put(ssid, new String[]{password == null ? "" : password, "restart"});
        return this;
    }

    /** The monitor's reset button: forgets its profile (the back end keeps what it registered). */
    public synchronized Monitor reset() {
        profile = null;
        registeredSerial = null;
        lastStatus = null;
        return this;
    }

    // ------------------------------------------------------------------ what a test reads

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized String mac() {
        return mac;
    }

    public synchronized String serial() {
        return serial;
    }

    /** The hotspot's SSID: the prefix the app looks for, then the MAC. */
    public synchronized String hotspotSsid() {
        return "uHoo_" + mac;
    }

    /** The name the monitor advertises by mDNS: the one /profile answered, or null before. */
    public synchronized String advertisedName() {
        return profile == null ? null : profile.get("ssid_device");
    }

    /** Whether the monitor has joined the network [ssid] (and so answers mDNS there). */
    public synchronized boolean joined(String ssid) {
        return failedToJoin() == null && ssid.equals(profile.get("ssid"));
    }

    /** The last profile received (ssid_device, security, ssid, password, channel, extra, type, version), or null. */
    public synchronized Map<String, String> profile() {
        return profile == null ? null : new LinkedHashMap<>(profile);
    }

    /** The last status /config answered, or null. */
    public synchronized String lastStatus() {
        return lastStatus;
    }

    /** The serial registered with the back end, or null. */
    public synchronized String registeredSerial() {
        return registeredSerial;
    }

    /** The requests served, one line each ("GET /version?type=home -> 200 R2"). */
    public List<String> requestLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    // ------------------------------------------------------------------ the answers

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        int status;
        String body;
        try {
            synchronized (this) {
                String[] r;
                if ("/version".equals(path) && "GET".equals(method)) r = version(query);
                else if ("/profile".equals(path) && "POST".equals(method)) {
                    String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    r = profile(form(raw));
                } else if ("/config".equals(path) && "GET".equals(method)) r = config(query);
                else if ("/version".equals(path) || "/profile".equals(path) || "/config".equals(path)) r = new String[]{"405", "Method not allowed"};
                else r = new String[]{"404", "Not found"};
                status = Integer.parseInt(r[0]);
                body = r[1];
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = "Error " + e;
        }
        log.add(method + " " + ex.getRequestURI() + " -> " + status + " " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String[] version(Map<String, String> q) {
        String type = q.getOrDefault("type", "");
        if (!kind.equals(type)) return new String[]{"404", "Not a " + type + " monitor"};
        return new String[]{"200", revision};
    }

    private String[] profile(Map<String, String> f) {
        String own = "uHoo" + mac;
        String device = f.getOrDefault("ssid_device", "");
        if (!own.equalsIgnoreCase(device)) return new String[]{"400", "Profile for " + device + ", this is " + own};
        if (!kind.equals(f.getOrDefault("type", ""))) return new String[]{"400", "Not a " + f.get("type") + " monitor"};
        String version = f.getOrDefault("version", "");
        if (!version.isEmpty() && !version.equals(revision)) return new String[]{"400", "Version " + version + ", this is " + revision};
        if (f.getOrDefault("ssid", "").isEmpty()) return new String[]{"400", "No ssid"};
        if (!f.getOrDefault("security", "").matches("[0-4]")) return new String[]{"400", "Bad security " + f.get("security")};
        profile = new LinkedHashMap<>(f);
        profile.put("ssid_device", own);
        registeredSerial = null;
        lastStatus = null;
        return new String[]{"200", own};
    }

    private String[] config(Map<String, String> q) {
        String type = q.getOrDefault("type", "");
        if (!kind.equals(type)) return new String[]{"404", "Not a " + type + " monitor"};
        lastStatus = status();
        return new String[]{"200", lastStatus};
    }

    private String status() {
        String failed = failedToJoin();
        if (failed != null) return failed;
        return register() ? "5" : "4";
    }

    /** Why the monitor is on no network ("0" to "3", as /config answers), or null once it has joined its profile's. */
    private String failedToJoin() {
        if (profile == null) return "0";
        String[] net = networks.get(profile.get("ssid"));
        if (net == null) return "1";
        String sent = "0".equals(profile.get("security")) ? "" : profile.getOrDefault("password", "");
        if (!net[0].equals(sent)) return "2";
        if ("restart".equals(net[1])) return "3";
        return null;
    }

    /** Registers with the back-end stand-in, in-process; false when that cannot be done. */
    private boolean register() {
        if (registeredSerial != null) return true;
        backend.Backend b = backend.Backend.get();
        if (b == null || owner == null) {
            log.add("register: " + (b == null ? "no back-end stand-in running" : "no owner set"));
            return false;
        }
        try {
            synchronized (b.store) {
                backend.Store.Device d = b.store.addDevice(owner, serial, mac, profile.get("ssid_device"));
                d.ssid = profile.get("ssid");
            }
            registeredSerial = serial;
            return true;
        } catch (RuntimeException e) {
            log.add("register: " + e.getMessage());
            return false;
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Runs the stand-in until the JVM ends (java -cp ... monitor.Monitor [port]). */
    public static void main(String[] args) throws Exception {
        String url = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        System.out.println("monitor stand-in " + get().hotspotSsid() + " at " + url);
        Thread.currentThread().join();
    }
}
