/*
 * Part of the stand-in API server: orders and money, and the partner (agent) pages. Orders come
 * from data.json "orders": each has an owner uid ("" = not yet claimed, waiting for auto.order),
 * a kind ("self" bought by the owner, "share" bought through the owner's shared link), a source
 * (order_type "0" Taobao, "3" JD, "2" PDD), a status ("0" paid, "1" done, "2" refunded), the rebate
 * it pays its owner (fan) and its commission. Fans are the users invited by a user (data.json
 * "members": inviter, reg_time and partner level of each user), down to three levels; a user
 * earns agent_rule.rates[level - 1] of each fan's order commission. Withdrawals, red packets and
 * the upgrade options come from data.json as well; withdrawals and claims change the state and
 * later answers show it. Paying for an upgrade only creates a payment order: nothing is paid here.
 * Seed items dated "days_ago" get a create_time that many days before the server started.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

import stubserver.ApiServer.ApiError;
import stubserver.ApiServer.Req;

public class Money {
    /** Rows per page where the request sends no page_size. */
    static final int PAGE = 10;

    private final ApiServer server;
    private final JSONArray payOrders = new JSONArray();

    Money(ApiServer server) {
        this.server = server;
        server.data.getJSONArray("users").addAll(server.data.getJSONArray("fan_users"));
        dated(server.data.getJSONArray("orders"), "create_time");
        dated(server.data.getJSONArray("withdrawals"), "create_time");
        server.on("itaoke.app.order.list", this::orderList);
        server.on("itaoke.app.agent.order", this::fansOrderList);
        server.on("itaoke.app.auto.order", this::autoOrder);
        server.on("itaoke.app.red.packet", this::redPacket);
        server.on("itaoke.app.draw.info", r -> drawInfo(server.users.session(r)));
        server.on("itaoke.app.user.draw", this::draw);
        server.on("itaoke.app.acount.record", this::accountRecord);
        server.on("itaoke.app.recharge", this::recharge);
        server.on("itaoke.app.pay", this::pay);
        server.on("itaoke.app.agent.apply", this::agentApply);
        server.on("itaoke.app.agent.index", this::agentIndex);
        server.on("itaoke.app.agent.report", this::agentReport);
        server.on("itaoke.app.agent.fans", this::agentFans);
        server.on("itaoke.app.agent.rank", this::agentRank);
    }

    // ---- helpers shared with Points and Posts ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Replaces each seed item's "days_ago" by a unix-seconds time that many days ago. */
    static void dated(JSONArray items, String field) {
        long now = now();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.containsKey("days_ago")) {
                item.put(field, String.valueOf(now - item.getIntValue("days_ago") * 86400L - (i + 1) * 600L));
                item.remove("days_ago");
            }
        }
    }

    static String date(String unixSeconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(unixSeconds) * 1000));
    }

    static double num(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** Page p (from 1) of the rows, size rows a page; empty past the end. */
    static JSONArray page(List<?> rows, int p, int size) {
        JSONArray page = new JSONArray();
        int from = (Math.max(p, 1) - 1) * size;
        for (int i = from; i < rows.size() && i < from + size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    static List<JSONObject> select(JSONArray items, Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (test.test(items.getJSONObject(i))) {
                found.add(items.getJSONObject(i));
            }
        }
        return found;
    }

    /** Newest first by the unix-seconds field. */
    static Comparator<JSONObject> newest(String field) {
        return (a, b) -> Long.compare(Long.parseLong(b.getString(field)), Long.parseLong(a.getString(field)));
    }

    static JSONObject user(ApiServer server, String uid) {
        List<JSONObject> found = select(server.data.getJSONArray("users"), u -> u.getString("uid").equals(uid));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The logged-in user when the request carries a valid session, else null. */
    static JSONObject maybeSession(ApiServer server, Req r) {
        try {
            return server.users.session(r);
        } catch (ApiError e) {
            return null;
        }
    }

    static List<JSONObject> ordersOf(ApiServer server, String uid) {
        return select(server.data.getJSONArray("orders"), o -> uid.equals(o.getString("uid")));
    }

    // ---- fans ----

    private JSONObject member(String uid) {
        JSONObject m = server.data.getJSONObject("members").getJSONObject(uid);
        return m == null ? new JSONObject() : m;
    }

    private String level(String uid) {
        String level = member(uid).getString("level");
        return level == null ? "1" : level;
    }

    /** How far below me the user sits in the invitation tree: 1..3, or 0 when not my fan. */
    private int fanLevel(String me, String uid) {
        String at = uid;
        for (int level = 1; level <= 3; level++) {
            at = member(at).getString("inviter");
            if (at == null || at.isEmpty()) {
                return 0;
            }
            if (at.equals(me)) {
                return level;
            }
        }
        return 0;
    }

    private List<JSONObject> fans(String me, int level) {
        return select(server.data.getJSONArray("users"), u -> fanLevel(me, u.getString("uid")) == level);
    }

    /** My share of a fan's order. */
    private double cut(String me, JSONObject order) {
        int level = fanLevel(me, order.getString("uid"));
        return level == 0 ? 0 : num(order.getString("commission")) * num(server.data.getJSONObject("agent_rule").getJSONArray("rates").getString(level - 1));
    }

    private List<JSONObject> fansOrders(String me) {
        return select(server.data.getJSONArray("orders"), o -> !o.getString("uid").isEmpty() && fanLevel(me, o.getString("uid")) > 0);
    }

    private static boolean counts(JSONObject order) {
        return !"2".equals(order.getString("status"));
    }

    // ---- orders ----

    private JSONArray orderRows(Req r, List<JSONObject> orders, String me) {
        String type = r.get("order_type");
        String status = r.get("status");
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject o : orders) {
            if ((type.isEmpty() || type.equals(o.getString("order_type"))) && (status.isEmpty() || status.equals(o.getString("status")))) {
                shown.add(o);
            }
        }
        shown.sort(newest("create_time"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : shown) {
            JSONObject row = new JSONObject();
            row.put("orderid", o.getString("orderid"));
            row.put("title", o.getString("title"));
            row.put("pic_url", o.getString("pic_url"));
            row.put("status", o.getString("status"));
            row.put("fan", me == null ? o.getString("fan") : money(cut(me, o)));
            rows.add(row);
        }
        return page(rows, r.getInt("p", 1), PAGE);
    }

    private Object orderList(Req r) {
        JSONObject user = server.users.session(r);
        return orderRows(r, ordersOf(server, user.getString("uid")), null);
    }

    private Object fansOrderList(Req r) {
        String me = server.users.session(r).getString("uid");
        return orderRows(r, fansOrders(me), me);
    }

    /** Claims the listed orders (comma-separated ids) from the unclaimed ones for the user. */
    private Object autoOrder(Req r) {
        String me = server.users.session(r).getString("uid");
        Set<String> ids = new LinkedHashSet<>();
        for (String id : r.get("order").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            throw new ApiError("1001", "订单号不能为空");
        }
        List<String> claimed = new ArrayList<>();
        List<String> mine = new ArrayList<>();
        List<String> taken = new ArrayList<>();
        List<String> unknown = new ArrayList<>();
        for (String id : ids) {
            List<JSONObject> found = select(server.data.getJSONArray("orders"), o -> o.getString("orderid").equals(id));
            if (found.isEmpty()) {
                unknown.add(id);
            } else if (found.get(0).getString("uid").isEmpty()) {
                found.get(0).put("uid", me);
                found.get(0).put("kind", "self");
                claimed.add(id);
            } else if (found.get(0).getString("uid").equals(me)) {
                mine.add(id);
            } else {
                taken.add(id);
            }
        }
        if (claimed.isEmpty() && mine.isEmpty()) {
            if (!taken.isEmpty()) {
                throw new ApiError("1041", "订单已被其他账号绑定：" + String.join(",", taken));
            }
            throw new ApiError("1040", "未查询到订单：" + String.join(",", unknown) + "，请确认订单号或稍后再试");
        }
        StringBuilder msg = new StringBuilder();
        if (!claimed.isEmpty()) {
            msg.append("成功找回").append(claimed.size()).append("个订单");
        }
        if (!mine.isEmpty()) {
            msg.append(msg.length() > 0 ? "，" : "").append(mine.size()).append("个订单已在您的账户中");
        }
        if (!taken.isEmpty()) {
            msg.append("，已被其他账号绑定：").append(String.join(",", taken));
        }
        if (!unknown.isEmpty()) {
            msg.append("，未查询到：").append(String.join(",", unknown));
        }
        JSONObject answer = new JSONObject();
        answer.put("msg", msg.toString());
        return answer;
    }

    // ---- red packets ----

    private Object redPacket(Req r) {
        String me = server.users.session(r).getString("uid");
        String type = r.get("type");
        long now = now();
        List<JSONObject> found = select(server.data.getJSONArray("red_packets"), p -> {
            if (!p.getString("uid").equals(me)) {
                return false;
            }
            boolean used = "1".equals(p.getString("used"));
            boolean expired = Long.parseLong(p.getString("end_time")) < now;
            return "1".equals(type) ? used : "2".equals(type) ? !used && expired : !used && !expired;
        });
        found.sort(Comparator.comparingLong(p -> Long.parseLong(p.getString("end_time"))));
        JSONArray list = new JSONArray();
        for (JSONObject p : found) {
            JSONObject row = new JSONObject();
            row.put("price", p.getString("price"));
            row.put("condition", p.getString("condition"));
            row.put("start_time", p.getString("start_time"));
            row.put("end_time", p.getString("end_time"));
            list.add(row);
        }
        return list;
    }

    // ---- balance and withdrawals ----

    private JSONObject drawInfo(JSONObject user) {
        JSONObject rule = server.data.getJSONObject("draw_rule");
        double proportion = num(rule.getString("proportion"));
        double pending = 0;
        for (JSONObject w : select(server.data.getJSONArray("withdrawals"), w -> w.getString("uid").equals(user.getString("uid")))) {
            if ("0".equals(w.getString("status"))) {
                pending += num(w.getString("true_money"));
            }
        }
        double balance = num(user.getString("money"));
        double waiting = num(user.getString("dai_fanli"));
        JSONObject info = new JSONObject();
        info.put("money", money(balance));
        info.put("jifenbao", String.valueOf((long) Math.floor(balance * proportion + 1e-6)));
        info.put("ing_rmb", money(pending));
        info.put("ing_jifenbao", String.valueOf(Math.round(pending * proportion)));
        info.put("dai_rmb", money(waiting));
        info.put("dai_jifenbao", String.valueOf(Math.round(waiting * proportion)));
        info.put("jifenbao_duiproportion", "1元=" + rule.getString("proportion") + "集分宝，");
        info.put("min_rmb", rule.getString("min_rmb"));
        info.put("min_jifenbao", rule.getString("min_jifenbao"));
        info.put("time", rule.getString("time"));
        return info;
    }

    private static JSONObject drawAnswer(String status, String msg) {
        JSONObject answer = new JSONObject();
        answer.put("draw_status", status);
        answer.put("draw_msg", msg);
        return answer;
    }

    /**
     * A withdrawal of money (type "0", in yuan) or jifenbao (type "1"). UserDrawActivity shows
     * draw_msg from a successful answer only, so a refused withdrawal is an answer with
     * draw_status "0" and the reason.
     */
    private Object draw(Req r) {
        JSONObject user = server.users.session(r);
        JSONObject rule = server.data.getJSONObject("draw_rule");
        boolean jifenbao = "1".equals(r.get("type"));
        double amount = num(r.get("money"));
        if (amount <= 0) {
            return drawAnswer("0", "请输入正确的提取金额");
        }
        if (user.getString("alipay_account").isEmpty()) {
            return drawAnswer("0", "请先设置支付宝账户");
        }
        if (jifenbao && amount < num(rule.getString("min_jifenbao"))) {
            return drawAnswer("0", "单次提取不能少于" + rule.getString("min_jifenbao") + "集分宝");
        }
        if (!jifenbao && amount < num(rule.getString("min_rmb"))) {
            return drawAnswer("0", "单次提现不能少于" + rule.getString("min_rmb") + "元");
        }
        double rmb = jifenbao ? amount / num(rule.getString("proportion")) : amount;
        if (rmb > num(user.getString("money")) + 1e-6) {
            return drawAnswer("0", "可提现余额不足，当前可提现" + user.getString("money") + "元");
        }
        user.put("money", money(num(user.getString("money")) - rmb));
        JSONArray withdrawals = server.data.getJSONArray("withdrawals");
        JSONObject w = new JSONObject();
        w.put("id", String.valueOf(withdrawals.size() + 1));
        w.put("uid", user.getString("uid"));
        w.put("type", jifenbao ? "1" : "0");
        w.put("amount", jifenbao ? String.valueOf((long) amount) : money(amount));
        w.put("true_money", money(rmb));
        w.put("status", "0");
        w.put("create_time", String.valueOf(now()));
        withdrawals.add(w);
        return drawAnswer("1", "提现申请已提交，" + money(rmb) + "元将转入支付宝账户" + user.getString("alipay_account"));
    }

    // ---- account records ----

    private Object accountRecord(Req r) {
        String me = server.users.session(r).getString("uid");
        String type = r.get("type");
        List<JSONObject> rows = new ArrayList<>();
        if ("1".equals(type)) {
            List<JSONObject> orders = fansOrders(me);
            orders.sort(newest("create_time"));
            for (JSONObject o : orders) {
                if (counts(o)) {
                    JSONObject row = new JSONObject();
                    row.put("create_time", o.getString("create_time"));
                    row.put("money", money(cut(me, o)));
                    rows.add(row);
                }
            }
        } else if ("2".equals(type)) {
            List<JSONObject> log = select(server.data.getJSONArray("score_log"), l -> l.getString("uid").equals(me));
            log.sort(newest("add_time"));
            for (JSONObject l : log) {
                JSONObject row = new JSONObject();
                row.put("add_time", l.getString("add_time"));
                row.put("score", l.getString("score"));
                row.put("type", l.getString("type"));
                rows.add(row);
            }
        } else if ("3".equals(type)) {
            List<JSONObject> withdrawals = select(server.data.getJSONArray("withdrawals"), w -> w.getString("uid").equals(me));
            withdrawals.sort(newest("create_time"));
            for (JSONObject w : withdrawals) {
                JSONObject row = new JSONObject();
                row.put("create_time", w.getString("create_time"));
                row.put("true_money", w.getString("true_money"));
                rows.add(row);
            }
        } else {
            List<JSONObject> orders = ordersOf(server, me);
            orders.sort(newest("create_time"));
            for (JSONObject o : orders) {
                if (counts(o)) {
                    JSONObject row = new JSONObject();
                    row.put("create_time", o.getString("create_time"));
                    row.put("fan", o.getString("fan"));
                    row.put("orderid", o.getString("orderid"));
                    rows.add(row);
                }
            }
        }
        return page(rows, r.getInt("p", 1), PAGE);
    }

    // ---- paid upgrade ----

    /** The upgrade options above the user's partner level. */
    private List<JSONObject> options(String me) {
        int level = Integer.parseInt(level(me));
        return select(server.data.getJSONArray("recharge_options"), o -> Integer.parseInt(o.getString("level")) > level);
    }

    private Object recharge(Req r) {
        List<JSONObject> options = options(server.users.session(r).getString("uid"));
        if (options.isEmpty()) {
            throw new ApiError("1050", "您已是最高等级合伙人");
        }
        JSONArray list = new JSONArray();
        for (JSONObject o : options) {
            JSONObject row = new JSONObject();
            row.put("id", o.getString("id"));
            row.put("name", o.getString("name"));
            row.put("price", o.getString("price"));
            list.add(row);
        }
        JSONObject answer = new JSONObject();
        answer.put("list", list);
        return answer;
    }

    private static JSONObject payAnswer(String status, String msg, String payData) {
        JSONObject answer = new JSONObject();
        answer.put("status", status);
        answer.put("msg", msg);
        answer.put("pay_data", payData);
        return answer;
    }

    /**
     * Creates an unpaid payment order for an upgrade option and answers the data the billing SDK
     * is started with: an Alipay order string (type 1) or the WeChat pay request fields as JSON
     * (type 2). The user is not upgraded: no payment ever reaches this server.
     */
    private Object pay(Req r) {
        JSONObject user = server.users.session(r);
        String type = r.get("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return payAnswer("0", "请选择支付方式", "");
        }
        JSONObject option = null;
        for (JSONObject o : options(user.getString("uid"))) {
            if (o.getString("id").equals(r.get("id"))) {
                option = o;
            }
        }
        if (option == null) {
            return payAnswer("0", "请选择升级类型", "");
        }
        String tradeNo = "UP" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + (payOrders.size() + 1);
        JSONObject order = new JSONObject();
        order.put("out_trade_no", tradeNo);
        order.put("uid", user.getString("uid"));
        order.put("option_id", option.getString("id"));
        order.put("total_amount", option.getString("price"));
        order.put("pay_type", type);
        order.put("paid", "0");
        payOrders.add(order);
        String payData;
        if ("1".equals(type)) {
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", tradeNo);
            biz.put("total_amount", option.getString("price"));
            biz.put("subject", option.getString("name"));
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            String unsigned = "app_id=itaoke_alipay&biz_content=" + encode(biz.toJSONString())
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date())) + "&version=1.0";
            // sign_type RSA2 tells Alipay to check an RSA signature (SHA256withRSA, made with the
            // merchant's private key) over the sorted parameters. Here the sign is ApiServer.md5
            // of the unsigned string, so the order string only has the shape of one the Alipay SDK
            // would accept.
            payData = unsigned + "&sign=" + ApiServer.md5(unsigned);
        } else {
            JSONObject wx = new JSONObject(true);
            wx.put("appid", server.data.getJSONObject("launch").getJSONObject("weixin_auth").getString("app_key"));
            wx.put("partnerid", "1900000109");
            wx.put("prepayid", "wx" + tradeNo);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", ApiServer.md5(tradeNo).substring(0, 16));
            wx.put("timestamp", String.valueOf(now()));
            // A WeChat Pay app request is signed over its key=value pairs, sorted by key, with the
            // merchant API key appended, and the digest is upper-cased. Here the sign is
            // ApiServer.md5 of the ordered JSON text of the other fields, with no key.
            wx.put("sign", ApiServer.md5(wx.toJSONString()).toUpperCase());
            payData = JSON.toJSONString(wx);
        }
        return payAnswer("1", "订单已创建", payData);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- partners ----

    /** Accepts a user who has at least one order and is not yet an agent. */
    private Object agentApply(Req r) {
        JSONObject user = server.users.session(r);
        JSONObject answer = new JSONObject();
        answer.put("allow_status", "1");
        answer.put("allow_msg", "");
        if ("1".equals(user.getString("is_agent"))) {
            answer.put("apply_status", "0");
            answer.put("apply_msg", "您已经是代言人，无需重复申请");
        } else if (ordersOf(server, user.getString("uid")).isEmpty()) {
            answer.put("allow_status", "0");
            answer.put("allow_msg", "您还没有购物订单，完成一笔购物（或找回订单）后即可申请成为代言人");
            answer.put("apply_status", "0");
            answer.put("apply_msg", "");
        } else {
            user.put("is_agent", "1");
            answer.put("apply_status", "1");
            answer.put("apply_msg", "申请成功，您已成为代言人");
        }
        return answer;
    }

    private Object agentIndex(Req r) {
        JSONObject user = server.users.session(r);
        String me = user.getString("uid");
        JSONObject answer = new JSONObject();
        answer.put("agent_group", user.getString("groupname"));
        answer.put("fensi_count", String.valueOf(fans(me, 1).size() + fans(me, 2).size() + fans(me, 3).size()));
        answer.put("self_order", String.valueOf(ordersOf(server, me).size()));
        answer.put("fans_order", String.valueOf(fansOrders(me).size()));
        answer.put("level", level(me));
        answer.put("qrcode", "{host}/page/invite.html?code=" + user.getString("invitecode"));
        answer.put("pic_url", user.getString("avatar"));
        answer.put("info", "邀请码：" + user.getString("invitecode"));
        return answer;
    }

    /** Earnings of one order for me: its rebate when mine, my share when a fan's. */
    private double earning(String me, JSONObject order) {
        return me.equals(order.getString("uid")) ? num(order.getString("fan")) : cut(me, order);
    }

    private double sum(String me, List<JSONObject> orders, Predicate<JSONObject> test) {
        double total = 0;
        for (JSONObject o : orders) {
            if (test.test(o)) {
                total += earning(me, o);
            }
        }
        return total;
    }

    private static Predicate<JSONObject> between(long from, long to) {
        return o -> {
            long t = Long.parseLong(o.getString("create_time"));
            return t >= from && t < to;
        };
    }

    private static long dayStart(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /**
     * Earnings figures from the orders' dates: self (own purchases), fans (the fans' orders) and
     * share (orders bought through the user's shared links). *_amout is the expected income
     * (paid and done orders), *_yamout the settled one (done orders).
     */
    private Object agentReport(Req r) {
        String me = server.users.session(r).getString("uid");
        List<JSONObject> self = select(server.data.getJSONArray("orders"), o -> me.equals(o.getString("uid")) && !"share".equals(o.getString("kind")));
        List<JSONObject> share = select(server.data.getJSONArray("orders"), o -> me.equals(o.getString("uid")) && "share".equals(o.getString("kind")));
        List<JSONObject> fans = fansOrders(me);
        List<JSONObject> all = new ArrayList<>(self);
        all.addAll(share);
        all.addAll(fans);
        Predicate<JSONObject> valid = Money::counts;
        Predicate<JSONObject> settled = o -> "1".equals(o.getString("status"));
        LocalDate today = LocalDate.now();
        long todayStart = dayStart(today);
        long yesterdayStart = dayStart(today.minusDays(1));
        long tomorrowStart = dayStart(today.plusDays(1));
        long monthStart = dayStart(today.withDayOfMonth(1));
        long lastMonthStart = dayStart(today.withDayOfMonth(1).minusMonths(1));
        long nextMonthStart = dayStart(today.withDayOfMonth(1).plusMonths(1));
        JSONObject answer = new JSONObject();
        answer.put("selfamount", money(sum(me, self, valid)));
        answer.put("fansamout", money(sum(me, fans, valid)));
        answer.put("shareamount", money(sum(me, share, valid)));
        answer.put("present_month_amout", money(sum(me, all, valid.and(between(monthStart, nextMonthStart)))));
        answer.put("present_month_yamout", money(sum(me, all, settled.and(between(monthStart, nextMonthStart)))));
        answer.put("last_month_amout", money(sum(me, all, valid.and(between(lastMonthStart, monthStart)))));
        answer.put("last_month_yamout", money(sum(me, all, settled.and(between(lastMonthStart, monthStart)))));
        answer.put("today_selfamount", money(sum(me, self, valid.and(between(todayStart, tomorrowStart)))));
        answer.put("today_fansamount", money(sum(me, fans, valid.and(between(todayStart, tomorrowStart)))));
        answer.put("today_shareamount", money(sum(me, share, valid.and(between(todayStart, tomorrowStart)))));
        answer.put("yesterday_selfamount", money(sum(me, self, valid.and(between(yesterdayStart, todayStart)))));
        answer.put("yesterday_fansamount", money(sum(me, fans, valid.and(between(yesterdayStart, todayStart)))));
        answer.put("yesterday_shareamount", money(sum(me, share, valid.and(between(yesterdayStart, todayStart)))));
        return answer;
    }

    /** What one fan's orders brought me. */
    private double broughtBy(String me, String fan) {
        return sum(me, ordersOf(server, fan), Money::counts);
    }

    /**
     * Counts and money of the user's fans at the three levels, and one page of the fans at the
     * asked level, sorted by registration time or by the money they brought (time_desc,
     * time_asc, money_desc, money_asc).
     */
    private Object agentFans(Req r) {
        String me = server.users.session(r).getString("uid");
        int level = Math.min(Math.max(r.getInt("level", 1), 1), 3);
        List<JSONObject> one = fans(me, 1);
        List<JSONObject> two = fans(me, 2);
        List<JSONObject> three = fans(me, 3);
        double total = 0;
        for (List<JSONObject> group : java.util.Arrays.asList(one, two, three)) {
            for (JSONObject fan : group) {
                total += broughtBy(me, fan.getString("uid"));
            }
        }
        List<JSONObject> shown = new ArrayList<>(level == 1 ? one : level == 2 ? two : three);
        String sort = r.get("sort");
        Comparator<JSONObject> order;
        if (sort.startsWith("money")) {
            order = Comparator.comparingDouble(f -> broughtBy(me, f.getString("uid")));
        } else {
            order = Comparator.comparingLong(f -> regTime(f.getString("uid")));
        }
        shown.sort(sort.endsWith("_asc") ? order : order.reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject fan : shown) {
            JSONObject row = new JSONObject();
            row.put("nickname", fan.getString("nickname"));
            row.put("groupname", fan.getString("groupname"));
            row.put("reg_time", String.valueOf(regTime(fan.getString("uid"))));
            row.put("avatar", fan.getString("avatar"));
            rows.add(row);
        }
        JSONObject answer = new JSONObject();
        answer.put("total_fans", String.valueOf(one.size() + two.size() + three.size()));
        answer.put("total_amount", money(total));
        answer.put("one_fans", String.valueOf(one.size()));
        answer.put("two_fans", String.valueOf(two.size()));
        answer.put("three_fans", String.valueOf(three.size()));
        answer.put("list", page(rows, r.getInt("p", 1), PAGE));
        return answer;
    }

    private long regTime(String uid) {
        String t = member(uid).getString("reg_time");
        return t == null ? 0 : Long.parseLong(t);
    }

    /** Users ranked by what their own and their fans' orders earned them, highest first. */
    private Object agentRank(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : server.data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            String uid = u.getString("uid");
            double earned = sum(uid, ordersOf(server, uid), Money::counts) + sum(uid, fansOrders(uid), Money::counts);
            if (earned > 0) {
                JSONObject row = new JSONObject();
                row.put("avatar", u.getString("avatar"));
                row.put("nickname", u.getString("nickname"));
                row.put("money", money(earned));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble((JSONObject row) -> num(row.getString("money"))).reversed());
        return page(rows, 1, 20);
    }
}
