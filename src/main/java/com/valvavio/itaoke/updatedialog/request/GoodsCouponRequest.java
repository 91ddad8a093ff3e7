/*
 * Carries a goods id, a coupon amount, a user id and a token, and turns them into the request
 * string for the "itaoke.app.deduct" method through CountSign.getTempUrl; getURL is left to
 * BaseRequest.
 */
package com.valvavio.itaoke.updatedialog.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

public class GoodsCouponRequest extends BaseRequest {
    String num_iid; //商品id
    String coupon_pirce; //使用优惠券减免的金额
    String uid;
    String token;

    public String getCoupon_pirce() {
        return coupon_pirce;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String getURL() {
        return super.getURL();
    }

    public void setCoupon_pirce(String coupon_pirce) {
        this.coupon_pirce = coupon_pirce;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Arguments come in the order uid, token, goods id, coupon amount, which differs from the
     * field order, so callers must pass them in exactly this order.
     */
    public GoodsCouponRequest(String uid,String token,String num_iid,String coupon_pirce) {
        this.num_iid = num_iid;
        this.coupon_pirce = coupon_pirce;
        this.uid = uid;
        this.token = token;
    }

    @Override
    public String getOther() {
        // All four values go in as they are, null ones included, keyed by their field names; the
        // map goes with the app context to CountSign and its result is returned unchanged.
        Map<String, String> map = new HashMap<String, String>();
        map.put("coupon_pirce", coupon_pirce);
        map.put("num_iid", num_iid);
        map.put("uid", uid);
        map.put("token",token);
        return CountSign.getTempUrl("itaoke.app.deduct", map, App.getApp());
    }


}
