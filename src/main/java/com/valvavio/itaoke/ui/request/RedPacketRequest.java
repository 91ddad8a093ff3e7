/*
 * Builds the signed URL for the red packet list, mapping uid, token and type and passing them to
 * CountSign.getTempUrl with the RED_PACKET constant.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's red packets: type "0" unused, "1" used, "2" expired.
 */
public class RedPacketRequest extends BaseRequest {
    String uid;
    String token;
    String type;

    public RedPacketRequest(String uid, String token, String type) {
        this.uid = uid;
        this.token = token;
        this.type = type;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        // The type string is sent as given; a value other than "0", "1" or "2" is not rejected
        // here.
        mapParam.put("type", type);
        return CountSign.getTempUrl(RED_PACKET, mapParam, App.getApp());
    }
}
