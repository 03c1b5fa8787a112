// Stand-in for the app's servers (tests and start only): login, registration, avatar, sign-in, version check and the user's lists.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * User centre (L = www.forum.example/portal/index.php?mod=): login (a new auth per login, kept in
 * "sessions"; -499 asks the user's security question), QQ login/binding (member_internet), getcode +
 * register (auth_verify is HomeRoutes'), avatar upload (served back as PNG), sign-in, client_update_warn, the user's
 * threads/replies/pms (space) and favourites (favorite: list, add, delete).
 */
public class UserRoutes implements Router.Area {

    static final String L = "http://www.forum.example/portal/index.php?mod=";
    private static final Random RND = new Random();

    public void register(Router r) {
        r.des(L + "login", new Router.Handler() {
            public Object handle(Req q) {
                JsonObject u = Store.get().first("users", "username", q.str("username"));
                if (u == null || !Store.text(u, "password").equals(q.str("password"))) {
                    return Json.fail("用户名或密码错误");
                }
                if (u.has("questionid")) {
                    if (q.num("times", 1) < 2) {
                        return Json.obj("code", -499, "errmsg", "请回答安全问题");
                    }
                    if (!Store.text(u, "questionid").equals(q.str("questionid"))
                            || !Store.text(u, "answer").equals(q.str("answer").trim())) {
                        return Json.fail("安全问题回答错误");
                    }
                }
                bindQQ(u, q);
                return account(u, "登录成功");
            }
        });
        r.des("http://www.forum.example/cyvimex/index.php?mod=member_internet", new Router.Handler() {
            public Object handle(Req q) {
                String id = q.str("qq_openid");
                JsonObject u = id.length() == 0 ? null : Store.get().first("users", "qq_openid", id);
                return u == null ? Json.fail("未绑定") : account(u, "登录成功");
            }
        });
        r.des(L + "getcode", new Router.Handler() {
            public Object handle(Req q) {
                String phone = q.str("phone");
                if (!phone.matches("1\\d{10}")) {
                    return Json.fail("手机号码不正确");
                }
                String code = String.valueOf(100000 + RND.nextInt(900000));
                Store.get().obj("vfcodes").addProperty(phone, code);
                return Json.obj("code", 0, "errmsg", "验证码已发送：" + code);
            }
        });
        r.des(L + "register", new Router.Handler() {
            public Object handle(Req q) {
                Store s = Store.get();
                String phone = q.str("phone");
                String name = q.str("username");
                if (q.str("vfcode").length() == 0 || !q.str("vfcode").equals(Store.text(s.obj("vfcodes"), phone))) {
                    return Json.fail("验证码错误");
                }
                if (s.first("users", "username", name) != null) {
                    return Json.fail("用户名已存在");
                }
                if (s.first("users", "phone", phone) != null) {
                    return Json.fail("该手机号已注册");
                }
                s.obj("vfcodes").remove(phone);
                String uid = String.valueOf(s.nextId("users", "uid"));
                JsonObject u = s.add("users", Json.obj("uid", uid, "username", name, "password", q.str("password"),
                        "auth", "", "ttauth", "tt-" + uid, "avatar", "http://www.forum.example/img/avatar/" + uid + ".png",
                        "usergroup", "注册会员", "phone", phone, "email", "", "qq_openid", "", "credits", 0));
                bindQQ(u, q);
                return account(u, "注册成功");
            }
        });
        r.des(L + "avatar", new Router.Handler() {
            public Object handle(Req q) throws Exception {
                JsonObject u = q.user();
                if (u == null) {
                    return Json.obj("code", -1, "errmsg", "请先登录");
                }
                BufferedImage img = null;
                try {
                    img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(q.str("avatar"))));
                } catch (IllegalArgumentException notBase64) {
                    // no image
                }
                if (img == null) {
                    return Json.fail("头像图片无效");
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                String id = Store.text(u, "uid") + "-" + Integer.toHexString(RND.nextInt());
                Store.get().obj("avatars").addProperty(id, Base64.getEncoder().encodeToString(png.toByteArray()));
                u.addProperty("avatar", "http://www.forum.example/portal/avatar/" + id + ".png");
                return Json.obj("code", 0, "errmsg", "上传成功", "avatar", Store.text(u, "avatar"));
            }
        });
        r.page("http://*/portal/avatar/*", new Router.Handler() {
            public Object handle(Req q) throws Exception {
                String png = Store.text(Store.get().obj("avatars"), q.path.replaceFirst(".*/(.*)\\.png$", "$1"));
                return png.length() == 0 ? Blobs.png() : Base64.getDecoder().decode(png);
            }
        });
        r.plain("http://www.forum.example/portal/plugin.php?id=cyvimex_app_sign:api", new Router.Handler() {
            public Object handle(Req q) {
                JsonObject u = q.user();
                if (u == null || !Store.text(u, "uid").equals(q.str("uid"))) {
                    return Json.obj("code", -1, "errmsg", "请先登录");
                }
                String uid = Store.text(u, "uid");
                String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                for (JsonObject sign : Store.get().where("signs", "uid", uid)) {
                    if (day.equals(Store.text(sign, "day"))) {
                        return Json.fail("今天已经签到过了");
                    }
                }
                Store.get().add("signs", Json.obj("uid", uid, "day", day));
                u.addProperty("credits", u.get("credits") == null ? 5 : u.get("credits").getAsInt() + 5);
                String body = "<p>" + Html.esc(Store.text(u, "username")) + "，" + day + " 签到成功，获得5积分</p><p>累计签到"
                        + Store.get().where("signs", "uid", uid).size() + "天，当前积分" + Store.text(u, "credits") + "</p>";
                return Json.obj("code", 0, "errmsg", "", "result", Html.page("签到成功", body));
            }
        });
        r.des("http://common.api.portal.example/android/1.0/client_update_warn", new Router.Handler() {
            public Object handle(Req q) {
                JsonObject c = Store.get().obj("client");
                int status = Store.newer(Store.text(c, "version"), q.str("version")) ? 1 : 0;
                return Json.obj("code", 0, "errmsg", "", "result", Json.obj("status", status, "version",
                        Store.text(c, "version"), "summary", Store.text(c, "summary"), "download_url", Store.text(c, "download_url")));
            }
        });
        r.des(L + "space", new Router.Handler() {
            public Object handle(Req q) {
                JsonObject u = q.user();
                if (u == null) {
                    return Json.obj("code", -1, "errmsg", "请先登录");
                }
                Store s = Store.get();
                String uid = Store.text(u, "uid");
                String what = q.str("do");
                JsonArray out = new JsonArray();
                if ("thread".equals(what)) {
                    for (JsonObject t : s.where("threads", "authorid", uid)) {
                        JsonObject o = Json.pick(t, "tid", "subject", "views", "dateline");
                        o.addProperty("replies", BbsRoutes.replies(t));
                        out.add(o);
                    }
                } else if ("reply".equals(what)) {
                    for (JsonObject p : s.where("posts", "authorid", uid)) {
                        JsonObject t = s.first("threads", "tid", Store.text(p, "tid"));
                        if (!"1".equals(Store.text(p, "first")) && t != null) {
                            JsonObject o = Json.pick(p, "tid", "message", "dateline");
                            o.addProperty("subject", Store.text(t, "subject"));
                            out.add(o);
                        }
                    }
                } else if ("pm".equals(what)) {
                    for (JsonObject m : s.where("pms", "touid", uid)) {
                        out.add(Json.pick(m, "pmid", "author", "message", "dateline"));
                    }
                } else {
                    return Json.fail("不支持的操作: " + what);
                }
                return page(out, q);
            }
        });
        r.des(L + "favorite", new Router.Handler() {
            public Object handle(Req q) {
                JsonObject u = q.user();
                if (u == null) {
                    return Json.obj("code", -1, "errcode", -1, "errmsg", "请先登录");
                }
                Store s = Store.get();
                String uid = Store.text(u, "uid");
                String tid = q.str("tid");
                JsonObject fav = null;
                for (JsonObject f : s.where("favorites", "uid", uid)) {
                    if (tid.equals(Store.text(f, "id"))) {
                        fav = f;
                    }
                }
                if ("add".equals(q.str("action"))) {
                    JsonObject t = s.first("threads", "tid", tid);
                    if (t == null) {
                        return Json.fail("帖子不存在");
                    }
                    if (fav == null) {
                        s.add("favorites", Json.obj("favid", s.nextId("favorites", "favid"), "uid", uid, "id", tid,
                                "title", Store.text(t, "subject"), "dateline", Store.now()));
                    }
                    return Json.obj("code", 0, "errcode", 0, "errmsg", fav == null ? "收藏成功" : "已经收藏过了", "status", "1");
                }
                if ("delete".equals(q.str("action"))) {
                    s.remove("favorites", fav);
                    return Json.obj("code", 0, "errcode", 0, "errmsg", "已取消收藏", "status", "0");
                }
                JsonArray out = new JsonArray();
                for (JsonObject f : s.where("favorites", "uid", uid)) {
                    out.add(Json.pick(f, "favid", "id", "title", "dateline"));
                }
                return page(out, q);
            }
        });
    }

    /** Binds the request's qq_openid (if any) to the account, taking it from any other. */
    static void bindQQ(JsonObject u, Req q) {
        String id = q.str("qq_openid");
        if (id.length() > 0) {
            for (JsonObject o : Store.get().where("users", "qq_openid", id)) {
                o.addProperty("qq_openid", "");
            }
            u.addProperty("qq_openid", id);
        }
    }

    /** The account answer with a newly issued auth (valid alongside the user's earlier ones). */
    static JsonObject account(JsonObject u, String msg) {
        String uid = Store.text(u, "uid");
        String auth = "auth-" + uid + "-" + Integer.toHexString(RND.nextInt());
        Store.get().add("sessions", Json.obj("auth", auth, "uid", uid));
        return Json.obj("code", 0, "errmsg", msg, "uid", Integer.parseInt(uid), "username", Store.text(u, "username"),
                "avatar", Store.text(u, "avatar"), "auth", auth, "ttauth", Store.text(u, "ttauth"));
    }

    /** Page "page" (from 1) of "perpage" items, newest dateline first. */
    static JsonObject page(JsonArray all, Req q) {
        List<JsonElement> l = new ArrayList<JsonElement>();
        for (JsonElement e : all) {
            l.add(e);
        }
        l.sort(new Comparator<JsonElement>() {
            public int compare(JsonElement a, JsonElement b) {
                return Store.text(b.getAsJsonObject(), "dateline").compareTo(Store.text(a.getAsJsonObject(), "dateline"));
            }
        });
        return Json.obj("code", 0, "errmsg", "", "result", q.page(l));
    }
}
