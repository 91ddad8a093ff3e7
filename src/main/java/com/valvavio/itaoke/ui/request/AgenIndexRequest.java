/*
 * Builds the signed URL for the agent summary by mapping uid and token and passing them to
 * CountSign.getTempUrl with the AGENT_INDEX constant inherited from BaseRequest.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * The agent's summary figures.
 */
public class AgenIndexRequest extends BaseRequest {
    String uid;
    String token;

    public AgenIndexRequest(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    @Override
    public String getOther() {
        // A fresh map is built on each call, so repeated calls start from the same two entries.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        return CountSign.getTempUrl(AGENT_INDEX, mapParam, App.getApp());
    }
}
