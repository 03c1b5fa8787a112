// Stand-in for the app's servers (tests and start only): Biu feed, likes, replies and the detail page.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Biu: posts are threads of the Biu forum (seed "biu".fid; an empty fid means it) with posts in "posts";
 * the feed (forum_thread), likes (praisethread, list "biupraises"), replies and reports of Biu threads
 * (other tids pass to the forum's routes), and the detail page with the myjs calls.
 */
public class BiuRoutes implements Router.Area {

    static final String DETAIL = "http://www.forum.example/portal/index.php?mod=biu_detail&sharehtml=1&tid=";
    static final String PORTAL = "http://www.forum.example/portal/index.php?mod=";

    public void register(Router r) {
        r.des("http://*/*?mod=forum_thread", new Router.Handler() {
            public Object handle(Req q) {
                return feed(q);
            }
        });
        r.des("http://*/*?mod=praisethread", new Router.Handler() {
            public Object handle(Req q) {
                return praise(q);
            }
        });
        r.des(PORTAL + "newreply", new Router.Handler() {
            public Object handle(Req q) {
                return reply(q);
            }
        });
        r.des(PORTAL + "misc", new Router.Handler() {
            public Object handle(Req q) {
                return report(q);
            }
        });
        r.page(PORTAL + "biu_detail", new Router.Handler() {
            public Object handle(Req q) throws Exception {
                return page(q);
            }
        });
    }

    static Store s() {
        return Store.get();
    }

    static String fid() {
        return Store.text(s().obj("biu"), "fid");
    }

    /** The Biu thread of that tid, or null. */
    static JsonObject thread(String tid) {
        JsonObject t = s().first("threads", "tid", tid);
        return t != null && fid().equals(Store.text(t, "fid")) ? t : null;
    }

    static JsonObject err(String msg) {
        return Json.obj("errcode", -1, "errmsg", msg);
    }

    /** Shown replies of a thread, oldest first (waiting ones have invisible -2). */
    static List<JsonObject> replies(String tid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : s().where("posts", "tid", tid)) {
            if (!"1".equals(Store.text(p, "first")) && !"-2".equals(Store.text(p, "invisible"))) {
                out.add(p);
            }
        }
        return out;
    }

    static long time(String d) {
        try {
            return d.matches("\\d+") ? Long.parseLong(d) : new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(d).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    static JsonObject liked(String tid, JsonObject me) {
        for (JsonObject p : s().where("biupraises", "tid", tid)) {
            if (me != null && Store.text(me, "uid").equals(Store.text(p, "uid"))) {
                return p;
            }
        }
        return null;
    }

    static List<String> likers(String tid) {
        List<String> names = new ArrayList<String>();
        for (JsonObject p : s().where("biupraises", "tid", tid)) {
            names.add(Store.text(p, "username"));
        }
        return names;
    }

    /** Newest first: last shown post's time (then pid); "heat": replies*2 + likes. */
    static long key(JsonObject t, boolean heat) {
        String tid = Store.text(t, "tid");
        List<JsonObject> r = replies(tid);
        if (heat) {
            return r.size() * 2 + likers(tid).size();
        }
        JsonObject last = r.isEmpty() ? t : r.get(r.size() - 1);
        return time(Store.text(last, "dateline")) * 10000 + (r.isEmpty() ? 0 : Long.parseLong(Store.text(last, "pid")) % 10000);
    }

    static JsonObject feed(Req q) {
        String fid = q.str("fid").length() == 0 ? fid() : q.str("fid");
        final boolean heat = "heat".equals(q.str("filter"));
        int typeid = q.num("typeid", 0);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject t : s().where("threads", "fid", fid)) {
            if (typeid <= 0 || Store.text(t, "typeid").equals(String.valueOf(typeid))) {
                list.add(t);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(key(b, heat), key(a, heat));
            }
        });
        int per = s().obj("biu").get("perpage").getAsInt();
        int page = Math.max(1, q.num("page", 1));
        JsonArray classes = new JsonArray();
        for (JsonObject c : s().where("threadclasses", "fid", fid)) {
            classes.add(Json.pick(c, "typeid", "name"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject t : Json.page(list, page, per)) {
            out.add(item(t, q.user()));
        }
        return Json.obj("errcode", 0, "errmsg", "", "total", String.valueOf(list.size()),
                "pagecount", String.valueOf(Math.max(1, (list.size() + per - 1) / per)), "threadclass", classes, "threadlist", out);
    }

    static JsonObject item(JsonObject t, JsonObject me) {
        String tid = Store.text(t, "tid");
        JsonObject first = s().first("posts", "tid", tid);
        JsonObject user = s().first("users", "uid", Store.text(t, "authorid"));
        JsonObject cls = s().first("threadclasses", "typeid", Store.text(t, "typeid"));
        JsonObject mine = liked(tid, me);
        JsonArray sort = new JsonArray();
        for (JsonElement img : t.has("images") ? t.getAsJsonArray("images") : new JsonArray()) {
            sort.add(Json.obj("thumb", img));
        }
        List<JsonObject> reps = replies(tid);
        JsonArray rl = new JsonArray();
        for (JsonObject p : reps.subList(Math.max(0, reps.size() - 6), reps.size())) {
            JsonObject quoted = s().first("posts", "pid", Store.text(p, "repquote"));
            rl.add(Json.obj("pid", Store.text(p, "pid"), "author", Store.text(p, "author"), "authorid", Store.text(p, "authorid"),
                    "message", Store.text(p, "message"), "requtename", quoted == null ? "" : Store.text(quoted, "author")));
        }
        return Json.obj("tid", tid, "author", Store.text(t, "author"), "authorid", Store.text(t, "authorid"),
                "avatar", user == null ? "" : Store.text(user, "avatar"), "dateline", String.valueOf(time(Store.text(t, "dateline"))),
                "detailurl", DETAIL + tid, "hasimageattachment", sort.size() > 0 ? "1" : "0",
                "message", first == null ? "" : Store.text(first, "message"), "praid", mine == null ? "" : Store.text(mine, "praid"),
                "praiselist", likers(tid), "sharetext", Store.text(t, "subject"), "typehtml", cls == null ? "" : Store.text(cls, "name"),
                "weiurl", DETAIL + tid, "replies", String.valueOf(reps.size()), "sortlist", sort, "replylist", rl);
    }

    static JsonObject praise(Req q) {
        JsonObject me = q.user();
        String tid = q.str("tid");
        if (me == null) {
            return err("请先登录");
        } else if (s().first("threads", "tid", tid) == null) {
            return err("帖子不存在");
        }
        JsonObject mine = liked(tid, me);
        if ("delete".equals(q.str("type"))) {
            if (mine == null || !Store.text(mine, "praid").equals(q.str("praid"))) {
                return err("您还没有点赞");
            }
            s().remove("biupraises", mine);
            return Json.obj("errcode", 0, "errmsg", "取消点赞", "praid", "");
        } else if (mine != null) {
            return Json.obj("errcode", -1, "errmsg", "您已经点过赞了", "praid", Store.text(mine, "praid"));
        }
        int id = s().nextId("biupraises", "praid");
        s().add("biupraises", Json.obj("praid", id, "tid", tid, "uid", Store.text(me, "uid"), "username", Store.text(me, "username")));
        return Json.obj("errcode", 0, "errmsg", "点赞成功", "praid", String.valueOf(id));
    }

    /** A reply to a Biu thread; a word of biu.modwords keeps it for review (888). Other tids: null (forum). */
    static JsonObject reply(Req q) {
        String tid = q.str("tid");
        JsonObject t = thread(tid);
        if (t == null) {
            return null;
        }
        JsonObject me = q.user();
        String msg = q.str("message").trim();
        if (me == null) {
            return err("请先登录");
        } else if (msg.length() == 0) {
            return err("回复内容不能为空");
        }
        boolean held = false;
        for (JsonElement w : s().obj("biu").getAsJsonArray("modwords")) {
            held |= msg.contains(w.getAsString());
        }
        JsonObject p = Json.obj("pid", s().nextId("posts", "pid"), "tid", t.get("tid"), "first", 0, "authorid", Store.text(me, "uid"),
                "author", Store.text(me, "username"), "dateline", Store.now(), "message", msg);
        if (q.str("repquote").length() > 0) {
            p.addProperty("repquote", q.str("repquote"));
        }
        if (held) {
            p.addProperty("invisible", -2);
        }
        s().add("posts", p);
        return held ? Json.obj("errcode", 888, "errmsg", "回复已提交，需要审核后才能显示") : Json.obj("errcode", 0, "errmsg", "回复成功");
    }

    static JsonObject report(Req q) {
        if (thread(q.str("tid")) == null) {
            return null;
        } else if (q.user() == null) {
            return err("请先登录");
        }
        s().add("biureports", Json.obj("tid", q.str("tid"), "uid", Store.text(q.user(), "uid"), "message", q.str("message")));
        return Json.obj("errcode", 0, "errmsg", "举报成功");
    }

    static String js(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("</", "<\\/");
    }

    /** The detail page: the post, its images (openImage), likes (praise), replies (runJs), report and share. */
    static String page(Req q) throws Exception {
        String tid = q.str("tid");
        JsonObject t = thread(tid);
        if (t == null) {
            return Html.page("详情", "<p>帖子不存在</p>");
        }
        JsonObject first = s().first("posts", "tid", tid);
        JsonObject mine = liked(tid, q.user());
        JsonArray imgs = t.has("images") ? t.getAsJsonArray("images") : new JsonArray();
        String list = Html.esc(js(Json.obj("imglist", imgs).toString()));
        StringBuilder b = new StringBuilder("<p>" + Html.esc(Store.text(t, "author")) + " " + Html.esc(Store.text(t, "dateline")) + "</p><p>"
                + Html.esc(Store.text(first, "message")) + "</p>");
        for (JsonElement img : imgs) {
            b.append("<img src=\"").append(Html.esc(img.getAsString())).append("\" onclick=\"myjs.openImage(this.src,'").append(list).append("')\">");
        }
        b.append("<p><a id=\"praise\" class=\"").append(mine == null ? "" : "on").append("\" onclick=\"myjs.praise()\">赞</a> <span id=\"likers\">")
                .append(Html.esc(String.join("、", likers(tid)))).append("</span></p><ul id=\"replies\">");
        for (JsonObject p : replies(tid)) {
            JsonObject quoted = s().first("posts", "pid", Store.text(p, "repquote"));
            b.append("<li id=\"p").append(Store.text(p, "pid")).append("\" onclick=\"myjs.runJs('").append(tid).append("','")
                    .append(Store.text(p, "pid")).append("','").append(Html.esc(js(Store.text(p, "authorid")))).append("','")
                    .append(Html.esc(js(Store.text(p, "author")))).append("')\">").append(Html.esc(Store.text(p, "author")))
                    .append(quoted == null ? "" : " 回复" + Html.esc(Store.text(quoted, "author"))).append(": ")
                    .append(Html.esc(Store.text(p, "message"))).append("</li>");
        }
        String share = Json.obj("shareSNS", Json.obj("sharelink", java.net.URLEncoder.encode(DETAIL + tid, "UTF-8"), "sharesubject", Store.text(t, "subject"),
                "sharetext", Store.text(t, "subject")), "hidview", "0", "listdata", "1", "praid", mine == null ? "" : Store.text(mine, "praid")).toString();
        b.append("</ul><a onclick=\"myjs.report(").append(tid).append(",0)\">举报</a> <a onclick=\"myjs.weiShare('")
                .append(Html.esc(js(DETAIL + tid))).append("')\">分享</a><script>function $(i){return document.getElementById(i);}"
                + "function changeColor(x){$('praise').className=x?'on':'';}"
                + "function changePraise(c,n){var l=$('likers'),a=l.innerHTML?l.innerHTML.split('、'):[];"
                + "if(c=='1')a.push(n);else a.splice(a.indexOf(n),1);l.innerHTML=a.join('、');}"
                + "function postParameter(u,n,m){var li=document.createElement('li');li.textContent=n+': '+m;$('replies').appendChild(li);}"
                + "function afterdel(p){var e=$('p'+p);if(e)e.parentNode.removeChild(e);}"
                + "function switchNightMode(m){document.body.style.background=m=='1'?'#222':'#fff';}"
                + "window.onload=function(){myjs.jiaohu('").append(js(share)).append("');};</script>");
        return Html.page(Store.text(t, "subject"), b.toString());
    }
}
