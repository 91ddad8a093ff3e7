/*
 * Base for API request descriptions: each subclass returns a path part from getOther, and getURL
 * joins that part onto one fixed host. The class also holds the dotted method names of the API as
 * static strings. Most of them are final constants, while several are plain static fields that can
 * be reassigned.
 */
package com.valvavio.itaoke.base;

public abstract class BaseRequest {
    /**
     * Has no trailing slash, and getURL adds no separator, so any separator must come from
     * getOther.
     */
    public static final String URL = "https://api.shop.example";

    public String getURL() {
        return URL + getOther();
    }

    /**
     * Called on every getURL call, because the URL is not cached.
     */
    public abstract String getOther();

    /**
     * Most method names follow the pattern itaoke.app.<area>.<action> and are kept exactly as
     * written; changing any character changes the value every reader receives.
     */
    public static final String IMG_UPLOAD = "itaoke.app.img.upload";//图片上传、换头像、晒单等等
    public static final String LAUNCH_METHOD = "itaoke.app.launch";
    public static final String USER_REGISTER = "itaoke.app.user.register";
    public static final String USER_RESET = "itaoke.app.user.reset";
    public static final String SMS_SEND = "itaoke.app.sms.send";//获取验证码
    public static final String RED_PACKET = "itaoke.app.red.packet";
    public static final String LOGIN_METHOD = "itaoke.app.user.login";
    public static final String ACOUNT_RECORD = "itaoke.app.acount.record";
    public static final String RECHARGE = "itaoke.app.recharge";

    public static final String LOGIN_OAUTH = "itaoke.app.user.oauth";//授权登陆
    public static final String SIGN = "itaoke.app.user.sign";//签到
    public static final String USER_INFO = "itaoke.app.user.info";

    public static final String AUTO_SEARCH = "itaoke.app.autosearch";

    /**
     * Unlike the constants around it, this field is not final, so an assignment anywhere changes
     * it for every reader. The same holds for SPREAD_URL, the itaoke.app.score.* names, POSTER,
     * COUPON_GET, PDD_GET, JD_GET, TBOAUTH_CHECK, GOODS_RANK, CIRCLE and the brand names below.
     */
    public static String GOODS_TYPE = "itaoke.app.cat.get";
    public static final String SPREAD = "itaoke.app.spread.get";//获取专属邀请码   (生成二维码)
    public static final String SEARCH_TAG = "itaoke.app.hot.search";
    public static final String DEATIL = "itaoke.app.item.deatil";//商品详情
    public static final String USER_EDIT = "itaoke.app.user.edit";
    public static final String AVATAR_UPLOAD = "itaoke.app.avatar.upload";

    /**
     * Payment, item conversion and agent data methods.
     */
    public static final String ALIPAY = "itaoke.app.pay";
    public static final String TRANFROM = "itaoke.app.item.tranfrom";//商品转链
    public static final String AGENT_INDEX = "itaoke.app.agent.index";//代理数据
    public static final String CONVERT = "itaoke.app.convert";//福利券解密
    public static final String FANS_ORDER_LIST = "itaoke.app.agent.order";//粉丝订单数据
    public static final String BIAO_BIAO = "itaoke.app.agent.report";//代理报表
    public static final String AGENT_FANS = "itaoke.app.agent.fans";//粉丝关系
    public static final String AGENT_RANK = "itaoke.app.agent.rank";//排名
    public static final String ORDER_LIST = "itaoke.app.order.list";//订单列表
    public static final String DRAW_INFO = "itaoke.app.draw.info";//提现信息

    /**
     * Withdrawal, share-order and invitation methods; the share.* names cover the list,
     * publishing, details, comments, likes, item selection and the user's own list.
     */
    public static final String USER_DRAW = "itaoke.app.user.draw";
    public static final String SHARE_MONEY = "itaoke.app.item.share";
    public static final String SHARE_LIST = "itaoke.app.share.list";//晒单列表
    public static final String SHARE_PUBLISH = "itaoke.app.share.publish";//晒单发布
    public static final String SHARE_DETAIL = "itaoke.app.share.detail";//晒单详情
    public static final String SHARE_COMMENT = "itaoke.app.share.comment";//晒单评论
    public static final String SHARE_DING = "itaoke.app.share.ding";//晒单点赞
    public static final String SHARE_ITEMSELECT = "itaoke.app.share.itemselect";//晒单商品选择
    public static final String SHARE_MYLIST = "itaoke.app.share.mylist";//我的晒单
    public static String SPREAD_URL = "itaoke.app.spread.share";//邀请链接
    public static final String AGENT_APPLY = "itaoke.app.agent.apply";//申请代理
    /**
     * Points mall group, all under itaoke.app.score: products, exchange, order, shipping
     * addresses, records and tasks.
     */
    public static String SCORE_MALL = "itaoke.app.score.pro";//兑换商品列表
    public static String SCORE_DETAILS = "itaoke.app.score.prodetail";//兑换商品详情
    public static String EXCHANGE = "itaoke.app.score.phyexchange";//请求兑换
    public static String SAVE_ORDER = "itaoke.app.score.saveorder";//积分保存订单
    public static String ADD_ADDR = "itaoke.app.score.optaddr";//添加地址
    public static String ADDRESS = "itaoke.app.score.addrlist";//地址管理
    public static String DEFAULT_ADDRESS = "itaoke.app.score.defaultaddr";//设置默认地址
    public static String DELETE_ADDRESS = "itaoke.app.score.deladdr";//删除地址
    public static String SCORE_RECORD = "itaoke.app.score.record";//积分记录
    public static String SCORE_ALL = "itaoke.app.score.list";//全部任务
    public static final String DEDUCT = "itaoke.app.deduct";//扣款
    public static String POSTER = "itaoke.app.poster.list";//活动海报
    /**
     * Uses the itaoke.cat prefix instead of itaoke.app, so it falls outside the pattern above.
     */
    public static String COUPON_GET = "itaoke.cat.coupon.get";//生成优惠卷
    public static String PDD_GET = "itaoke.app.pdd.get";//拼多多红包
    public static final String AUTO_ORDER = "itaoke.app.auto.order";//授权绑定

    public static String JD_GET = "itaoke.app.jd.get";//京东转链
    public static String TBOAUTH_CHECK = "itaoke.app.tboauth.check";//淘宝授权检测
    public static String GOODS_RANK = "itaoke.app.item.rank";//商品榜单
    public static String CIRCLE = "itaoke.app.circle.index";//晒单圈

    /**
     * Brand listings, brand coupon links and brand categories; CARD_CHARGE after them is final
     * again.
     */
    public static String BRAND_GET = "itaoke.app.brand.get";//品牌
    public static String BRAND_COUPON_GET = "itaoke.app.brand.coupon.get";//品牌优惠卷逛街链接
    public static String BRAND_CATS = "itaoke.app.brand.cats.get";//品牌分类
    public static final String CARD_CHARGE = "itaoke.app.card.charge";//卡充值

}
