/*
 * Builds the signed URL for a spread link by mapping uid and the joined item ids and passing them
 * to CountSign.getTempUrl with the SPREAD_URL constant from BaseRequest.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for one spread link covering the goods whose num_iids are joined with commas.
 */
public class GoodsSpreadUrlRequest extends BaseRequest {
    String uid;
    String num_iids;

    public GoodsSpreadUrlRequest(String uid, String num_iids) {
        this.uid = uid;
        this.num_iids = num_iids;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        // No token is sent, only uid; two items such as "123,456" travel as one value.
        mapParam.put("uid", uid);
        mapParam.put("num_iids", num_iids);
        return CountSign.getTempUrl(SPREAD_URL, mapParam, App.getApp());
    }
}
