// Stand-in for the app's servers (tests and start only): the in-memory store seeded from seed*.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The one in-memory store: named lists of JSON objects (and a few objects), seeded from seed.json
 * and any seed-*.json beside it (lists are appended, objects merged), changed by the requests.
 * Handlers run one at a time (StandInServer holds the store's lock). Copy (deepCopy) an item
 * before changing it for an answer.
 */
public class Store {

    private static Store instance;
    private final JsonObject root = new JsonObject();

    public static synchronized Store get() {
        if (instance == null) {
            instance = new Store(StandInServer.dataDir());
        }
        return instance;
    }

    Store(File dir) {
        String[] names = dir.list();
        if (names == null) {
            System.err.println("[stand-in] no seed folder " + dir.getAbsolutePath());
            return;
        }
        Arrays.sort(names);
        for (String n : names) {
            if (n.equals("seed.json") || (n.startsWith("seed-") && n.endsWith(".json"))) {
                try {
                    String text = new String(Files.readAllBytes(new File(dir, n).toPath()), StandardCharsets.UTF_8);
                    merge(JsonParser.parseString(text).getAsJsonObject());
                } catch (Exception e) {
                    System.err.println("[stand-in] bad seed file " + n + ": " + e);
                }
            }
        }
    }

    private void merge(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            JsonElement old = root.get(e.getKey());
            if (old != null && old.isJsonArray() && e.getValue().isJsonArray()) {
                old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
            } else if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                    old.getAsJsonObject().add(f.getKey(), f.getValue());
                }
            } else {
                root.add(e.getKey(), e.getValue());
            }
        }
    }

    /** The named list (created empty when missing). */
    public JsonArray list(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The named object (created empty when missing), e.g. "weather" by area code. */
    public JsonObject obj(String name) {
        if (!root.has(name) || !root.get(name).isJsonObject()) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** Items of a list whose field, as text, equals value (all items when field is null). */
    public List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (field == null || value.equals(text(o, field))) {
                out.add(o);
            }
        }
        return out;
    }

    public JsonObject first(String list, String field, String value) {
        List<JsonObject> l = where(list, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** One more than the largest numeric value of field in the list. */
    public int nextId(String list, String field) {
        int max = 0;
        for (JsonObject o : where(list, null, null)) {
            try {
                max = Math.max(max, Integer.parseInt(text(o, field)));
            } catch (NumberFormatException e) {
                // not numeric
            }
        }
        return max + 1;
    }

    public JsonObject add(String list, JsonObject item) {
        list(list).add(item);
        return item;
    }

    public boolean remove(String list, JsonObject item) {
        return list(list).remove(item);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Whether dotted version a ("1.2.0") is later than b. */
    public static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A field as text ("" when missing or null). */
    public static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
