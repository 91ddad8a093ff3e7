package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * A request that sends only uid, id and token, for the method the caller names: ADDRESS (the
 * address list, id ""), DEFAULT_ADDRESS or DELETE_ADDRESS (id is the address).
 */
public class UidIdRequest extends BaseRequest {
    String uid;
    String id;
    String token;
    String method;

    public UidIdRequest(String uid, String id, String token, String method) {
        this.uid = uid;
        this.id = id;
        this.token = token;
        this.method = method;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("id", id);
        mapParam.put("token", token);
        return CountSign.getTempUrl(method, mapParam, App.getApp());
    }
}
