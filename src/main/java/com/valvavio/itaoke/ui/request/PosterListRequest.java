/*
 * Builds the signed URL for the poster list from uid alone, passed to CountSign.getTempUrl with
 * the POSTER constant.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * The poster list.
 */
public class PosterListRequest extends BaseRequest {
    String uid;

    public PosterListRequest(String uid) {
        this.uid = uid;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        // No token is included, only uid.
        mapParam.put("uid", uid);
        return CountSign.getTempUrl(POSTER, mapParam, App.getApp());
    }
}
