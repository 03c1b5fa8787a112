// Stand-in for the app's servers (tests and start only): the app and game centre.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** App centre (GetApp*, AddAppComment, Report): apps, appcats, topics, appinfo (details by pid), appcomments. */
public class GameRoutes implements Router.Area {

    static final String APP = "http://app.api.portal.example/android/1.0/";

    public void register(Router r) {
        r.des(APP + "GetAppList", new Router.Handler() {
            public Object handle(Req q) {
                String cat = q.str("catid"), key = q.str("keyword");
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (JsonObject a : Store.get().where("apps", null, null)) {
                    if ((cat.length() == 0 || cat.equals("0") || cat.equals(Store.text(a, "catid")))
                            && Store.text(a, "name").contains(key)) {
                        out.add(row(a));
                    }
                }
                return ok(q.page(out));
            }
        });
        r.des(APP + "GetAppCategoryList", new Router.Handler() {
            public Object handle(Req q) {
                JsonArray out = new JsonArray();
                for (JsonObject c : Store.get().where("appcats", null, null)) {
                    out.add(Json.pick(c, "catid", "name", "icon"));
                }
                return ok(out);
            }
        });
        r.des(APP + "GetAppCenter", new Router.Handler() {
            public Object handle(Req q) {
                JsonArray out = new JsonArray(), all = new JsonArray();
                for (JsonObject t : Store.get().where("topics", null, null)) {
                    JsonArray items = new JsonArray();
                    for (JsonObject a : apps(t)) {
                        items.add(Json.obj("type", 0, "itemid", Store.text(a, "pid"), "itemname", Store.text(a, "name"), "itemicon", icon(a)));
                    }
                    out.add(Json.obj("tid", Store.text(t, "tid"), "tname", Store.text(t, "tname"), "type", 0,
                            "topictype", Store.text(t, "topictype"), "list", items));
                    if ("normal".equals(Store.text(t, "topictype"))) {
                        all.add(Json.obj("type", 1, "itemid", Store.text(t, "tid"), "itemname", Store.text(t, "tname"), "itemicon", Store.text(t, "image")));
                    }
                }
                if (all.size() > 0) {
                    out.add(Json.obj("tid", "0", "tname", "专题", "type", 1, "topictype", "normal", "list", all));
                }
                return ok(out);
            }
        });
        r.des(APP + "GetAppTopicList", new Router.Handler() {
            public Object handle(Req q) {
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (JsonObject t : Store.get().where("topics", "topictype", "normal")) {
                    out.add(Json.obj("tid", t.get("tid").getAsInt(), "name", Store.text(t, "tname"), "image", Store.text(t, "image")));
                }
                return ok(q.page(out));
            }
        });
        r.des(APP + "GetAppTopicInfo", new Router.Handler() {
            public Object handle(Req q) {
                JsonObject t = Store.get().first("topics", "tid", q.str("tid"));
                if (t == null) {
                    return Json.fail("专题不存在");
                }
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject a : apps(t)) {
                    rows.add(row(a));
                }
                return ok(Json.obj("type", Store.text(t, "topictype"), "name", Store.text(t, "tname"), "image",
                        Store.text(t, "image"), "description", Store.text(t, "summary"), "list", q.page(rows)));
            }
        });
        r.des(APP + "GetAppInfo", new Router.Handler() {
            public Object handle(Req q) {
                JsonObject a = Store.get().first("apps", "pid", q.str("pid"));
                if (a == null) {
                    return Json.fail("应用不存在");
                }
                String pid = Store.text(a, "pid");
                JsonObject d = row(a), more = Store.get().obj("appinfo").getAsJsonObject(pid);
                for (String f : new String[]{"iapflag", "adflag", "isGameCenterEnabled", "isChineseSupport"}) {
                    d.addProperty(f, more == null || !more.has(f) ? "0" : Store.text(more, f));
                }
                d.addProperty("support", more == null ? "Android 2.3+" : Store.text(more, "support"));
                d.addProperty("description", more == null ? "<p>" + Html.esc(Store.text(a, "summary")) + "</p>" : Store.text(more, "description"));
                d.add("images", more != null && more.has("images") ? more.get("images") : new JsonArray());
                d.addProperty("share_url", "http://app.api.portal.example/app/" + pid + ".html");
                List<JsonObject> cs = comments(pid);
                d.addProperty("commentnum", String.valueOf(cs.size()));
                d.add("comments", Json.value(cs.subList(0, Math.min(3, cs.size()))));
                return ok(d);
            }
        });
        r.des(APP + "GetGuessAppList", new Router.Handler() {
            public Object handle(Req q) {
                List<JsonObject> all = Store.get().where("apps", null, null);
                Collections.sort(all, new Comparator<JsonObject>() {
                    public int compare(JsonObject x, JsonObject y) {
                        return num(Store.text(y, "downloads")) - num(Store.text(x, "downloads"));
                    }
                });
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (int i = 0; i < Math.min(4, all.size()); i++) {
                    out.add(row(all.get(i)));
                }
                return ok(Json.value(out));
            }
        });
        r.des(APP + "GetAppCommentList", new Router.Handler() {
            public Object handle(Req q) {
                return ok(q.page(comments(q.str("pid"))));
            }
        });
        r.des(APP + "AddAppComment", new Router.Handler() {
            public Object handle(Req q) {
                Store s = Store.get();
                String pid = q.str("pid"), msg = q.str("message").trim();
                if (s.first("apps", "pid", pid) == null) {
                    return Json.fail("应用不存在");
                }
                if (msg.length() == 0) {
                    return Json.fail("评论不能为空");
                }
                JsonObject parent = s.first("appcomments", "id", q.str("parentid"));
                if (parent != null) {
                    msg = "回复@" + Store.text(parent, "username") + "：" + msg;
                }
                JsonObject u = q.user();
                s.add("appcomments", Json.obj("id", String.valueOf(s.nextId("appcomments", "id")), "pid", pid,
                        "parentid", parent == null ? "0" : Store.text(parent, "id"),
                        "uid", u == null ? "0" : Store.text(u, "uid"), "username", u == null ? "游客" : Store.text(u, "username"),
                        "avtar", u == null ? "" : Store.text(u, "avatar"), "from_channel", "Android客户端",
                        "message", msg, "dateline", String.valueOf(System.currentTimeMillis() / 1000)));
                return Json.obj("code", 0, "msg", "评论成功");
            }
        });
        r.des("http://common.api.portal.example/android/1.0/Report", new Router.Handler() {
            public Object handle(Req q) {
                if (Store.get().first("appcomments", "id", q.str("typedata")) == null) {
                    return Json.fail("评论不存在");
                }
                if (q.str("message").length() == 0) {
                    return Json.fail("请选择举报理由");
                }
                Store.get().add("appreports", Json.obj("typedata", q.str("typedata"), "message", q.str("message"), "username", q.str("username")));
                return Json.obj("code", 0, "msg", "举报成功", "errmsg", "举报成功");
            }
        });
        r.des(APP + "GetAppListForHash", new Router.Handler() {
            public Object handle(Req q) {
                JsonArray out = new JsonArray();
                JsonElement apps = q.params.get("apps");
                if (apps != null && apps.isJsonArray()) {
                    for (JsonElement e : apps.getAsJsonArray()) {
                        JsonObject mine = e.getAsJsonObject();
                        JsonObject a = Store.get().first("apps", "package_name", Store.text(mine, "package_name"));
                        if (a != null && Store.newer(Store.text(a, "version"), Store.text(mine, "version_name"))) {
                            JsonObject more = Store.get().obj("appinfo").getAsJsonObject(Store.text(a, "pid"));
                            JsonObject item = row(a);
                            item.addProperty("updata_content", more != null && more.has("updata_content")
                                    ? Store.text(more, "updata_content") : "版本 " + Store.text(a, "version"));
                            out.add(item);
                        }
                    }
                }
                return ok(out);
            }
        });
    }

    static JsonObject ok(Object result) {
        return Json.obj("code", 0, "msg", "", "result", result);
    }

    /** An app as a list row (GuessGameItem). */
    static JsonObject row(JsonObject a) {
        JsonObject o = Json.pick(a, "pid", "name", "package_name", "size", "price", "price_format", "version");
        String pid = Store.text(a, "pid");
        o.addProperty("icon", icon(a));
        o.addProperty("url", a.has("url") ? Store.text(a, "url") : "http://app.api.portal.example/apk/" + pid + ".apk");
        if (!a.has("price_format")) {
            o.addProperty("price", "0");
            o.addProperty("price_format", "免费");
        }
        return o;
    }

    static String icon(JsonObject a) {
        return a.has("icon") ? Store.text(a, "icon") : "http://app.api.portal.example/img/app/" + Store.text(a, "pid") + ".png";
    }

    static List<JsonObject> apps(JsonObject topic) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement pid : topic.getAsJsonArray("apps")) {
            JsonObject a = Store.get().first("apps", "pid", pid.getAsString());
            if (a != null) {
                out.add(a);
            }
        }
        return out;
    }

    /** An app's comments, newest first, as the client reads them. */
    static List<JsonObject> comments(String pid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : Store.get().where("appcomments", "pid", pid)) {
            out.add(0, Json.pick(c, "id", "username", "avtar", "from_channel", "message", "dateline"));
        }
        return out;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
