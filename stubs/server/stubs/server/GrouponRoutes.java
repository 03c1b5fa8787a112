// Stand-in for the app's servers (tests and start only): group-buy products, addresses, phone binding and orders.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

/** Group-buy (tuangou.hub.example, DES, GBK): catalogs, products, addresses, phone binding, orders. */
public class GrouponRoutes implements Router.Area {

    static final String G = "http://tuangou.hub.example/portal_api.php?";
    static final Random RND = new Random();

    /** A handler that needs the logged-in user. */
    abstract static class UserHandler implements Router.Handler {
        public Object handle(Req q) {
            JsonObject u = q.user();
            return u == null ? Json.obj("code", -1, "errmsg", "请先登录") : handle(q, u, Store.text(u, "uid"));
        }

        abstract Object handle(Req q, JsonObject u, String uid);
    }

    void des(Router r, String what, Router.Handler h) {
        r.des(G + what, h).charset("GBK");
    }

    public void register(Router r) {
        final Store s = Store.get();
        des(r, "mod=index&code=GetCatalogList", new Router.Handler() {
            public Object handle(Req q) {
                JsonArray a = new JsonArray();
                for (JsonObject c : s.where("grouponcats", null, null)) {
                    a.add(Json.obj("flag", Store.text(c, "catalog_flag"), "name", Store.text(c, "name")));
                }
                return ok("", a);
            }
        });
        des(r, "mod=index&code=GetProductList", new Router.Handler() {
            public Object handle(Req q) {
                String flag = q.str("catalog_flag");
                List<JsonObject> l = s.where("products", flag.length() == 0 ? null : "catalog_flag", flag);
                JsonArray a = new JsonArray();
                for (JsonObject p : q.page(l)) {
                    a.add(product(p));
                }
                return ok("", a);
            }
        });
        des(r, "mod=index&code=GetProductInfo", new Router.Handler() {
            public Object handle(Req q) {
                JsonObject p = s.first("products", "id", q.str("id"));
                if (p == null) {
                    return Json.fail("该团购不存在");
                }
                JsonObject o = product(p);
                o.addProperty("content", "<p>" + Html.esc(Store.text(p, "summary")) + "</p><p>库存："
                        + Store.text(p, "stock") + "</p>");
                return ok("", o);
            }
        });
        des(r, "mod=user&code=main", new UserHandler() {
            Object handle(Req q, JsonObject u, String uid) {
                return ok("", Json.obj("phone", Store.text(u, "phone")));
            }
        });
        des(r, "mod=user&code=vfsend", new UserHandler() {
            Object handle(Req q, JsonObject u, String uid) {
                String phone = q.str("phone");
                if (!phone.matches("1\\d{10}")) {
                    return Json.fail("手机号格式不正确");
                }
                s.obj("vfcodes").addProperty(phone, String.valueOf(100000 + RND.nextInt(900000)));
                return Json.obj("code", 0, "errmsg", "验证码已发送");
            }
        });
        des(r, "mod=user&code=bind_phone", new UserHandler() {
            Object handle(Req q, JsonObject u, String uid) {
                String phone = q.str("phone");
                if ("dorebind".equals(q.str("act")) && !q.str("old_phone").equals(Store.text(u, "phone"))) {
                    return Json.fail("原手机号码不正确");
                }
                String code = Store.text(s.obj("vfcodes"), phone);
                if (code.length() == 0 || !code.equals(q.str("vfcode").trim())) {
                    return Json.fail("验证码错误");
                }
                s.obj("vfcodes").remove(phone);
                u.addProperty("phone", phone);
                return Json.obj("code", 0, "errmsg", "绑定成功");
            }
        });
        des(r, "mod=user&code=GetUserAddressList", new UserHandler() {
            Object handle(Req q, JsonObject u, String uid) {
                JsonArray a = new JsonArray();
                for (JsonObject ad : s.where("addresses", "uid", uid)) {
                    a.add(Json.pick(ad, "aid", "name", "phone", "province", "city", "area", "address", "isdefault"));
                }
                return ok("", a);
            }
        });
        des(r, "mod=user&code=address_save", new UserHandler() {
            Object handle(Req q, JsonObject u, String uid) {
                JsonObject ad = mine("addresses", "aid", q.str("aid"), uid);
                if (ad == null) {
                    if (q.str("aid").length() > 0) {
                        return Json.fail("地址不存在");
                    }
                    ad = s.add("addresses", Json.obj("aid", String.valueOf(s.nextId("addresses", "aid")), "uid", uid));
                }
                for (String f : new String[] {"name", "phone", "province", "city", "area", "address"}) {
                    ad.addProperty(f, q.str(f));
                }
                boolean def = "1".equals(q.str("isdefault"));
                if (def) {
                    for (JsonObject o : s.where("addresses", "uid", uid)) {
                        o.addProperty("isdefault", "0");
                    }
                }
                ad.addProperty("isdefault", def ? "1" : "0");
                return Json.obj("code", 0, "errmsg", "保存成功", "aid", Store.text(ad, "aid"));
            }
        });
        des(r, "mod=user&code=address_del", new UserHandler() {
            Object handle(Req q, JsonObject u, String uid) {
                JsonObject ad = mine("addresses", "aid", q.str("aid"), uid);
                if (ad == null) {
                    return Json.fail("地址不存在");
                }
                s.remove("addresses", ad);
                return Json.obj("code", 0, "errmsg", "删除成功");
            }
        });
        des(r, "mod=order&code=post_order", new UserHandler() {
            Object handle(Req q, JsonObject u, String uid) {
                JsonObject p = s.first("products", "id", q.str("id"));
                int num = q.num("num", 0), stock = p == null ? 0 : Integer.parseInt(Store.text(p, "stock"));
                JsonObject ad = mine("addresses", "aid", q.str("aid"), uid);
                String err = p == null ? "该团购不存在" : num < 1 ? "购买数量不能小于1" : num > stock ? "库存不足"
                        : ad == null ? "收货地址不存在" : q.str("phone").length() == 0 ? "请先绑定手机号" : null;
                if (err != null) {
                    return Json.fail(err);
                }
                p.addProperty("stock", stock - num);
                p.addProperty("sold", Integer.parseInt(Store.text(p, "sold")) + num);
                int seq = s.nextId("orders", "seq");
                String id = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + String.format("%04d", seq);
                s.add("orders", Json.obj("seq", seq, "order_id", id, "uid", uid,
                        "pid", Store.text(p, "id"), "name", Store.text(p, "title"), "icon", Store.text(p, "icon"),
                        "num", String.valueOf(num), "price", new java.math.BigDecimal(Store.text(p, "price"))
                                .multiply(new java.math.BigDecimal(num)).toPlainString(),
                        "status", "待付款", "aid", Store.text(ad, "aid"), "phone", q.str("phone"),
                        "postscript", q.str("postscript")));
                return Json.obj("code", 0, "errmsg", "下单成功", "order_id", id);
            }
        });
        des(r, "mod=user&code=order_list", new UserHandler() {
            Object handle(Req q, JsonObject u, String uid) {
                List<JsonObject> l = s.where("orders", "uid", uid);
                java.util.Collections.reverse(l);
                JsonArray a = new JsonArray();
                for (JsonObject o : q.page(l)) {
                    a.add(Json.pick(o, "order_id", "name", "icon", "num", "price", "status"));
                }
                return ok("", a);
            }
        });
    }

    static JsonObject ok(String msg, Object result) {
        return Json.obj("code", 0, "errmsg", msg, "result", result);
    }

    /** The user's item of a list by key, or null. */
    static JsonObject mine(String list, String key, String value, String uid) {
        JsonObject o = value.length() == 0 ? null : Store.get().first(list, key, value);
        return o != null && uid.equals(Store.text(o, "uid")) ? o : null;
    }

    static JsonObject product(JsonObject p) {
        JsonObject o = Json.pick(p, "icon", "price", "market_price");
        o.addProperty("id", Integer.parseInt(Store.text(p, "id")));
        o.addProperty("name", Store.text(p, "title"));
        o.addProperty("sold", Store.text(p, "sold"));
        return o;
    }
}
