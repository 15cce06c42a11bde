/*
 * Stand-in for the product's back end (the REST server of the air-quality service), which cannot
 * be had here. One request as the stand-in reads it: method, host, path, headers, and the fields
 * sent, whichever way the app sends them (query string, form-urlencoded from Retrofit's
 * @FormUrlEncoded, multipart/form-data from the Volley layer, or a JSON body from Retrofit's @Body).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Req {
    public final String method;
    public final String host;
    /** The path with the "/v1" prefix and repeated slashes removed, e.g. "wtvsRh/usersettings". */
    public final String path;
    public final String rawPath;
    public final Map<String, String> fields = new LinkedHashMap<>();
    /** Multipart file parts by field name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The JSON body when one was sent (object or array), else null. */
    public final JsonElement json;
    public final String authorization;
    public final String contentType;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        rawPath = ex.getRequestURI().getRawPath();
        String p = rawPath.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.startsWith("v1/")) p = p.substring(3);
        else if (p.equals("v1")) p = "";
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        path = p;
        authorization = ex.getRequestHeaders().getFirst("Authorization");
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        contentType = ct == null ? "" : ct;

        String q = ex.getRequestURI().getRawQuery();
        if (q != null) parseUrlEncoded(q);

        byte[] body = readAll(ex.getRequestBody());
        JsonElement parsedJson = null;
        String lct = contentType.toLowerCase(Locale.ROOT);
        if (body.length > 0) {
            if (lct.startsWith("multipart/form-data")) {
                parseMultipart(body, boundaryOf(contentType));
            } else if (lct.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{") || text.startsWith("[")) {
                    try {
                        parsedJson = JsonParser.parseString(text);
                    } catch (RuntimeException e) {
                        parsedJson = null;
                    }
                    if (parsedJson != null && parsedJson.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : parsedJson.getAsJsonObject().entrySet()) {
                            JsonElement v = e.getValue();
                            if (v.isJsonPrimitive()) fields.put(e.getKey(), v.getAsString());
                            else if (!v.isJsonNull()) fields.put(e.getKey(), v.toString());
                        }
                    }
                } else if (text.contains("=")) {
                    parseUrlEncoded(text);
                }
            }
        }
        // The Volley layer packs some calls into one "json" field (assigndevices).
        if (parsedJson == null && fields.containsKey("json")) {
            try {
                parsedJson = JsonParser.parseString(fields.get("json"));
                if (parsedJson.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : parsedJson.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        if (v.isJsonPrimitive()) fields.putIfAbsent(e.getKey(), v.getAsString());
                        else if (!v.isJsonNull()) fields.putIfAbsent(e.getKey(), v.toString());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON: stays a plain field
            }
        }
        json = parsedJson;
    }

    /** The bearer value of the Authorization header, or null. */
    public String bearer() {
        if (authorization == null) return null;
        String a = authorization.trim();
        if (a.regionMatches(true, 0, "Bearer ", 0, 7)) a = a.substring(7).trim();
        return a.isEmpty() || a.equals("null") ? null : a;
    }

    public String get(String name) {
        String v = fields.get(name);
        if (v == null) {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
        }
        return v;
    }

    /** The field, or "" when absent or the literal "null". */
    public String str(String name) {
        String v = get(name);
        return v == null || v.equals("null") ? "" : v.trim();
    }

    public boolean has(String name) {
        String v = get(name);
        return v != null && !v.equals("null");
    }

    /** A list field: a JSON array (in the body or as a string), or a comma-separated value. */
    public List<String> list(String name) {
        List<String> out = new ArrayList<>();
        JsonElement el = null;
        if (json != null && json.isJsonObject()) el = json.getAsJsonObject().get(name);
        if (el == null && has(name)) {
            String s = str(name);
            if (s.startsWith("[")) {
                try {
                    el = JsonParser.parseString(s);
                } catch (RuntimeException ignored) {
                    el = null;
                }
            } else if (!s.isEmpty()) {
                for (String part : s.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
                return out;
            }
        }
        if (el != null && el.isJsonArray()) {
            JsonArray arr = el.getAsJsonArray();
            for (JsonElement e : arr) if (!e.isJsonNull()) out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }
        // Retrofit's @FieldMap of a list, and some form encoders, repeat the key as name[]
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (e.getKey().startsWith(name + "[")) out.add(e.getValue());
        }
        return out;
    }

    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private void parseUrlEncoded(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            k = URLDecoder.decode(k, StandardCharsets.UTF_8);
            v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            // repeated keys (list fields) are kept as name[0], name[1] ...
            if (fields.containsKey(k)) {
                int n = 0;
                while (fields.containsKey(k + "[" + n + "]")) n++;
                if (n == 0) fields.put(k + "[" + n++ + "]", fields.get(k));
                fields.put(k + "[" + n + "]", v);
            } else {
                fields.put(k, v);
            }
        }
    }

    private static String boundaryOf(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring(9);
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return null;
    }

    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            // skip CRLF after the delimiter
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd >= 0 && headerEnd < end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataStart = headerEnd + 4;
                byte[] data = new byte[Math.max(0, end - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                String name = attr(headers, "name");
                String filename = attr(headers, "filename");
                if (name != null) {
                    if (filename != null) files.put(name, data);
                    else fields.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                String p = part.trim();
                if (p.startsWith(key + "=")) {
                    String v = p.substring(key.length() + 1);
                    if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
                    return v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return method + " " + host + rawPath + " " + fields.keySet();
    }
}
