// Stand-in for the app's servers (tests and start only): nearby people, friends and profiles.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Nearby people (lbs_gotye getDistance, 20 a page, nearest first), friends (space do=friend, by name),
 * profile, signature and friend request (spacecp ac=profile|friend). Lists: "nearpeople" (uid, lat, lon,
 * gender, age, username for people who are no store user), "friends" (uid, fuid), "friendreqs".
 */
public class NearRoutes implements Router.Area {

    static final String URL = "http://www.forum.example/app/index.php?mod=";

    public void register(Router r) {
        r.des(URL + "lbs_gotye", new Router.Handler() {
            public Object handle(Req q) {
                JsonObject me = q.user();
                if (me == null || !"getDistance".equals(q.str("type"))) {
                    return Json.fail(me == null ? "请先登录" : "不支持的操作");
                }
                return nearby(Store.text(me, "uid"), q.num("page", 1));
            }
        });
        r.des(URL + "space", new Router.Handler() {
            public Object handle(Req q) {
                JsonObject me = q.user();
                if (me == null) {
                    return Json.fail("请先登录");
                }
                List<JsonObject> fs = new ArrayList<JsonObject>();
                for (JsonObject f : Store.get().where("friends", "uid", Store.text(me, "uid"))) {
                    fs.add(person(Store.text(f, "fuid")));
                }
                Collections.sort(fs, new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        return Store.text(a, "username").compareToIgnoreCase(Store.text(b, "username"));
                    }
                });
                return Json.obj("errcode", 0, "errmsg", "", "friends", fs);
            }
        });
        r.des(URL + "spacecp", new Router.Handler() {
            public Object handle(Req q) {
                JsonObject me = q.user();
                if (me == null) {
                    return Json.fail("请先登录");
                }
                String uid = Store.text(me, "uid");
                if ("friend".equals(q.str("ac"))) {
                    if (q.str("note").trim().length() == 0) {
                        return Json.fail("请填写验证信息");
                    }
                    Store.get().add("friendreqs", Json.obj("uid", uid, "note", q.str("note")));
                    return Json.obj("errcode", 0, "errmsg", "验证申请已发送");
                }
                JsonObject p = Store.get().first("nearpeople", "uid", uid);
                p = p != null ? p : Store.get().add("nearpeople", Json.obj("uid", uid));
                for (String f : new String[] {"sightml", "affectivestatus", "gender"}) {
                    if (q.params.has(f)) {
                        p.addProperty(f, q.str(f));
                    }
                }
                if (q.num("birthyear", 0) > 0) {
                    p.addProperty("age", "" + (Calendar.getInstance().get(Calendar.YEAR) - q.num("birthyear", 0)));
                }
                return Json.obj("errcode", 0, "errmsg", "资料已保存");
            }
        });
    }

    /** uid, username and avatar of a store user or a seeded person. */
    static JsonObject person(String uid) {
        JsonObject u = Store.get().first("users", "uid", uid);
        JsonObject o = Json.pick(u != null ? u : Store.get().first("nearpeople", "uid", uid), "uid", "username", "avatar");
        if (!o.has("avatar")) {
            o.addProperty("avatar", "http://www.forum.example/img/avatar/" + uid + ".png");
        }
        return o;
    }

    static JsonObject nearby(String uid, int page) {
        final JsonObject me = Store.get().first("nearpeople", "uid", uid);
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject p : Store.get().where("nearpeople", null, null)) {
            if (me != null && me.has("lat") && p.has("lat") && !uid.equals(Store.text(p, "uid"))) {
                all.add(p);
            }
        }
        Collections.sort(all, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(metres(me, a), metres(me, b));
            }
        });
        JsonArray list = new JsonArray();
        for (JsonObject p : Json.page(all, page, 20)) {
            JsonObject o = person(Store.text(p, "uid"));
            long m = Math.round(metres(me, p));
            o.addProperty("distance", m < 1000 ? m + "m" : String.format("%.1fkm", m / 1000.0));
            o.add("age", p.get("age"));
            o.add("gender", p.get("gender"));
            list.add(o);
        }
        return Json.obj("errcode", 0, "errmsg", "", "list", list);
    }

    /** Metres between two points (equirectangular, fine within a city). */
    static double metres(JsonObject a, JsonObject b) {
        double la = a.get("lat").getAsDouble(), lb = b.get("lat").getAsDouble();
        double x = Math.toRadians(b.get("lon").getAsDouble() - a.get("lon").getAsDouble()) * Math.cos(Math.toRadians((la + lb) / 2));
        return 6371000 * Math.hypot(x, Math.toRadians(lb - la));
    }
}
