/*
 * Builds the signed URL for a page of the user's own share posts. It takes the same parameters as
 * ShareOrderRequest, but uses the SHARE_MYLIST constant.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the user's own share posts.
 */
public class ShareMyOrderRequest extends BaseRequest {
    String uid;
    String token;
    String p;

    public ShareMyOrderRequest(String uid, String token, String p) {
        this.uid = uid;
        this.token = token;
        this.p = p;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        // p is the page number as text, for example "1" for the first page.
        mapParam.put("p", p);
        return CountSign.getTempUrl(SHARE_MYLIST, mapParam, App.getApp());
    }
}
