/*
 * Builds the signed URL that claims orders. uid, token and the order string go into a map, which
 * is passed to CountSign.getTempUrl with the AUTO_ORDER constant from BaseRequest.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Claims orders for the user: order is one order number or several joined with commas.
 */
public class AutoOrderRequest extends BaseRequest {
    String uid;
    String token;
    String order;

    public AutoOrderRequest(String uid, String token, String order) {
        this.uid = uid;
        this.token = token;
        this.order = order;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        // The whole comma-joined string, such as "111,222", is one map value; it is neither split
        // nor checked here.
        mapParam.put("order", order);
        return CountSign.getTempUrl(AUTO_ORDER, mapParam, App.getApp());
    }
}
