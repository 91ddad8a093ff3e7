/*
 * Builds the signed URL for the exchange page, mapping uid, product id and token and passing them
 * to CountSign.getTempUrl with the EXCHANGE constant from BaseRequest.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * The product to exchange and the user's default address.
 */
public class ScoreExchangeRequest extends BaseRequest {
    String uid;
    String id;
    String token;

    public ScoreExchangeRequest(String uid, String id, String token) {
        this.uid = uid;
        this.id = id;
        this.token = token;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        // The product id sits beside uid and token in the same flat map.
        mapParam.put("id", id);
        mapParam.put("token", token);
        return CountSign.getTempUrl(EXCHANGE, mapParam, App.getApp());
    }
}
