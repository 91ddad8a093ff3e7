/*
 * Builds the signed URL for the earnings report by mapping uid and token and handing them to
 * CountSign.getTempUrl with the BIAO_BIAO constant inherited from BaseRequest.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * The agent's earnings report.
 */
public class BaobiaoRequest extends BaseRequest {
    String uid;
    String token;

    public BaobiaoRequest(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    @Override
    public String getOther() {
        // Rebuilt on every call from the current field values.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        return CountSign.getTempUrl(BIAO_BIAO, mapParam, App.getApp());
    }
}
