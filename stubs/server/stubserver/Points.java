/*
 * Part of the stand-in API server: points. A daily sign-in adds score_mall.sign_score points once
 * a day; the points mall lists data.json "score_products" (virtual and physical, each with its
 * stock) by category; an exchange takes the points, lowers the stock and records the exchange
 * (virtual ones are done at once, physical ones wait for shipping to the chosen address). The
 * user's delivery addresses ("addresses") can be added, edited, made default and deleted. Points
 * earned are logged in "score_log", which the account record's points tab lists.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Req;

public class Points {
    private final ApiServer server;
    /** Day of each user's last sign-in, by uid. */
    private final Map<String, LocalDate> signed = new HashMap<>();
    private int nextAddressId;

    Points(ApiServer server) {
        this.server = server;
        Money.dated(server.data.getJSONArray("score_log"), "add_time");
        Money.dated(server.data.getJSONArray("score_exchanges"), "add_time");
        for (Object o : server.data.getJSONArray("addresses")) {
            nextAddressId = Math.max(nextAddressId, Integer.parseInt(((JSONObject) o).getString("id")));
        }
        nextAddressId++;
        server.on("itaoke.app.user.sign", this::sign);
        server.on("itaoke.app.score.pro", this::mall);
        server.on("itaoke.app.score.record", this::record);
        server.on("itaoke.app.score.list", this::list);
        server.on("itaoke.app.score.prodetail", this::detail);
        server.on("itaoke.app.score.saveorder", this::saveOrder);
        server.on("itaoke.app.score.phyexchange", this::exchange);
        server.on("itaoke.app.score.addrlist", r -> addresses(server.users.session(r).getString("uid")));
        server.on("itaoke.app.score.optaddr", this::saveAddress);
        server.on("itaoke.app.score.defaultaddr", this::defaultAddress);
        server.on("itaoke.app.score.deladdr", this::deleteAddress);
    }

    private Object sign(Req r) {
        JSONObject user = server.users.session(r);
        LocalDate today = LocalDate.now();
        if (today.equals(signed.get(user.getString("uid")))) {
            throw new ApiError("1030", "今天已经签到过了，明天再来吧");
        }
        signed.put(user.getString("uid"), today);
        String points = server.data.getJSONObject("score_mall").getString("sign_score");
        user.put("score", String.valueOf(Long.parseLong(user.getString("score")) + Long.parseLong(points)));
        JSONObject log = new JSONObject();
        log.put("uid", user.getString("uid"));
        log.put("score", points);
        log.put("type", "每日签到");
        log.put("add_time", String.valueOf(Money.now()));
        server.data.getJSONArray("score_log").add(log);
        JSONObject answer = new JSONObject();
        answer.put("msg", "签到成功，获得" + points + "积分");
        answer.put("score", user.getString("score"));
        return answer;
    }

    private JSONObject ad() {
        JSONObject ad = new JSONObject();
        ad.put("content", server.data.getJSONObject("score_mall").getString("ad"));
        return ad;
    }

    private JSONObject product(String id) {
        for (JSONObject p : Money.select(server.data.getJSONArray("score_products"), p -> p.getString("id").equals(id))) {
            return p;
        }
        throw new ApiError("1020", "该商品不存在或已下架");
    }

    private static JSONObject fields(JSONObject from, String... names) {
        JSONObject row = new JSONObject();
        for (String name : names) {
            row.put(name, from.getString(name));
        }
        return row;
    }

    /** The categories with their products (four each at most, "more" lists all) and the user's points. */
    private Object mall(Req r) {
        JSONObject user = Money.maybeSession(server, r);
        JSONArray list = new JSONArray();
        for (Object o : server.data.getJSONObject("score_mall").getJSONArray("categories")) {
            JSONObject category = (JSONObject) o;
            JSONArray pro = new JSONArray();
            for (JSONObject p : Money.select(server.data.getJSONArray("score_products"), p -> p.getString("isvirtual").equals(category.getString("isvirtual")))) {
                if (pro.size() < 4) {
                    pro.add(fields(p, "id", "title", "img", "score", "price"));
                }
            }
            JSONObject row = new JSONObject();
            row.put("name", category.getString("name"));
            row.put("isvirtual", category.getString("isvirtual"));
            row.put("pro", pro);
            list.add(row);
        }
        JSONObject answer = new JSONObject();
        answer.put("ad", ad());
        answer.put("score", user == null ? "0" : user.getString("score"));
        answer.put("list", list);
        return answer;
    }

    /** The user's exchanges, newest first. */
    private Object record(Req r) {
        JSONObject user = server.users.session(r);
        List<JSONObject> exchanges = Money.select(server.data.getJSONArray("score_exchanges"), e -> e.getString("uid").equals(user.getString("uid")));
        exchanges.sort(Money.newest("add_time"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : exchanges) {
            JSONObject row = fields(e, "img", "title", "score", "status");
            row.put("add_time", Money.date(e.getString("add_time"), "yyyy-MM-dd HH:mm"));
            rows.add(row);
        }
        JSONObject answer = new JSONObject();
        answer.put("ad", ad());
        answer.put("score", user.getString("score"));
        answer.put("list", Money.page(rows, r.getInt("p", 1), r.getInt("page_size", Money.PAGE)));
        return answer;
    }

    /** The products of one kind (isvirtual "1" virtual, "0" physical, "" all), paged. */
    private Object list(Req r) {
        String kind = r.get("isvirtual");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : Money.select(server.data.getJSONArray("score_products"), p -> kind.isEmpty() || kind.equals(p.getString("isvirtual")))) {
            rows.add(fields(p, "id", "price", "img", "title", "score", "isvirtual"));
        }
        JSONObject answer = new JSONObject();
        answer.put("pro", Money.page(rows, r.getInt("p", 1), r.getInt("page_size", Money.PAGE)));
        return answer;
    }

    private Object detail(Req r) {
        return fields(product(r.get("id")), "title", "score", "stock", "price", "start_time", "end_time", "img");
    }

    /**
     * Exchanges num of a product: refuses (code 1023, which the screens show) when the points or
     * the stock fall short; a physical product needs one of the user's addresses.
     */
    private Object saveOrder(Req r) {
        JSONObject user = server.users.session(r);
        JSONObject product = product(r.get("id"));
        int num = Math.max(r.getInt("num", 1), 1);
        boolean virtual = "1".equals(product.getString("isvirtual"));
        JSONObject address = null;
        if (!virtual) {
            address = address(user.getString("uid"), r.get("addr_id"));
            if (address == null) {
                throw new ApiError("1023", "请选择收货地址");
            }
        }
        int stock = Integer.parseInt(product.getString("stock"));
        if (stock < num) {
            throw new ApiError("1023", "亲，该商品库存不足，请选择其他商品");
        }
        long cost = Long.parseLong(product.getString("score")) * num;
        long score = Long.parseLong(user.getString("score"));
        if (score < cost) {
            throw new ApiError("1023", "亲，您的积分不足，兑换需要" + cost + "积分，当前" + score + "积分");
        }
        user.put("score", String.valueOf(score - cost));
        product.put("stock", String.valueOf(stock - num));
        JSONArray exchanges = server.data.getJSONArray("score_exchanges");
        JSONObject e = new JSONObject();
        e.put("id", String.valueOf(exchanges.size() + 1));
        e.put("uid", user.getString("uid"));
        e.put("pro_id", product.getString("id"));
        e.put("title", product.getString("title"));
        e.put("img", product.getString("img"));
        e.put("score", String.valueOf(cost));
        e.put("num", String.valueOf(num));
        e.put("addr_id", address == null ? "" : address.getString("id"));
        e.put("remark", r.get("remark"));
        e.put("status", virtual ? "1" : "0");
        e.put("add_time", String.valueOf(Money.now()));
        exchanges.add(e);
        JSONObject answer = new JSONObject();
        answer.put("msg", "兑换成功");
        answer.put("score", user.getString("score"));
        return answer;
    }

    /** The product to exchange and the user's default address (an empty one when none). */
    private Object exchange(Req r) {
        JSONObject user = server.users.session(r);
        JSONObject product = product(r.get("id"));
        JSONObject addr = new JSONObject();
        addr.put("id", "");
        addr.put("username", "");
        addr.put("address", "");
        addr.put("phone", "");
        List<JSONObject> mine = mine(user.getString("uid"));
        for (JSONObject a : mine) {
            if ("1".equals(a.getString("ison"))) {
                addr = fields(a, "id", "username", "address", "phone");
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("addr", addr);
        answer.put("pro", fields(product, "score", "img", "stock", "title", "price"));
        return answer;
    }

    // ---- addresses ----

    private List<JSONObject> mine(String uid) {
        return Money.select(server.data.getJSONArray("addresses"), a -> a.getString("uid").equals(uid));
    }

    private JSONObject address(String uid, String id) {
        for (JSONObject a : mine(uid)) {
            if (a.getString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The user's addresses, the default one first. */
    private JSONArray addresses(String uid) {
        JSONArray list = new JSONArray();
        for (JSONObject a : mine(uid)) {
            JSONObject row = fields(a, "id", "username", "phone", "address", "ison");
            if ("1".equals(a.getString("ison"))) {
                list.add(0, row);
            } else {
                list.add(row);
            }
        }
        return list;
    }

    private void makeDefault(String uid, JSONObject address) {
        for (JSONObject a : mine(uid)) {
            a.put("ison", a == address ? "1" : "0");
        }
    }

    /**
     * Adds (id "" or "0") or edits an address; answers its id. The first address is the default,
     * and deleting the default one makes the next one the default.
     */
    private Object saveAddress(Req r) {
        String uid = server.users.session(r).getString("uid");
        String username = r.need("username", "请填写收货人姓名").trim();
        String phone = r.need("phone", "请填写手机号码").trim();
        String text = r.need("address", "请填写详细地址").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("1001", "手机号码格式不正确");
        }
        String id = r.get("id");
        JSONObject address;
        if (id.isEmpty() || "0".equals(id)) {
            address = new JSONObject();
            address.put("id", String.valueOf(nextAddressId++));
            address.put("uid", uid);
            address.put("ison", "0");
            server.data.getJSONArray("addresses").add(address);
        } else {
            address = address(uid, id);
            if (address == null) {
                throw new ApiError("1021", "该地址不存在");
            }
        }
        address.put("username", username);
        address.put("phone", phone);
        address.put("address", text);
        if ("1".equals(r.get("ison")) || mine(uid).size() == 1) {
            makeDefault(uid, address);
        } else {
            address.put("ison", "0");
        }
        JSONObject answer = new JSONObject();
        answer.put("id", address.getString("id"));
        return answer;
    }

    private Object defaultAddress(Req r) {
        String uid = server.users.session(r).getString("uid");
        JSONObject address = address(uid, r.get("id"));
        if (address == null) {
            throw new ApiError("1021", "该地址不存在");
        }
        makeDefault(uid, address);
        return addresses(uid);
    }

    private Object deleteAddress(Req r) {
        String uid = server.users.session(r).getString("uid");
        JSONObject address = address(uid, r.get("id"));
        if (address == null) {
            throw new ApiError("1021", "该地址不存在");
        }
        server.data.getJSONArray("addresses").remove(address);
        List<JSONObject> left = mine(uid);
        if ("1".equals(address.getString("ison")) && !left.isEmpty()) {
            makeDefault(uid, left.get(0));
        }
        return addresses(uid);
    }
}
