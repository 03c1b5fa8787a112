// Stand-in for the app's servers (tests and start only): news categories, news lists, articles and modules.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Focus tab: news categories, news list and article, life modules, news index (plain), news and link pages. */
public class FocusRoutes implements Router.Area {

    static final String N = "http://news.api.portal.example/android/1.0/";

    public void register(Router r) {
        r.des(N + "GetNewsCategoryList", new Router.Handler() {
            public Object handle(Req q) {
                JsonArray res = new JsonArray();
                for (JsonObject c : Store.get().where("newscats", null, null)) {
                    res.add(Json.pick(c, "categoryid", "categoryname"));
                }
                return Json.obj("code", 0, "msg", "ok", "result", res);
            }
        });
        r.des(N + "GetNewsList", new Router.Handler() {
            public Object handle(Req q) {
                int cat = q.num("categoryid", 0), page = Math.max(1, q.num("page", 1)), per = Math.max(1, q.num("perpage", 20));
                List<JsonObject> all = news(cat);
                JsonArray res = new JsonArray();
                for (JsonObject n : Json.page(all, page, per)) {
                    res.add(Json.obj("nid", n.get("nid"), "title", t(n, "title"), "thumb", t(n, "titlepic"),
                            "summary", t(n, "smalltext"), "dateline", t(n, "newstime"), "views", views(n)));
                }
                return Json.obj("code", 0, "msg", "ok", "allpage", (all.size() + per - 1) / per, "result", res);
            }
        });
        r.des(N + "GetNewsInfo", new Router.Handler() {
            public Object handle(Req q) {
                JsonObject n = Store.get().first("news", "nid", q.str("nid"));
                if (n == null) {
                    return Json.fail("新闻不存在");
                }
                n.addProperty("onclick", views(n) + 1);
                return Json.obj("code", 0, "msg", "ok", "result", Json.obj("nid", n.get("nid"), "title", t(n, "title"),
                        "dateline", t(n, "newstime"), "source", "靖江门户", "views", n.get("onclick"), "content", t(n, "content")));
            }
        });
        // all life modules: the focus tab's (hot) ones, then the others
        r.des("http://common.api.portal.example/android/1.0/getlifemods", new Router.Handler() {
            public Object handle(Req q) {
                JsonArray res = new JsonArray();
                for (String l : new String[] {"modules", "lifemods"}) {
                    for (JsonObject m : Store.get().where(l, null, null)) {
                        res.add(Json.pick(m, "code", "name", "icon", "data", "requiredlogin"));
                    }
                }
                return Json.obj("code", 0, "msg", "ok", "result", res);
            }
        });
        // NewsIndexList_Acty (plain JSON): 20 a page, tabs 1-4 are the news categories
        r.plain("http://www.forum.example/api_zx/index.php?a=GetNewsList", new Router.Handler() {
            public Object handle(Req q) {
                int cat = q.num("catid", 0), page = Math.max(1, q.num("page", 1));
                if (cat < 1) {
                    return Json.obj("code", 1, "msg", "分类不存在");
                }
                List<JsonObject> all = news(cat);
                JsonArray res = new JsonArray();
                for (JsonObject n : Json.page(all, page, 20)) {
                    res.add(Json.obj("tid", n.has("tid") ? n.get("tid") : 0, "url", "http://www.forum.example/news/" + t(n, "nid") + ".html",
                            "title", t(n, "title"), "titlepic", t(n, "titlepic"), "newstime", t(n, "newstime"),
                            "smalltext", t(n, "smalltext"), "onclick", String.valueOf(views(n))));
                }
                return Json.obj("code", "0", "msg", "ok", "res", res);
            }
        });
        r.page("http://www.forum.example/news/*", new Router.Handler() {
            public Object handle(Req q) {
                JsonObject n = Store.get().first("news", "nid", q.path.replaceAll("\\D", ""));
                return n == null ? Html.page("新闻", "<p>新闻不存在</p>") : Html.page(t(n, "title"),
                        "<p>" + Html.esc(t(n, "newstime")) + "</p>" + t(n, "content"));
            }
        });
        // the web pages the focus tab and the site list open: a page named after the store's site
        Router.Handler site = new Router.Handler() {
            public Object handle(Req q) {
                for (JsonObject s : Store.get().where("sites", null, null)) {
                    if (t(s, "link").replaceFirst("^http://", "").replaceFirst("\\?.*", "").equals(q.host + q.path)) {
                        return Html.page(t(s, "name"), "<p>" + Html.esc(t(s, "summary")) + "</p>");
                    }
                }
                return null;
            }
        };
        for (JsonObject s : Store.get().where("sites", null, null)) {
            r.page(t(s, "link").replaceFirst("\\?.*", ""), site);
        }
    }

    /** News of a category (0 = all), newest first. */
    static List<JsonObject> news(int cat) {
        List<JsonObject> all = Store.get().where("news", cat == 0 ? null : "catid", String.valueOf(cat));
        Collections.sort(all, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                int d = t(b, "newstime").compareTo(t(a, "newstime"));
                return d != 0 ? d : t(b, "nid").compareTo(t(a, "nid"));
            }
        });
        return all;
    }

    static int views(JsonObject n) {
        return n.has("onclick") ? n.get("onclick").getAsInt() : 0;
    }

    static String t(JsonObject o, String f) {
        return Store.text(o, f);
    }
}
