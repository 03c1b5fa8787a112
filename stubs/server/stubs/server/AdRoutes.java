// Stand-in for the app's servers (tests and start only): ads by position.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Ads by position (AvertInfo): 9 focus banner (with notice and modules), 10 games, 11/12 forum, 13 launch. */
public class AdRoutes implements Router.Area {

    static final String FOCUS = "9";

    public void register(Router r) {
        r.des("http://common.api.portal.example/android/1.0/getAdvertList", new Router.Handler() {
            public Object handle(Req q) {
                return adverts(q.str("positionid"));
            }
        });
    }

    static JsonObject adverts(String position) {
        Store s = Store.get();
        JsonArray result = new JsonArray();
        for (JsonObject ad : s.where("ads", "position", position)) {
            result.add(Json.pick(ad, "ad_id", "ad_name", "image", "title", "typename", "typedata"));
        }
        if (result.size() == 0) {
            return Json.fail("广告位不存在: " + position);
        }
        JsonObject answer = Json.obj("code", 0, "msg", "", "result", result);
        if (FOCUS.equals(position)) {
            JsonObject notice = s.first("threads", "notice", "1");
            if (notice != null) {
                answer.add("notice", Json.obj("tid", Store.text(notice, "tid"), "title", Store.text(notice, "subject")));
            }
            JsonArray mods = new JsonArray();
            for (JsonObject m : s.where("modules", null, null)) {
                mods.add(Json.pick(m, "code", "name", "icon", "data", "requiredlogin"));
            }
            answer.add("hotlifemods", mods);
        }
        return answer;
    }
}
