package com.valvavio.itaoke.user.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an SMS code; type "register", "login", "reset", "oauth" or "". uid and token may be
 * "" when nobody is signed in.
 */
public class SmsSendRequest extends BaseRequest {
    String uid;
    String token;
    String mobile;
    String type;

    public SmsSendRequest(String uid, String token, String mobile, String type) {
        this.uid = uid;
        this.token = token;
        this.mobile = mobile;
        this.type = type;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        mapParam.put("mobile", mobile);
        mapParam.put("type", type);
        return CountSign.getTempUrl(SMS_SEND, mapParam, App.getApp());
    }
}
