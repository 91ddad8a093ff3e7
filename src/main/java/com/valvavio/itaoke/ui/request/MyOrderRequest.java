/*
 * Builds the signed URL for a page of the user's orders. The five values are stored unchanged, and
 * getOther maps them and passes the map to CountSign.getTempUrl with the ORDER_LIST constant from
 * BaseRequest.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the user's orders. order_type "" is every source, "0" Taobao, "2" PDD, "3" JD;
 * status "" is every order, "0" paid, "1" done, "2" invalid.
 */
public class MyOrderRequest extends BaseRequest {
    String uid;
    String token;
    String p;
    String order_type;
    String status;

    public MyOrderRequest(String uid, String token, String p, String order_type, String status) {
        this.uid = uid;
        this.token = token;
        this.p = p;
        this.order_type = order_type;
        this.status = status;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        mapParam.put("p", p);
        // Empty filters are sent, not dropped: with order_type "3" and status "", the map holds
        // order_type=3 and status with an empty value.
        mapParam.put("order_type", order_type);
        mapParam.put("status", status);
        return CountSign.getTempUrl(ORDER_LIST, mapParam, App.getApp());
    }
}
