/*
 * Builds the signed query that starts a purchase of one upgrade option. The option id comes from a
 * PaymentResponse entry, and the numeric payment type is stored as text.
 */
package com.valvavio.itaoke.user.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts paying for the option id: type 1 is Alipay, 2 WeChat, sent as text.
 */
public class PayRequest extends BaseRequest {
    String uid;
    String token;
    String type;
    String id;

    public PayRequest(String uid, String token, int type, String id) {
        this.uid = uid;
        this.token = token;
        // Concatenating with "" turns the int into its decimal text, so 2 becomes "2". Unlike the
        // other fields, type can therefore never be null.
        this.type = type + "";
        this.id = id;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        mapParam.put("type", type);
        mapParam.put("id", id);
        // Every payment type goes to the ALIPAY endpoint constant, with type carried among the
        // parameters.
        return CountSign.getTempUrl(ALIPAY, mapParam, App.getApp());
    }
}
