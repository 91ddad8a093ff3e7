/*
 * Builds the signed URL for the fans' order list. It takes the same five parameters as
 * MyOrderRequest, but passes the map to CountSign.getTempUrl with the FANS_ORDER_LIST constant, so
 * only the endpoint differs.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the fans' orders, filtered like MyOrderRequest.
 */
public class FansOrderRequest extends BaseRequest {
    String uid;
    String token;
    String p;
    String order_type;
    String status;

    public FansOrderRequest(String uid, String token, String p, String order_type, String status) {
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
        // An empty order_type or status is still put into the map as an empty value rather than
        // left out.
        mapParam.put("order_type", order_type);
        mapParam.put("status", status);
        return CountSign.getTempUrl(FANS_ORDER_LIST, mapParam, App.getApp());
    }
}
