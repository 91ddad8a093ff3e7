/*
 * Carries four strings for the itaoke.app.deduct call; getOther places coupon_pirce, num_iid, uid
 * and token in a map and returns CountSign.getTempUrl's result for that method name, the map and
 * the App instance.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

public class GoodsCouponRequest extends BaseRequest {
//    num_iid商品id
//    coupon_pirce优惠价格

    String uid;
    String num_iid;
    String coupon_pirce;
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

    /**
     * Adds no behaviour of its own: the result is whatever BaseRequest.getURL produces.
     */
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
     * Argument order is uid, token, num_iid, coupon_pirce, which differs from the order the fields
     * are declared in, so callers should follow this signature rather than the field list.
     */
    public GoodsCouponRequest(String uid, String token, String num_iid, String coupon_pirce) {
        this.num_iid = num_iid;
        this.coupon_pirce = coupon_pirce;
        this.uid = uid;
        this.token = token;
    }

    @Override
    public String getOther() {
        // HashMap accepts null values, so a field that was never set is handed on as a null entry
        // rather than left out.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("coupon_pirce", coupon_pirce);
        mapParam.put("num_iid", num_iid);
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        return CountSign.getTempUrl("itaoke.app.deduct",mapParam, App.getApp());
    }

}
