/*
 * Builds the signed URL that checks Taobao authorization from uid alone, passed to
 * CountSign.getTempUrl with the TBOAUTH_CHECK constant.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks whether the user's Taobao authorization has come through.
 */
public class TaobaoAuthorizationRequest extends BaseRequest {
    String uid;

    public TaobaoAuthorizationRequest(String uid) {
        this.uid = uid;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        // No token is sent; uid is the only parameter.
        mapParam.put("uid", uid);
        return CountSign.getTempUrl(TBOAUTH_CHECK, mapParam, App.getApp());
    }
}
