/*
 * Builds the signed DRAW_INFO query from the signed-in user's id and token each time getOther is
 * called.
 */
package com.valvavio.itaoke.user.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's withdrawal balances and limits.
 */
public class DrawInfoRequest extends BaseRequest {
    String uid;
    String token;

    public DrawInfoRequest(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        // The map's insertion order does not matter, because CountSign re-sorts the names. The
        // query becomes app_key, method, token, uid, then sign.
        return CountSign.getTempUrl(DRAW_INFO, mapParam, App.getApp());
    }
}
