// Stand-in for the app's servers (tests and start only): weather and the weather page.
package stubs.server;

import com.google.gson.JsonObject;

/**
 * Weather (Weather_Abst, HttpConnect DES) by area code; an empty code means the app's own city.
 * The answer's link opens the weather page below.
 */
public class WeatherRoutes implements Router.Area {

    public void register(Router r) {
        Router.Handler weather = new Router.Handler() {
            public Object handle(Req q) {
                JsonObject w = find(q);
                if (w == null) {
                    return Json.fail("没有该地区的天气: " + q.str("areacode"));
                }
                JsonObject info = Json.pick(w, "city", "image", "temp");
                info.addProperty("link", "http://" + q.host + "/weather/page?areacode=" + Store.text(w, "areacode"));
                return Json.obj("code", 0, "msg", "ok", "result", Json.obj("weatherinfo", info));
            }
        };
        r.des("http://www.appvendor.example/weather/index", weather);
        r.page("http://*/weather/page", new Router.Handler() {
            public Object handle(Req q) {
                JsonObject w = find(q);
                if (w == null) {
                    return Html.page("天气", "<p>没有该地区的天气</p>");
                }
                return Html.page(Store.text(w, "city") + "天气", "<p>" + Html.esc(Store.text(w, "weather")) + " "
                        + Html.esc(Store.text(w, "temp")) + "</p><p>" + Html.esc(Store.text(w, "wind")) + "</p>");
            }
        });
    }

    private static JsonObject find(Req q) {
        String code = q.str("areacode");
        return Store.get().first("weather", "areacode", code.length() == 0 ? Store.text(Store.get().obj("city"), "areacode") : code);
    }
}
