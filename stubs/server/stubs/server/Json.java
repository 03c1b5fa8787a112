// Stand-in for the app's servers (tests and start only): answer builders.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.List;

/** Small builders for answers. */
public final class Json {

    private Json() {
    }

    /** obj("code", 0, "result", list) — values: JsonElement, String, Number, Boolean, Collection, null. */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.add(String.valueOf(keysAndValues[i]), value(keysAndValues[i + 1]));
        }
        return o;
    }

    /** The common failure answer: every API's error keys at once. */
    public static JsonObject fail(String msg) {
        return obj("code", 1, "errcode", 1, "errmsg", msg, "msg", msg);
    }

    /** A copy of the item with only the given fields (those it has). */
    public static JsonObject pick(JsonObject item, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (item.has(f)) {
                o.add(f, item.get(f).deepCopy());
            }
        }
        return o;
    }

    /** Page page (from 1) of per items; empty past the end. */
    public static <T> List<T> page(List<T> all, int page, int per) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * per);
        return all.subList(from, Math.min(all.size(), from + per));
    }

    public static JsonElement value(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(value(x));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }
}
