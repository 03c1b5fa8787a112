// Stand-in for the app's servers (tests and start only): convenience lists and pages.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** Convenience services (便民服务): one page of each list, the classified pages and the ring files. */
public class ConvRoutes implements Router.Area {

    public void register(Router r) {
        list(r, "http://care.api.portal.example/android/1.0/GetPhoneList", "phones", "name", "phone");
        list(r, "http://care.api.portal.example/android/1.0/GetWebsiteList", "sites", "name", "link", "icon");
        list(r, "http://article.api.portal.example/android/1.0/GetJokeList", "jokes", "title", "content", "dateline");
        list(r, "http://ringtone.api.portal.example/android/1.0/GetRingList", "rings", "name", "singer", "link");
        list(r, "http://wallpaper.api.portal.example/android/1.0/GetWallpaperList", "wallpapers", "thumb", "image");
        list(r, "http://care.api.portal.example/android/1.0/GetClassifyList", "classifieds", "title", "summary", "dateline", "link");
        r.page("http://www.portal.example/info/*.html", new Router.Handler() {
            public Object handle(Req q) {
                for (JsonObject c : Store.get().where("classifieds", null, null)) {
                    if (Store.text(c, "link").endsWith(q.path)) {
                        return Html.page(Store.text(c, "title"), "<p>" + Html.esc(Store.text(c, "summary")) + "</p><p>"
                                + Html.esc(Store.text(c, "dateline")) + "</p>");
                    }
                }
                return Html.page("分类信息", "<p>信息不存在</p>");
            }
        });
        // a ring: one second of a tone as WAV, its pitch from the ring's number
        r.page("http://ringtone.api.portal.example/ring/*", new Router.Handler() {
            public Object handle(Req q) throws Exception {
                int n = 8000, hz = 300 + 100 * Math.max(0, Integer.parseInt("0" + q.path.replaceAll("\\D", "")) % 10);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write("RIFF".getBytes());
                le(out, 36 + n, 4);
                out.write("WAVEfmt ".getBytes());
                le(out, 16, 4);
                le(out, 1, 2);
                le(out, 1, 2);
                le(out, n, 4);
                le(out, n, 4);
                le(out, 1, 2);
                le(out, 8, 2);
                out.write("data".getBytes());
                le(out, n, 4);
                for (int i = 0; i < n; i++) {
                    out.write((int) (128 + 60 * Math.sin(2 * Math.PI * hz * i / n)));
                }
                return out.toByteArray();
            }
        });
    }

    static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(v >> (8 * i) & 0xff);
        }
    }

    /** A paged list of the store's items (fields as strings): {"code":0,"allpage":n,"result":[..]}. */
    static void list(Router r, String url, final String name, final String... fields) {
        r.des(url, new Router.Handler() {
            public Object handle(Req q) {
                int page = q.num("page", 1), per = q.num("perpage", 20);
                if (page < 1 || per < 1) {
                    return Json.fail("页码错误");
                }
                List<JsonObject> all = Store.get().where(name, null, null);
                JsonArray res = new JsonArray();
                for (JsonObject it : Json.page(all, page, per)) {
                    JsonObject o = new JsonObject();
                    for (String f : fields) {
                        o.addProperty(f, Store.text(it, f));
                    }
                    res.add(o);
                }
                return Json.obj("code", 0, "msg", "ok", "allpage", (all.size() + per - 1) / per, "result", res);
            }
        });
    }
}
