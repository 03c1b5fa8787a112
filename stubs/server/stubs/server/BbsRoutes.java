// Stand-in for the app's servers (tests and start only): forum requests and the thread page.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Forum (mod=... on forum.example, DES) and the thread page (mod=viewthread&ishtml=1), 5 threads a page.
 * Favourites (mod=favorite) are UserRoutes'; Biu threads' replies and reports are BiuRoutes'.
 */
public class BbsRoutes implements Router.Area {

    static final int PER = 5;
    static final String MODS = "index forum_info forumdisplay subforum threadclass search misc newreply topicadmin newthread editpost";

    public void register(Router r) {
        Router.Handler api = new Router.Handler() {
            public Object handle(Req q) throws Exception {
                return api(q, q.query.get("mod"));
            }
        };
        for (String m : MODS.split(" ")) {
            r.des("http://*forum.example/*?mod=" + m, api);
        }
        r.page("http://*forum.example/*?mod=viewthread&ishtml=1", new Router.Handler() {
            public Object handle(Req q) throws Exception {
                return page(q);
            }
        });
    }

    static Store s() {
        return Store.get();
    }

    static JsonObject ok(Object... kv) {
        JsonObject o = Json.obj(kv);
        o.addProperty("errcode", 0);
        if (!o.has("errmsg")) {
            o.addProperty("errmsg", "");
        }
        return o;
    }

    static JsonObject err(int code, String msg) {
        return Json.obj("errcode", code, "errmsg", msg);
    }

    static List<JsonObject> posts(String tid) {
        return s().where("posts", "tid", tid);
    }

    static JsonObject forumOf(JsonObject t) {
        return s().first("forums", "fid", Store.text(t, "fid"));
    }

    /** null when the forum is open or pw is its password; else the 400 / 300 answer. */
    static JsonObject locked(JsonObject f, String pw) {
        String p = f == null ? "" : Store.text(f, "password");
        return p.length() == 0 || p.equals(pw) ? null : pw.length() == 0 ? err(400, "本版块需要密码") : err(300, "密码错误");
    }

    static boolean isMod(JsonObject u) {
        return u != null && "版主".equals(Store.text(u, "usergroup"));
    }

    static JsonObject forumRow(JsonObject f) {
        JsonObject o = Json.pick(f, "fid", "name", "description", "icon");
        int th = 0, po = 0, today = 0;
        String day = Store.now().substring(0, 10);
        for (JsonObject t : s().where("threads", "fid", Store.text(f, "fid"))) {
            th++;
            for (JsonObject p : posts(Store.text(t, "tid"))) {
                po++;
                today += Store.text(p, "dateline").startsWith(day) ? 1 : 0;
            }
        }
        o.addProperty("threads", th);
        o.addProperty("posts", po);
        o.addProperty("todayposts", today);
        return o;
    }

    /** Shown replies: posts but the first and the held ones (BiuRoutes.replies). */
    static String replies(JsonObject t) {
        return String.valueOf(BiuRoutes.replies(Store.text(t, "tid")).size());
    }

    static String lastpost(JsonObject t) {
        String l = Store.text(t, "dateline");
        for (JsonObject p : posts(Store.text(t, "tid"))) {
            l = Store.text(p, "dateline").compareTo(l) > 0 ? Store.text(p, "dateline") : l;
        }
        return l;
    }

    static JsonObject threadRow(JsonObject t) {
        JsonObject o = Json.pick(t, "tid", "fid", "subject", "author", "authorid", "dateline", "views", "digest");
        JsonObject c = s().first("threadclasses", "typeid", Store.text(t, "typeid"));
        JsonObject u = s().first("users", "uid", Store.text(t, "authorid"));
        o.addProperty("typehtml", c == null ? "" : "[" + Store.text(c, "name") + "]");
        o.addProperty("avatar", u == null ? "" : Store.text(u, "avatar"));
        o.addProperty("lastpost", lastpost(t));
        o.addProperty("replies", replies(t));
        o.addProperty("displayorder", Store.text(t, "sticky"));
        o.addProperty("forumname", Store.text(forumOf(t), "name"));
        return o;
    }

