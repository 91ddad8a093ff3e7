/*
 * Part of the stand-in API server: share posts ("晒单") and uploads. Posts come from data.json
 * "shares" (author uid, the order it shows, text, comma-separated image URLs, the uids that liked
 * it, comments); users publish new ones about their own orders, like a post once, and comment.
 * Uploaded pictures and avatars are kept in memory and served back at /upload/<n>.png.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Req;

public class Posts {
    private final ApiServer server;
    private int nextPostId;

    Posts(ApiServer server) {
        this.server = server;
        JSONArray shares = server.data.getJSONArray("shares");
        Money.dated(shares, "create_time");
        for (Object o : shares) {
            JSONObject post = (JSONObject) o;
            Money.dated(post.getJSONArray("comments"), "create_time");
            nextPostId = Math.max(nextPostId, Integer.parseInt(post.getString("id")));
        }
        nextPostId++;
        server.on("itaoke.app.share.list", r -> list(r, Money.maybeSession(server, r), false));
        server.on("itaoke.app.share.mylist", r -> list(r, server.users.session(r), true));
        server.on("itaoke.app.share.detail", this::detail);
        server.on("itaoke.app.share.ding", this::ding);
        server.on("itaoke.app.share.comment", this::comment);
        server.on("itaoke.app.share.itemselect", this::itemSelect);
        server.on("itaoke.app.share.publish", this::publish);
        server.on("itaoke.app.img.upload", this::imgUpload);
        server.on("itaoke.app.avatar.upload", this::avatarUpload);
    }

    private JSONObject post(String id) {
        for (JSONObject p : Money.select(server.data.getJSONArray("shares"), p -> p.getString("id").equals(id))) {
            return p;
        }
        throw new ApiError("1081", "该晒单不存在或已删除");
    }

    private JSONObject author(String uid) {
        JSONObject user = Money.user(server, uid);
        return user == null ? new JSONObject() : user;
    }

    /** All posts (or the user's own), newest first; already_ding tells whether the user liked each. */
    private Object list(Req r, JSONObject user, boolean own) {
        String me = user == null ? "" : user.getString("uid");
        List<JSONObject> posts = Money.select(server.data.getJSONArray("shares"), p -> !own || p.getString("uid").equals(me));
        posts.sort(Money.newest("create_time"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : posts) {
            JSONObject author = author(p.getString("uid"));
            JSONObject row = new JSONObject();
            row.put("id", p.getString("id"));
            row.put("nickname", author.getString("nickname"));
            row.put("avatar", author.getString("avatar"));
            row.put("content", p.getString("content"));
            row.put("img", p.getString("img"));
            row.put("praise", String.valueOf(p.getJSONArray("dings").size()));
            row.put("pnum", String.valueOf(p.getJSONArray("comments").size()));
            row.put("already_ding", p.getJSONArray("dings").contains(me) ? 1 : 0);
            rows.add(row);
        }
        return Money.page(rows, r.getInt("p", 1), Money.PAGE);
    }

    /** One post with the item of its order and its comments, newest first. */
    private Object detail(Req r) {
        JSONObject p = post(r.get("share_id"));
        JSONObject author = author(p.getString("uid"));
        JSONObject answer = new JSONObject();
        answer.put("id", p.getString("id"));
        answer.put("avatar", author.getString("avatar"));
        answer.put("nickname", author.getString("nickname"));
        answer.put("content", p.getString("content"));
        answer.put("img", p.getString("img"));
        answer.put("praise", String.valueOf(p.getJSONArray("dings").size()));
        JSONObject item = null;
        for (JSONObject o : Money.select(server.data.getJSONArray("orders"), o -> o.getString("orderid").equals(p.getString("orderid")))) {
            item = new JSONObject();
            item.put("title", o.getString("title"));
            item.put("price", o.getString("price"));
            item.put("pic_url", o.getString("pic_url"));
            item.put("click_url", "{host}/page/item.html?id=" + o.getString("num_iid"));
        }
        answer.put("item", item);
        List<JSONObject> comments = Money.select(p.getJSONArray("comments"), c -> true);
        comments.sort(Money.newest("create_time"));
        JSONArray list = new JSONArray();
        for (JSONObject c : comments) {
            JSONObject commenter = author(c.getString("uid"));
            JSONObject row = new JSONObject();
            row.put("create_time", c.getString("create_time"));
            row.put("nickname", commenter.getString("nickname"));
            row.put("avatar", commenter.getString("avatar"));
            row.put("content", c.getString("content"));
            list.add(row);
        }
        answer.put("comment", list);
        return answer;
    }

    private static JSONObject msg(String text) {
        JSONObject answer = new JSONObject();
        answer.put("msg", text);
        return answer;
    }

    /**
     * A like counts once per user, and the same request again takes it back, as the screens
     * show a second tap. They read "msg" from the answer's text.
     */
    private Object ding(Req r) {
        String me = server.users.session(r).getString("uid");
        JSONObject p = post(r.get("share_id"));
        JSONArray dings = p.getJSONArray("dings");
        if (dings.remove(me)) {
            return msg("已取消点赞");
        }
        dings.add(me);
        return msg("点赞成功");
    }

    private Object comment(Req r) {
        String me = server.users.session(r).getString("uid");
        JSONObject p = post(r.get("share_id"));
        String content = r.get("content").trim();
        if (content.isEmpty()) {
            throw new ApiError("1001", "评论内容不能为空");
        }
        JSONObject c = new JSONObject();
        c.put("uid", me);
        c.put("content", content);
        c.put("create_time", String.valueOf(Money.now()));
        p.getJSONArray("comments").add(c);
        return msg("评论成功");
    }

    /** The user's valid (not refunded) orders to pick the item of a post from, newest first. */
    private Object itemSelect(Req r) {
        String me = server.users.session(r).getString("uid");
        List<JSONObject> orders = Money.ordersOf(server, me);
        orders.sort(Money.newest("create_time"));
        JSONArray list = new JSONArray();
        for (JSONObject o : orders) {
            if (!"2".equals(o.getString("status"))) {
                JSONObject row = new JSONObject();
                row.put("orderid", o.getString("orderid"));
                row.put("title", o.getString("title"));
                row.put("pic_url", o.getString("pic_url"));
                list.add(row);
            }
        }
        return list;
    }

    /** A new post about one of the user's orders; img is the rel_img_url of an upload (or URLs). */
    private Object publish(Req r) {
        String me = server.users.session(r).getString("uid");
        String content = r.need("content", "评论内容不能为空").trim();
        String orderid = r.need("orderid", "请先选择一个商品");
        if (Money.select(server.data.getJSONArray("orders"), o -> o.getString("orderid").equals(orderid) && me.equals(o.getString("uid"))).isEmpty()) {
            throw new ApiError("1082", "只能晒自己的订单");
        }
        List<String> urls = new ArrayList<>();
        for (String img : r.need("img", "请至少添加一张图片").split(",")) {
            img = img.trim();
            if (!img.isEmpty()) {
                urls.add(img.startsWith("http") || img.startsWith("{host}") ? img : "{host}/" + img);
            }
        }
        JSONObject post = new JSONObject();
        post.put("id", String.valueOf(nextPostId++));
        post.put("uid", me);
        post.put("orderid", orderid);
        post.put("content", content);
        post.put("img", String.join(",", urls));
        post.put("create_time", String.valueOf(Money.now()));
        post.put("dings", new JSONArray());
        post.put("comments", new JSONArray());
        server.data.getJSONArray("shares").add(0, post);
        JSONObject answer = msg("发布成功");
        answer.put("id", post.getString("id"));
        return answer;
    }

    /** The uploaded files of one multipart field, in the order they were sent. */
    private static List<byte[]> files(Req r, String field) {
        Map<Integer, byte[]> sorted = new TreeMap<>();
        for (Map.Entry<String, byte[]> e : r.files.entrySet()) {
            int hash = e.getKey().lastIndexOf('#');
            if (e.getKey().substring(0, hash).equals(field)) {
                sorted.put(Integer.parseInt(e.getKey().substring(hash + 1)), e.getValue());
            }
        }
        return new ArrayList<>(sorted.values());
    }

    /** Keeps an upload and answers its path below the host ("upload/<n>.png"). */
    private String store(byte[] content) {
        String path = "upload/" + (server.uploads.size() + 1) + ".png";
        server.uploads.put("/" + path, content);
        return path;
    }

    /**
     * Stores the pictures ("img" parts). Several come back as one answer: img_url holds their
     * full URLs and rel_img_url their paths below the host, each comma-separated in upload order.
     */
    private Object imgUpload(Req r) {
        server.users.session(r);
        List<byte[]> images = files(r, "img");
        if (images.isEmpty()) {
            throw new ApiError("1070", "请选择要上传的图片");
        }
        List<String> urls = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        for (byte[] image : images) {
            String path = store(image);
            paths.add(path);
            urls.add("{host}/" + path);
        }
        JSONObject answer = new JSONObject();
        answer.put("up_status", "1");
        answer.put("up_msg", "上传成功");
        answer.put("img_url", String.join(",", urls));
        answer.put("rel_img_url", String.join(",", paths));
        return answer;
    }

    /** Stores the "avatar" part and makes it the user's avatar. */
    private Object avatarUpload(Req r) {
        JSONObject user = server.users.session(r);
        List<byte[]> images = files(r, "avatar");
        JSONObject answer = new JSONObject();
        if (images.isEmpty()) {
            answer.put("up_status", "0");
            answer.put("up_msg", "请选择头像图片");
            answer.put("avatar_url", user.getString("avatar"));
            return answer;
        }
        user.put("avatar", "{host}/" + store(images.get(0)));
        answer.put("up_status", "1");
        answer.put("up_msg", "头像修改成功");
        answer.put("avatar_url", user.getString("avatar"));
        return answer;
    }
}
