// Stand-in for the app's servers (tests and start only): one request, decoded.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request: host (no port), path, query, and the body's fields in params, whatever the transport
 * (DES JSON, plain JSON, form fields or multipart fields; multipart files in files).
 */
public class Req {

    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> query;
    public final byte[] body;
    public final JsonObject params = new JsonObject();
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    public final String auth;
    boolean bodyWasDes;

    Req(HttpExchange ex, byte[] body) {
        this.method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        this.host = (h == null ? "" : h.replaceFirst(":\\d+$", "")).toLowerCase();
        this.path = ex.getRequestURI().getRawPath();
        this.query = parsePairs(ex.getRequestURI().getRawQuery());
        this.body = body;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else {
            parseBody(new String(body, StandardCharsets.UTF_8).trim());
        }
        String a = str("auth");
        if (a.length() == 0 && ex.getRequestHeaders().getFirst("mocuzauth") != null) {
            a = ex.getRequestHeaders().getFirst("mocuzauth");
        }
        this.auth = a;
    }

    /** A body field (or else a query value) as text; "" when absent. */
    public String str(String key) {
        JsonElement e = params.get(key);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        String v = query.get(key);
        return v == null ? "" : v;
    }

    public int num(String key, int def) {
        try {
            return Integer.parseInt(str(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The request's page ("page" from 1, "perpage" items, 20 unless sent) of all. */
    public <T> List<T> page(List<T> all) {
        return Json.page(all, num("page", 1), Math.max(1, num("perpage", 20)));
    }

    /** The store's user whose auth the request carries (body "auth" or header mocuzauth; seed or login-issued), or null. */
    public JsonObject user() {
        JsonObject s = auth.length() == 0 ? null : Store.get().first("sessions", "auth", auth);
        return auth.length() == 0 ? null : s != null ? Store.get().first("users", "uid", Store.text(s, "uid"))
                : Store.get().first("users", "auth", auth);
    }

    private void parseBody(String text) {
        if (text.length() == 0) {
            return;
        }
        try {
            copy(JsonParser.parseString(Crypto.decryptRequest(text)).getAsJsonObject());
            bodyWasDes = true;
            return;
        } catch (Exception notDes) {
            // not DES: plain JSON or a form
        }
        if (text.startsWith("{")) {
            try {
                copy(JsonParser.parseString(text).getAsJsonObject());
            } catch (Exception e) {
                System.err.println("[stand-in] bad JSON body: " + text);
            }
        } else {
            for (Map.Entry<String, String> e : parsePairs(text).entrySet()) {
                params.addProperty(e.getKey(), e.getValue());
            }
        }
    }

    private void copy(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            params.add(e.getKey(), e.getValue());
        }
    }

    private void parseMultipart(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4).replaceFirst("\r\n$", "");
            String name = head.replaceFirst("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=\"")) {
                files.put(name, bytes);
                params.addProperty(name, head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else {
                params.addProperty(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    static Map<String, String> parsePairs(String s) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (s == null || s.length() == 0) {
            return m;
        }
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            try {
                m.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"),
                        e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
            } catch (Exception bad) {
                m.put(kv, "");
            }
        }
        return m;
    }

    @Override
    public String toString() {
        return method + " http://" + host + path + (query.isEmpty() ? "" : "?" + query) + " " + params;
    }
}
