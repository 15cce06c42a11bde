/*
 * Stand-in for the product's back end (the REST server of the air-quality service), which cannot
 * be had here. The host names the app's code calls, and the hosts file that maps them to this
 * machine for a JVM started with -Djdk.net.hosts.file=<file> (the app's code keeps its own URLs).
 *
 * The file is committed at stubs/backend/hosts; `java stubs/backend/Hosts.java [file]` (or
 * Hosts.write) writes it again from the list below.
 */
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Hosts {
    private Hosts() {
    }

    /** The address the names map to, and that the server listens on (port 443). */
    public static final String ADDRESS = "127.0.0.1";

    /** Every https host the app's code names for its back end (the paths are the same on each). */
    public static final List<String> API_HOSTS = Collections.unmodifiableList(List.of(
            // Volley layer (com/ixlevik/air/api/Api.java)
            "api.airmonitor.example", "auth.airmonitor.example", "dev.airmonitor.example",
            // Retrofit data/remote/rest/*
            "api.sensorcloud.example", "auth.sensorcloud.example", "dev.sensorcloud.example",
            // Retrofit data/source/remote/*
            "api.airservice.example", "auth.airservice.example", "dev.airservice.example",
            // data/remote/ApiService and friends
            "api.airquality.example", "auth.airquality.example", "dev.airquality.example",
            // set-up's connection test (ui/setup/precheck/ConnectionTestUtility)
            "api.airsensor.example",
            // IFTTT's API (app/remote/client/RestClient's IFTTT session, data/remote/rest/IftttService)
            "api.valvidor.com"));

    /**
     * Hosts that util/NetworkHelper.checkInternet probes (GET /, 2xx with a body means "online").
     * With a hosts file every other name fails to resolve, so they are mapped here too and the
     * server answers their root.
     */
    public static final List<String> PROBE_HOSTS = Collections.unmodifiableList(List.of(
            "bing.com", "google.com", "baidu.com", "apple.com", "yahoo.com"));

    /**
     * The monitors' cloud gateways (TCP port 8466, plain sockets: no certificate), which the
     * set-up's port tests (ui/setup/precheck/PreSetupListActivity, ConnectionTestActivity) connect
     * to; Backend accepts connections there.
     */
    public static final List<String> GATEWAY_HOSTS = Collections.unmodifiableList(List.of(
            "device.sensorcloud.example", "device-eu.sensorcloud.example",
            "gateway.airmonitor.example", "gateway-eu.airmonitor.example"));

    /**
     * The app's S3 buckets (virtual-host style, as the served AWS library addresses them): the
     * insights' articles.csv and insights.csv, and the articles' pages (Routes.s3Object).
     */
    public static final List<String> S3_HOSTS = Collections.unmodifiableList(List.of(
            "uhoo-app-resources.s3.amazonaws.com", "example-app-resources.s3.amazonaws.com"));

    public static List<String> all() {
        List<String> all = new ArrayList<>(API_HOSTS);
        all.addAll(PROBE_HOSTS);
        all.addAll(S3_HOSTS);
        return all;
    }

    public static String content() {
        StringBuilder sb = new StringBuilder();
        sb.append("# Stand-in for the product's back end: maps the app's back-end hosts to this machine.\n");
        sb.append("# Used through -Djdk.net.hosts.file=<this file>; written by backend.Hosts.\n");
        sb.append("127.0.0.1 localhost\n");
        for (String h : all()) sb.append(ADDRESS).append(' ').append(h).append('\n');
        for (String h : GATEWAY_HOSTS) sb.append(ADDRESS).append(' ').append(h).append('\n');
        return sb.toString();
    }

    /** Writes the hosts file (creating parent folders) unless it already holds the same text. */
    public static Path write(Path file) throws IOException {
        String text = content();
        if (Files.exists(file) && new String(Files.readAllBytes(file), StandardCharsets.UTF_8).equals(text)) return file;
        if (file.toAbsolutePath().getParent() != null) Files.createDirectories(file.toAbsolutePath().getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    public static void main(String[] args) throws IOException {
        Path p = write(Paths.get(args.length > 0 ? args[0] : "stubs/backend/hosts"));
        System.out.println("wrote " + p.toAbsolutePath());
    }
}
