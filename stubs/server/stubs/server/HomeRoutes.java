// Stand-in for the app's servers (tests and start only): launch image, first start and auth check.
package stubs.server;

import com.google.gson.JsonObject;

/** Start and drawer: launch image (ads position 13), first start, account switch check. */
public class HomeRoutes implements Router.Area {

    static final String C = "http://common.api.portal.example/android/1.0/";

    public void register(Router r) {
        r.des(C + "GetLuanch_image", new Router.Handler() {
            public Object handle(Req q) {
                JsonObject ad = Store.get().first("ads", "position", "13");
                return ad == null ? Json.fail("没有启动图") : Json.obj("code", 0, "errmsg", "",
                        "result", Json.pick(ad, "image", "typename", "typedata"));
            }
        });
        r.des(C + "first_start", new Router.Handler() {
            public Object handle(Req q) {
                Store.get().add("firststarts", Json.obj("mac_address", q.str("mac_address"),
                        "uniqueid", q.str("uniqueid"), "platform", q.str("platform")));
                return Json.obj("code", 0, "errmsg", "", "count", Store.get().list("firststarts").size());
            }
        });
        // also in UserRoutes (0/-1 only); this one, loaded first, wins and answers every code DrawerView handles
        r.des("http://www.forum.example/portal/index.php?mod=auth_verify", new Router.Handler() {
            public Object handle(Req q) {
                if (q.auth.length() == 0) {
                    return Json.obj("code", -1, "errmsg", "授权为空");
                } else if (q.user() == null) {
                    boolean old = Store.get().first("users", "oldauth", q.auth) != null;
                    return Json.obj("code", old ? -3 : -2, "errmsg", old ? "密码已修改，请重新登录" : "授权已失效，请重新登录");
                }
                return Json.obj("code", 0, "errmsg", "");
            }
        });
    }
}
