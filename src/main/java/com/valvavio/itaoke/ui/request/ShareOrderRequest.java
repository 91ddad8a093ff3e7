/*
 * Builds the signed URL for a page of all share posts. It maps uid, token and page and passes them
 * to CountSign.getTempUrl with the SHARE_LIST constant.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of everyone's share posts.
 */
public class ShareOrderRequest extends BaseRequest {
    String uid;
    String token;
    String p;

    public ShareOrderRequest(String uid, String token, String p) {
        this.uid = uid;
        this.token = token;
        this.p = p;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        // Differs from ShareMyOrderRequest only in the endpoint constant, not in its parameters.
        mapParam.put("p", p);
        return CountSign.getTempUrl(SHARE_LIST, mapParam, App.getApp());
    }
}
