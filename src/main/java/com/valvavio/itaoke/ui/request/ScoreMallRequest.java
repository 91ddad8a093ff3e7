/*
 * Builds the signed URL for the points mall, mapping uid and token and passing them to
 * CountSign.getTempUrl with the SCORE_MALL constant.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * The points mall: products by category and the user's points.
 */
public class ScoreMallRequest extends BaseRequest {
    String uid;
    String token;

    public ScoreMallRequest(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    @Override
    public String getOther() {
        // Rebuilt from the current fields on every call.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        return CountSign.getTempUrl(SCORE_MALL, mapParam, App.getApp());
    }
}
