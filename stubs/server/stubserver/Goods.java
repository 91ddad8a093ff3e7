/*
 * Part of the stand-in API server: goods. Category coupon lists, the hot-sale rank, the PDD and
 * JD channels, brands, the circle posts and the promotion lists are filtered, sorted by the app's
 * sort codes and paged from the seed data in data.json ("goods", "brands", "brand_cats",
 * "circle", "posters", "hot_tags", "pdd_ads", "jd_ads", "pages", "taobao_orders"). Links it
 * hands out carry the user's pid; share links get short codes that redirect. A user's Taobao
 * authorization is done once their callback path is requested, and the goods answers show it.
 *
 * It also serves the outside hosts' paths the app maps onto this server: the Taobao search
 * suggestions (/sug), the bought-order list (/h5/mtop.order.queryboughtlist/4.0/), the
 * authorization page and its callback, update packages (/apk/), and small pages for items
 * (/item/), site pages (/page/) and short links (/s/).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Req;

public class Goods {
    private static final int PAGE_SIZE = 10;
    /** The GoodsInfo fields a goods answer carries, besides has_coupon, auth_status, auth_url. */
    private static final String[] INFO = {"num_iid", "title", "pic_url", "zk_final_price", "price", "after_price",
            "quan_price", "volume", "share_money", "fanli", "shop_type", "click_url", "ems", "nick", "tips", "sales_sataus"};
    private static final Pattern ITEM_ID = Pattern.compile("/item/([^/?#]+)\\.html");

    private final ApiServer server;
    /** Uids whose Taobao authorization has come back through the callback. */
    private final Set<String> authorized = new HashSet<>();
    /** Short-link codes and the links they stand for. */
    private final Map<String, String> shortLinks = new HashMap<>();

    Goods(ApiServer server, HttpServer http) {
        this.server = server;
        server.on("itaoke.app.hot.search", r -> server.data.getJSONArray("hot_tags"));
        server.on("itaoke.app.autosearch", this::autoSearch);
        server.on("itaoke.cat.coupon.get", this::couponGet);
        server.on("itaoke.app.item.deatil", this::detail);
        server.on("itaoke.app.item.tranfrom", this::tranfrom);
        server.on("itaoke.app.item.share", this::share);
        server.on("itaoke.app.convert", this::convert);
        server.on("itaoke.app.tboauth.check", this::tboauthCheck);
        server.on("itaoke.app.item.rank", this::rank);
        server.on("itaoke.app.pdd.get", r -> channel(r, "2", "pdd_catid", "pdd_ads"));
        server.on("itaoke.app.jd.get", r -> channel(r, "3", "jd_catid", "jd_ads"));
        server.on("itaoke.app.brand.cats.get", r -> server.data.getJSONArray("brand_cats"));
        server.on("itaoke.app.brand.get", this::brands);
        server.on("itaoke.app.brand.coupon.get", this::brandGoods);
        server.on("itaoke.app.circle.index", this::circle);
        server.on("itaoke.app.spread.get", this::spread);
        server.on("itaoke.app.spread.share", this::spreadShare);
        server.on("itaoke.app.poster.list", this::posters);
        http.createContext("/sug", guard(this::suggest));
        http.createContext("/h5/mtop.order.queryboughtlist/4.0/", guard(this::boughtList));
        http.createContext("/oauth/authorize", guard(this::authorizePage));
        http.createContext("/tboauth/callback", guard(this::tboauthCallback));
        http.createContext("/apk/", guard(this::apk));
        http.createContext("/item/", guard(this::itemPage));
        http.createContext("/page/", guard(this::sitePage));
        http.createContext("/s/", guard(this::shortLink));
    }

    // ---- API methods ----

    /** The clipboard text (Base64 "content"): an item whose title matches, else a search offer. */
    private Object autoSearch(Req r) {
        String text;
        try {
            text = new String(Base64.getDecoder().decode(r.get("content").trim()), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            text = "";
        }
        JSONObject answer = new JSONObject(true);
        answer.put("title", text);
        answer.put("show_type", 0);
        if (text.isEmpty()) {
            return answer;
        }
        for (JSONObject g : goods()) {
            String title = g.getString("title");
            if (title.contains(text) || text.contains(title)) {
                JSONObject item = new JSONObject(true);
                item.put("title", title);
                item.put("price", g.getString("zk_final_price"));
                item.put("pic_url", g.getString("pic_url"));
                item.put("click_url", g.getString("click_url"));
                answer.put("title", title);
                answer.put("show_type", 1);
                answer.put("item_ifno", item);
                return answer;
            }
        }
        return answer;
    }

    /**
     * Taobao and Tmall goods of a category ("0" or empty: all) and of a page's channel (type, one
     * of the goods' "types"; empty: all), sorted and paged.
     */
    private Object couponGet(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : goods()) {
            if (taobao(g) && inCategory(g, r.get("catId"))
                    && (r.get("type").isEmpty() || g.containsKey("types") && g.getJSONArray("types").contains(r.get("type")))) {
                list.add(g);
            }
        }
        return infos(page(sort(list, r.get("sort")), r.getInt("p", 1), PAGE_SIZE), r.get("uid"));
    }

    /** The hot-sale rank: Taobao and Tmall goods of a category by monthly sales. */
    private Object rank(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : goods()) {
            if (taobao(g) && inCategory(g, r.get("catId"))) {
                list.add(g);
            }
        }
        return infos(page(sort(list, "volume desc"), r.getInt("p", 1), PAGE_SIZE), r.get("uid"));
    }

    /** The item's detail: its fields and its small pictures. */
    private Object detail(Req r) {
        JSONObject g = item(r.need("num_iid", "缺少商品编号"));
        if (g == null) {
            throw new ApiError("1011", "商品不存在或已下架");
        }
        JSONObject answer = info(g, r.get("uid"));
        JSONObject images = new JSONObject();
        images.put("strings", g.getJSONArray("small_images"));
        answer.put("small_images", images);
        return answer;
    }

    /** The buying link with the pid attached; PDD links also get the link that opens its app. */
    private Object tranfrom(Req r) {
        String url = r.need("click_url", "缺少商品链接");
        String pid = pid(r.get("pid"), r.get("uid"));
        JSONObject answer = new JSONObject(true);
        answer.put("click_url", withParam(url, "pid", pid));
        if ("2".equals(r.get("shop_type"))) {
            Matcher m = ITEM_ID.matcher(url);
            answer.put("app_click_url", m.find()
                    ? "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id=" + m.group(1) + "&pid=" + pid : "");
        }
        return answer;
    }

    /** A short link and a Taobao token for the link, and the item's pictures to share. */
    private Object share(Req r) {
        String url = r.need("url", "缺少分享链接");
        JSONObject answer = new JSONObject(true);
        answer.put("short_url", shorten(url));
        String shopType = r.get("shop_type");
        answer.put("taotoken", shopType.isEmpty() || "0".equals(shopType) || "1".equals(shopType)
                ? "￥" + ApiServer.md5(url).substring(0, 11).toUpperCase() + "￥" : "");
        JSONArray images = new JSONArray();
        JSONObject g = item(r.get("num_iid"));
        if (g != null) {
            images.add(g.getString("pic_url"));
            images.addAll(g.getJSONArray("small_images"));
        } else if (!r.get("pic_url").isEmpty()) {
            images.add(r.get("pic_url"));
        }
        answer.put("images", images);
        return answer;
    }

    /**
     * The coupon link of an item for the user, with the user's pid: the coupon link the page sent
     * (quan_url), else the item page.
     */
    private Object convert(Req r) {
        String numIid = r.need("num_iid", "缺少商品编号");
        JSONObject g = item(numIid);
        String url = !r.get("quan_url").isEmpty() ? r.get("quan_url")
                : g != null ? g.getString("click_url") : "{host}/item/" + numIid + ".html";
        JSONObject answer = new JSONObject();
        answer.put("click_url", withParam(url, "pid", pid("", r.get("uid"))));
        return answer;
    }

    /** 1 once the user's authorization callback came, 0 while it has not, 2 for no such user. */
    private Object tboauthCheck(Req r) {
        String uid = r.get("uid");
        JSONObject answer = new JSONObject(true);
        if (user(uid) == null) {
            answer.put("o_status", 2);
            answer.put("msg", "用户不存在，请重新登录");
            answer.put("id", "");
        } else if (authorized.contains(uid)) {
            answer.put("o_status", 1);
            answer.put("msg", "授权成功");
            answer.put("id", uid);
        } else {
            answer.put("o_status", 0);
            answer.put("msg", "等待授权");
            answer.put("id", "");
        }
        return answer;
    }

    /**
     * PDD (shop type "2") or JD ("3") goods of the category whose pdd_catid / jd_catid is catId
     * ("0" or empty: all), matching q, sorted and paged, with the channel's ads.
     */
    private Object channel(Req r, String shopType, String catKey, String adsKey) {
        String catId = r.get("catId");
        String category = null;
        if (!catId.isEmpty() && !"0".equals(catId)) {
            category = "";
            for (Object o : server.data.getJSONArray("categories")) {
                JSONObject c = (JSONObject) o;
                if (catId.equals(c.getString(catKey))) {
                    category = c.getString("id");
                }
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : goods()) {
            if (shopType.equals(g.getString("shop_type")) && (category == null || category.equals(g.getString("cid")))
                    && g.getString("title").contains(r.get("q"))) {
                list.add(g);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("ad", server.data.getJSONArray(adsKey));
        answer.put("list", infos(page(sort(list, r.get("sort")), r.getInt("p", 1), PAGE_SIZE), r.get("uid")));
        return answer;
    }

    /** Brands of a brand category ("0" or empty: all), paged, with their best-selling goods. */
    private Object brands(Req r) {
        String catId = r.get("catId");
        List<JSONObject> brands = new ArrayList<>();
        List<JSONObject> hot = new ArrayList<>();
        for (Object o : server.data.getJSONArray("brands")) {
            JSONObject b = (JSONObject) o;
            if (catId.isEmpty() || "0".equals(catId) || catId.equals(b.getString("cat_id"))) {
                brands.add(b);
                hot.addAll(brandItems(b));
            }
        }
        JSONArray hotAnswer = new JSONArray();
        for (JSONObject g : page(sort(hot, "volume desc"), 1, 6)) {
            JSONObject h = pick(g, "num_iid", "pic_url", "title", "price", "tips");
            hotAnswer.add(h);
        }
        JSONArray list = new JSONArray();
        for (JSONObject b : page(brands, r.getInt("p", 1), PAGE_SIZE)) {
            JSONObject brand = new JSONObject(true);
            brand.put("newpic", b.getString("newpic"));
            brand.put("title", b.getString("title"));
            brand.put("activityId", b.getString("activityId"));
            JSONArray items = new JSONArray();
            for (JSONObject g : brandItems(b)) {
                items.add(pick(g, "num_iid", "pic_url", "title", "price"));
            }
            brand.put("item_list", items);
            list.add(brand);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("hot", hotAnswer);
        answer.put("list", list);
        return answer;
    }

    /** One brand's goods, sorted and paged, with its banner. */
    private Object brandGoods(Req r) {
        JSONObject brand = null;
        for (Object o : server.data.getJSONArray("brands")) {
            if (((JSONObject) o).getString("activityId").equals(r.get("activityId"))) {
                brand = (JSONObject) o;
            }
        }
        if (brand == null) {
            throw new ApiError("1011", "品牌活动不存在或已结束");
        }
        JSONArray list = new JSONArray();
        for (JSONObject g : page(sort(brandItems(brand), r.get("sort")), r.getInt("p", 1), PAGE_SIZE)) {
            JSONObject row = pick(g, "num_iid", "pic_url", "title", "volume", "share_money", "after_price", "shop_type",
                    "quan_price", "tips");
            row.put("has_coupon", hasCoupon(g));
            list.add(row);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("banner", brand.getString("banner"));
        answer.put("list", list);
        return answer;
    }

    /** Circle posts of a type ("0" hot goods, "1" material), newest first, paged by page_size. */
    private Object circle(Req r) {
        List<JSONObject> posts = new ArrayList<>();
        for (Object o : server.data.getJSONArray("circle")) {
            JSONObject post = (JSONObject) o;
            if (post.getString("type").equals(r.get("type").isEmpty() ? "0" : r.get("type"))) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparing((JSONObject p) -> p.getString("create_time")).reversed());
        JSONArray answer = new JSONArray();
        for (JSONObject post : page(posts, r.getInt("p", 1), r.getInt("page_size", PAGE_SIZE))) {
            JSONObject row = pick(post, "title", "shares", "username", "create_time", "desc", "avatar");
            JSONArray pics = new JSONArray();
            pics.addAll(post.getJSONArray("pic_mat"));
            row.put("pic_mat", pics);
            JSONArray items = new JSONArray();
            for (Object id : post.getJSONArray("goods")) {
                JSONObject g = item((String) id);
                if (g != null) {
                    items.add(info(g, ""));
                }
            }
            row.put("pic_data", items);
            answer.add(row);
        }
        return answer;
    }

    /**
     * Goods to promote: Taobao and Tmall goods ("1": Tmall only) of a category ("0": all) whose
     * title holds q and whose after-coupon price lies within minPrice..maxPrice, sorted by the
     * codes "" / price_desc / price_asc / volume_desc, paged; each with the user's share link.
     */
    private Object spread(Req r) {
        double min = number(r.get("minPrice"), Double.NEGATIVE_INFINITY);
        double max = number(r.get("maxPrice"), Double.POSITIVE_INFINITY);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : goods()) {
            double price = number(g.getString("after_price"), 0);
            if (taobao(g) && (!"1".equals(r.get("shop_type")) || "1".equals(g.getString("shop_type")))
                    && inCategory(g, r.get("catId")) && g.getString("title").contains(r.get("q"))
                    && price >= min && price <= max) {
                list.add(g);
            }
        }
        String sort = r.get("sort").replace("price_", "coupon_price ").replace("volume_", "volume ");
        String pid = pid("", r.get("uid"));
        JSONArray answer = new JSONArray();
        for (JSONObject g : page(sort(list, sort), r.getInt("p", 1), PAGE_SIZE)) {
            JSONObject row = pick(g, "title", "num_iid");
            row.put("dx", "0");
            row.put("coupon_end_time", g.getString("coupon_end_time"));
            row.put("quan_price", g.getString("quan_price"));
            row.put("coupon_price", g.getString("zk_final_price"));
            row.put("after_price", g.getString("after_price"));
            row.put("click_url", g.getString("click_url"));
            row.put("quan_url", withParam(g.getString("click_url"), "quan", g.getString("quan_price")));
            row.put("pic_url", g.getString("pic_url"));
            row.put("commission_rate", String.format("%.1f",
                    100 * number(g.getString("share_money"), 0) / Math.max(0.01, number(g.getString("after_price"), 0))));
            row.put("long_url", withParam(g.getString("click_url"), "pid", pid));
            row.put("share_money", g.getString("share_money"));
            answer.add(row);
        }
        return answer;
    }

    /** One share link for the chosen goods (comma-separated num_iids), long and short. */
    private Object spreadShare(Req r) {
        String[] ids = r.need("num_iids", "请选择要推广的商品").split(",");
        String pid = pid("", r.get("uid"));
        for (String id : ids) {
            if (item(id.trim()) == null) {
                throw new ApiError("1011", "商品不存在或已下架");
            }
        }
        String longUrl = ids.length == 1
                ? withParam(item(ids[0].trim()).getString("click_url"), "pid", pid)
                : "{host}/page/spread.html?num_iids=" + String.join(",", ids).replace(" ", "") + "&pid=" + pid;
        JSONObject answer = new JSONObject(true);
        answer.put("short_url", shorten(longUrl));
        answer.put("long_url", longUrl);
        return answer;
    }

    /** The invite posters, each carrying the user's invite code, and the rules text. */
    private Object posters(Req r) {
        JSONObject user = user(r.get("uid"));
        if (user == null) {
            throw new ApiError("1010", "请先登录");
        }
        JSONObject seed = server.data.getJSONObject("posters");
        JSONArray list = new JSONArray();
        for (Object url : seed.getJSONArray("list")) {
            JSONObject poster = new JSONObject();
            poster.put("url", withParam((String) url, "invite", user.getString("invitecode")));
            list.add(poster);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("desc", seed.getString("desc"));
        answer.put("list", list);
        return answer;
    }

    // ---- other paths ----

    /** Taobao search suggestions: {"result": [[title, sales], ...]} for goods titles holding q. */
    private void suggest(HttpExchange ex, Map<String, String> params) throws IOException {
        String q = params.getOrDefault("q", "").trim().toLowerCase();
        JSONArray result = new JSONArray();
        if (!q.isEmpty()) {
            for (JSONObject g : goods()) {
                if (g.getString("title").toLowerCase().contains(q) && result.size() < PAGE_SIZE) {
                    JSONArray row = new JSONArray();
                    row.add(g.getString("title"));
                    row.add(g.getString("volume"));
                    result.add(row);
                }
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("result", result);
        json(ex, answer);
    }

    /**
     * The Taobao bought-order list. The request is signed as Taobao's H5 API signs it: md5 of the
     * token (the part of the "_m_h5_tk" cookie before "_"), t, appKey and data joined with "&".
     * Answers data.group: one entry per order, keyed by its order id, holding its cells.
     */
    private void boughtList(HttpExchange ex, Map<String, String> params) throws IOException {
        String token = "";
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("_m_h5_tk")) {
                    token = kv[1].split("_")[0];
                }
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("api", params.getOrDefault("api", ""));
        answer.put("v", params.getOrDefault("v", ""));
        String data = params.getOrDefault("data", "");
        if (token.isEmpty()) {
            answer.put("ret", new String[]{"FAIL_SYS_TOKEN_EMPTY::令牌为空"});
            answer.put("data", new JSONObject());
        } else if (!ApiServer.md5(token + "&" + params.get("t") + "&" + params.get("appKey") + "&" + data)
                .equalsIgnoreCase(params.get("sign"))) {
            answer.put("ret", new String[]{"FAIL_SYS_ILLEGAL_ACCESS::非法请求"});
            answer.put("data", new JSONObject());
        } else {
            int page = 1;
            try {
                page = Math.max(1, JSON.parseObject(data).getIntValue("page"));
            } catch (RuntimeException e) {
                // no page in data: the first
            }
            List<JSONObject> orders = new ArrayList<>();
            for (Object o : server.data.getJSONArray("taobao_orders")) {
                orders.add((JSONObject) o);
            }
            JSONArray group = new JSONArray();
            for (JSONObject order : page(orders, page, PAGE_SIZE)) {
                JSONObject cellData = new JSONObject(true);
                cellData.put("id", "item_" + order.getString("mainOrderId"));
                cellData.put("type", "item");
                cellData.put("tag", "item");
                cellData.put("fields", order);
                JSONArray cells = new JSONArray();
                cells.add(cellData);
                JSONObject cell = new JSONObject(true);
                cell.put("cellType", "item");
                cell.put("cellData", cells);
                JSONArray orderCells = new JSONArray();
                orderCells.add(cell);
                JSONObject entry = new JSONObject();
                entry.put(order.getString("mainOrderId"), orderCells);
                group.add(entry);
            }
            JSONObject body = new JSONObject();
            body.put("group", group);
            answer.put("ret", new String[]{"SUCCESS::调用成功"});
            answer.put("data", body);
        }
        json(ex, answer);
    }

    /** The Taobao authorization page: agreeing goes to this server's callback for the uid. */
    private void authorizePage(HttpExchange ex, Map<String, String> params) throws IOException {
        String uid = params.getOrDefault("uid", "");
        html(ex, 200, "淘宝授权", "<a href=\"/tboauth/callback?uid=" + escape(uid) + "\">同意授权</a>");
    }

    /** The authorization callback: marks the uid authorized. */
    private void tboauthCallback(HttpExchange ex, Map<String, String> params) throws IOException {
        String uid = params.getOrDefault("uid", "");
        if (user(uid) == null) {
            html(ex, 400, "授权失败", "");
            return;
        }
        authorized.add(uid);
        html(ex, 200, "授权成功", "");
    }

    /** An update package: an empty zip archive. */
    private void apk(HttpExchange ex, Map<String, String> params) throws IOException {
        byte[] body = new byte[22];
        body[0] = 'P';
        body[1] = 'K';
        body[2] = 5;
        body[3] = 6;
        ApiServer.reply(ex, 200, "application/vnd.android.package-archive", body);
    }

    /** /item/<num_iid>.html: the item's title. */
    private void itemPage(HttpExchange ex, Map<String, String> params) throws IOException {
        Matcher m = ITEM_ID.matcher(ex.getRequestURI().getPath());
        JSONObject g = m.find() ? item(m.group(1)) : null;
        if (g == null) {
            html(ex, 404, "宝贝不存在", "");
            return;
        }
        html(ex, 200, g.getString("title"), "");
    }

    /** /page/<name>.html: the page's title from "pages". */
    private void sitePage(HttpExchange ex, Map<String, String> params) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/page/".length()).replaceAll("\\.html$", "");
        String title = server.data.getJSONObject("pages").getString(name);
        if (title == null) {
            html(ex, 404, "页面不存在", "");
            return;
        }
        html(ex, 200, title, "");
    }

    /** /s/<code>: redirects to the link the code stands for. */
    private void shortLink(HttpExchange ex, Map<String, String> params) throws IOException {
        String url = shortLinks.get(ex.getRequestURI().getPath().substring("/s/".length()));
        if (url == null) {
            html(ex, 404, "链接不存在", "");
            return;
        }
        ex.getResponseHeaders().set("Location", url.replace("{host}", server.host()));
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    // ---- helpers ----

    private interface Page {
        void serve(HttpExchange ex, Map<String, String> params) throws IOException;
    }

    private static HttpHandler guard(Page page) {
        return ex -> {
            try {
                Map<String, String> params = new TreeMap<>();
                ApiServer.parse(ex.getRequestURI().getRawQuery(), params);
                page.serve(ex, params);
            } catch (RuntimeException e) {
                e.printStackTrace();
                ApiServer.reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    private void json(HttpExchange ex, Object answer) throws IOException {
        String text = JSON.toJSONString(answer).replace("{host}", server.host());
        ApiServer.reply(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, int status, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
        ApiServer.reply(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private List<JSONObject> goods() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : server.data.getJSONArray("goods")) {
            list.add((JSONObject) o);
        }
        return list;
    }

    private JSONObject item(String numIid) {
        for (JSONObject g : goods()) {
            if (g.getString("num_iid").equals(numIid)) {
                return g;
            }
        }
        return null;
    }

    private List<JSONObject> brandItems(JSONObject brand) {
        List<JSONObject> list = new ArrayList<>();
        for (Object id : brand.getJSONArray("goods")) {
            JSONObject g = item((String) id);
            if (g != null) {
                list.add(g);
            }
        }
        return list;
    }

    private JSONObject user(String uid) {
        for (Object o : server.data.getJSONArray("users")) {
            if (((JSONObject) o).getString("uid").equals(uid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The pid given, else the user's, else the app's default from the launch data. */
    private String pid(String given, String uid) {
        if (!given.isEmpty()) {
            return given;
        }
        JSONObject user = user(uid);
        if (user != null && !user.getString("user_pid").isEmpty()) {
            return user.getString("user_pid");
        }
        return server.data.getJSONObject("launch").getString("pid");
    }

    private static boolean taobao(JSONObject g) {
        return "0".equals(g.getString("shop_type")) || "1".equals(g.getString("shop_type"));
    }

    private static boolean inCategory(JSONObject g, String catId) {
        return catId.isEmpty() || "0".equals(catId) || catId.equals(g.getString("cid"));
    }

    private static int hasCoupon(JSONObject g) {
        return number(g.getString("quan_price"), 0) > 0 ? 1 : 0;
    }

    /** A goods item as GoodsInfo; Taobao goods ask a user not yet authorized to authorize. */
    private JSONObject info(JSONObject g, String uid) {
        JSONObject o = pick(g, INFO);
        o.put("has_coupon", hasCoupon(g));
        boolean ask = taobao(g) && "1".equals(server.data.getJSONObject("launch").getString("taobao_auth"))
                && user(uid) != null && !authorized.contains(uid);
        o.put("auth_status", ask ? 1 : 0);
        o.put("auth_url", ask ? "{host}/oauth/authorize?uid=" + uid : "");
        return o;
    }

    private JSONArray infos(List<JSONObject> list, String uid) {
        JSONArray a = new JSONArray();
        for (JSONObject g : list) {
            a.add(info(g, uid));
        }
        return a;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, from.getString(k) == null ? "" : from.getString(k));
        }
        return o;
    }

    /**
     * Orders by the app's sort codes "<field> desc|asc": volume, id (newest), tui (recommended),
     * share_money, coupon_price (the after-coupon price); "" keeps the seed order.
     */
    private static List<JSONObject> sort(List<JSONObject> list, String sort) {
        String[] parts = sort.trim().split("\\s+");
        String key;
        switch (parts[0]) {
            case "volume":
            case "id":
            case "tui":
            case "share_money":
                key = parts[0];
                break;
            case "coupon_price":
                key = "after_price";
                break;
            default:
                return list;
        }
        Comparator<JSONObject> c = Comparator.comparingDouble(g -> number(g.getString(key), 0));
        List<JSONObject> sorted = new ArrayList<>(list);
        sorted.sort(parts.length > 1 && "asc".equals(parts[1]) ? c : c.reversed());
        return sorted;
    }

    /** Page p (from 1) of the given size; empty past the end. */
    private static <T> List<T> page(List<T> list, int p, int size) {
        int from = Math.max(0, (p - 1) * size);
        if (size <= 0 || from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static double number(String text, double def) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The url with the parameter set to the value, replaced if present, else appended. */
    static String withParam(String url, String name, String value) {
        String v = value == null ? "" : value;
        Matcher m = Pattern.compile("([?&])" + Pattern.quote(name) + "=[^&#]*").matcher(url);
        if (m.find()) {
            return url.substring(0, m.start()) + m.group(1) + name + "=" + v + url.substring(m.end());
        }
        return url + (url.contains("?") ? "&" : "?") + name + "=" + v;
    }

    /** A short link on this server for the url; one code per url. */
    private String shorten(String url) {
        for (Map.Entry<String, String> e : shortLinks.entrySet()) {
            if (e.getValue().equals(url)) {
                return "{host}/s/" + e.getKey();
            }
        }
        String code = Integer.toString(1000 + shortLinks.size(), 36);
        shortLinks.put(code, url);
        return "{host}/s/" + code;
    }
}
