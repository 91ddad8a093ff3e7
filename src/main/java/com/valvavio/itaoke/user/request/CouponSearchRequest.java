/*
 * Turns a user id and encoded text into the signed AUTO_SEARCH query that getOther returns.
 * CountSign sorts the two values together with the method and app key and adds the signature.
 */
package com.valvavio.itaoke.user.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up the copied text (Base64 encoded in content) for a matching coupon item.
 */
public class CouponSearchRequest extends BaseRequest {
    String uid;
    String content;

    public CouponSearchRequest(String uid, String content) {
        this.uid = uid;
        this.content = content;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("content", content);
        // A null uid or content is left out of both the query and the signature. An empty string
        // is still sent as "name=".
        return CountSign.getTempUrl(AUTO_SEARCH, mapParam, App.getApp());
    }
}