    /** One page of rows, with page and pagecount (allpage too). */
    static JsonObject paged(List<JsonObject> all, int page, String key) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : Json.page(all, page, PER)) {
            rows.add(threadRow(t));
        }
        int n = (all.size() + PER - 1) / PER;
        return ok("page", page, "pagecount", n, "allpage", n, key, rows);
    }

    static void sort(List<JsonObject> l, final String by) {
        Collections.sort(l, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                if ("Replies".equalsIgnoreCase(by)) {
                    return posts(Store.text(b, "tid")).size() - posts(Store.text(a, "tid")).size();
                }
                return "dateline".equals(by) ? Store.text(b, "dateline").compareTo(Store.text(a, "dateline"))
                        : lastpost(b).compareTo(lastpost(a));
            }
        });
    }

    /** Base64 pictures of filedata kept as image URLs of the stand-in. */
    static JsonArray images(Req q, String id) {
        JsonArray a = new JsonArray();
        JsonElement e = q.params.get("filedata");
        for (int i = 0; e != null && e.isJsonArray() && i < e.getAsJsonArray().size(); i++) {
            a.add("http://www.forum.example/img/attach/" + id + "_" + i + ".png");
        }
        return a;
    }

    static JsonObject addPost(Req q, JsonObject u, String tid, int first) {
        int pid = s().nextId("posts", "pid");
        return s().add("posts", Json.obj("pid", pid, "tid", Integer.parseInt(tid), "first", first, "authorid",
                Store.text(u, "uid"), "author", Store.text(u, "username"), "dateline", Store.now(), "message",
                q.str("message"), "images", images(q, "p" + pid)));
    }

    static Object api(Req q, String mod) throws Exception {
        JsonObject u = q.user();
        String fid = q.str("fid"), tid = q.str("tid");
        JsonObject f = s().first("forums", "fid", fid), t = s().first("threads", "tid", tid);
        int page = Math.max(1, q.num("page", 1));
        if ("index".equals(mod)) {
            JsonArray cats = new JsonArray();
            for (JsonObject c : s().where("forumcats", null, null)) {
                JsonArray fl = new JsonArray();
                for (JsonObject x : s().where("forums", "catid", Store.text(c, "fid"))) {
                    if (!x.has("fup")) {
                        fl.add(forumRow(x));
                    }
                }
                cats.add(Json.obj("fid", c.get("fid"), "name", Store.text(c, "name"), "forumlist", fl));
            }
            return ok("catlist", cats);
        } else if ("threadclass".equals(mod)) {
            JsonArray a = new JsonArray();
            for (JsonObject c : s().where("threadclasses", "fid", fid)) {
                a.add(Json.pick(c, "typeid", "name"));
            }
            return ok("threadclass", a);
        } else if ("search".equals(mod)) {
            List<JsonObject> hits = new ArrayList<JsonObject>();
            for (JsonObject x : s().where("threads", null, null)) {
                if (Store.text(x, "subject").contains(q.str("srchtxt"))) {
                    hits.add(x);
                }
            }
            sort(hits, "dateline");
            return paged(hits, page, "threadlist");
        }
        if (f == null && t == null) {
            return err(-1, "版块或主题不存在");
        }
        if ("forum_info".equals(mod)) {
            return ok("description", "<p>" + Html.esc(Store.text(f, "description")) + "</p><p>主题 "
                    + forumRow(f).get("threads") + "，帖子 " + forumRow(f).get("posts") + "</p>");
        } else if ("forumdisplay".equals(mod) || "subforum".equals(mod)) {
            JsonObject no = locked(f, q.str("pw"));
            if (no != null) {
                return no;
            }
            JsonArray subs = new JsonArray();
            for (JsonObject x : s().where("forums", "fup", fid)) {
                subs.add(forumRow(x));
            }
            if ("subforum".equals(mod)) {
                return ok("subforum", subs);
            }
            String filter = q.str("filter");
            List<JsonObject> l = new ArrayList<JsonObject>();
            for (JsonObject x : s().where("threads", "fid", fid)) {
                String v = Store.text(x, filter);
                if (filter.length() == 0 || (filter.equals("typeid") ? v.equals(q.str("typeid")) : v.length() > 0 && !"0".equals(v))) {
                    l.add(x);
                }
            }
            if (l.isEmpty() && filter.length() == 0 && subs.size() > 0) {
                return err(-550, "");
            }
            sort(l, q.str("orderby"));
            JsonObject a = paged(l, page, "threadlist");
            a.addProperty("forumname", Store.text(f, "name"));
            return a;
        }
        if (u == null) {
            return err(-1, "请先登录");
        }
        if ("misc".equals(mod)) {
            s().add("reports", Json.obj("tid", tid, "uid", Store.text(u, "uid"), "message", q.str("message")));
            return ok("errmsg", "举报成功");
        } else if ("newreply".equals(mod)) {
            if (t == null || q.str("message").trim().length() == 0) {
                return err(1, "回复内容不能为空");
            }
            addPost(q, u, tid, 0).addProperty("repquote", q.str("repquote"));
            return ok("errmsg", "回复成功");
        } else if ("newthread".equals(mod)) {
            if (q.str("subject").trim().length() == 0) {
                return err(1, "标题不能为空");
            }
            tid = String.valueOf(s().nextId("threads", "tid"));
            JsonObject nt = s().add("threads", Json.obj("tid", Integer.parseInt(tid), "fid", Integer.parseInt(fid), "typeid",
                    q.num("typeid", 0), "subject", q.str("subject"), "authorid", Store.text(u, "uid"), "author",
                    Store.text(u, "username"), "dateline", Store.now(), "views", 0, "sticky", 0, "digest", 0, "notice", 0));
            nt.add("images", addPost(q, u, tid, 1).get("images"));
            return ok("errmsg", "发帖成功", "tid", Integer.parseInt(tid));
        }
        JsonObject p = s().first("posts", "pid", q.str("pid"));
        if ("editpost".equals(mod)) {
            if (p == null || t == null || !isMod(u) && !Store.text(p, "authorid").equals(Store.text(u, "uid"))) {
                return err(-1, "您没有权限编辑此帖");
            }
            boolean first = "1".equals(Store.text(p, "first"));
            if (!"yes".equals(q.str("editsubmit"))) {
                return ok("fid", Store.text(t, "fid"), "tid", tid, "pid", Store.text(p, "pid"), "subject",
                        first ? Store.text(t, "subject") : "", "message", Store.text(p, "message"), "typeid",
                        Store.text(t, "typeid"), "first", first ? "1" : "0");
            }
            p.addProperty("message", q.str("message"));
            if (first) {
                t.addProperty("subject", q.str("subject"));
                t.addProperty("typeid", q.num("typeid", 0));
            }
            return ok("errmsg", "编辑成功");
        }
        if (!isMod(u) || t == null) {
            return err(-1, "您没有权限管理此帖");
        }
        if ("move".equals(q.str("operation"))) {
            if (s().first("forums", "fid", q.str("moveto")) == null) {
                return err(1, "目标版块不存在");
            }
            t.addProperty("fid", q.num("moveto", 0));
            t.addProperty("typeid", q.num("threadtypeid", 0));
        } else if ("moderate".equals(q.str("action"))) {
            s().remove("threads", t);
            for (JsonObject x : posts(tid)) {
                s().remove("posts", x);
            }
        } else {
            for (JsonElement id : q.params.getAsJsonArray("topiclist")) {
                JsonObject x = s().first("posts", "pid", id.getAsString());
                if (x != null && !"1".equals(Store.text(x, "first"))) {
                    s().remove("posts", x);
                }
            }
        }
        return ok("errmsg", "操作成功");
    }

    /** The thread page with the buttons of the app's JS bridge (myjs). */
    static String page(Req q) throws Exception {
        JsonObject t = s().first("threads", "tid", q.str("tid"));
        if (t == null) {
            return Html.page("帖子详情", "<p>主题不存在或已被删除</p>");
        }
        JsonObject f = forumOf(t), u = q.user();
        String tid = Store.text(t, "tid"), fid = Store.text(t, "fid"), js = "'" + fid + "','" + tid + "','";
        if (locked(f, q.str("pw")) != null) {
            return Html.page("帖子详情", "<p>本帖所在版块需要密码</p><script>myjs.needPassword();</script>");
        }
        t.addProperty("views", Integer.parseInt("0" + Store.text(t, "views")) + 1);
        StringBuilder b = new StringBuilder("<p><a onclick=\"myjs.report(" + tid + "," + fid + ")\">举报</a>");
        if (isMod(u)) {
            b.append(" <a onclick=\"myjs.executeDelete('moderate'," + js + tid + "')\">删除主题</a> <select id=\"moveto\">");
            for (JsonObject x : s().where("forums", null, null)) {
                b.append("<option value=\"" + Store.text(x, "fid") + "\">" + Html.esc(Store.text(x, "name")) + "</option>");
            }
            b.append("</select><a onclick=\"myjs.executeMove(" + js
                    + "'+document.getElementById('moveto').value,'0','move')\">移动</a>");
        }
        b.append("</p><div id=\"posts\">");
        JsonArray imgs = new JsonArray();
        for (JsonObject p : posts(tid)) {
            String pid = Store.text(p, "pid");
            b.append("<div class=\"post\" id=\"p" + pid + "\"><b>" + Html.esc(Store.text(p, "author")) + "</b> <i>"
                    + Store.text(p, "dateline") + "</i>");
            JsonObject quote = s().first("posts", "pid", Store.text(p, "repquote"));
            if (quote != null) {
                b.append("<blockquote><b>" + Html.esc(Store.text(quote, "author")) + "</b> " + Html.esc(Store.text(quote, "message")) + "</blockquote>");
            }
            b.append("<div>" + Html.esc(Store.text(p, "message")) + "</div>");
            for (JsonElement i : p.has("images") ? p.getAsJsonArray("images") : new JsonArray()) {
                imgs.add(i);
                b.append("<img src=\"" + i.getAsString() + "\" onclick=\"myjs.openImage(this.src,JSON.stringify(imgs))\">");
            }
            b.append("<a onclick=\"myjs.runJs('" + tid + "','" + pid + "')\">回复</a>");
            if (u != null && (isMod(u) || Store.text(p, "authorid").equals(Store.text(u, "uid")))) {
                b.append(" <a onclick=\"myjs.executeEdit(" + js + pid + "')\">编辑</a>");
            }
            if (isMod(u) && !"1".equals(Store.text(p, "first"))) {
                b.append(" <a onclick=\"myjs.executeDelete('delpost'," + js + pid + "')\">删除</a>");
            }
            b.append("</div>");
        }
        boolean fav = u != null && fav(Store.text(u, "uid"), tid) != null;
        String link = "http://www.forum.example/portal/index.php?mod=viewthread&tid=" + tid;
        JsonObject jiaohu = Json.obj("shareSNS", Json.obj("sharelink", URLEncoder.encode(link, "UTF-8"), "sharesubject",
                Store.text(t, "subject"), "sharetext", Store.text(posts(tid).get(0), "message")), "shoucang", fav ? "1" : "0",
                "hidview", "0");
        b.append("</div><script>var imgs=" + Json.obj("imglist", imgs) + ";\n"
                + "function switchNightMode(m){document.body.style.background=m=='1'?'#222':'#fff';}\n"
                + "function afterdel(pid){var e=document.getElementById('p'+pid);if(e)e.parentNode.removeChild(e);}\n"
                + "function odz_quick_reply(){myjs.runJs('" + tid + "','');}\n"
                + "function postParameter(uid,name,text){var d=document.createElement('div');d.className='post';"
                + "d.textContent=name+': '+text;document.getElementById('posts').appendChild(d);}\n"
                + "myjs.jiaohu(" + new com.google.gson.JsonPrimitive(jiaohu.toString()) + ");</script>");
        return Html.page(Store.text(t, "subject"), b.toString());
    }

    static JsonObject fav(String uid, String tid) {
        for (JsonObject x : s().where("favorites", "uid", uid)) {
            if (Store.text(x, "id").equals(tid)) {
                return x;
            }
        }
        return null;
    }
}
