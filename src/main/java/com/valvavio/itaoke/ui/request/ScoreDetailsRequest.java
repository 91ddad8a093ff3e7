/*
 * Builds the signed URL for one points product from its id alone, passed to CountSign.getTempUrl
 * with the SCORE_DETAILS constant.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * One points product by id.
 */
public class ScoreDetailsRequest extends BaseRequest {
    String id;

    public ScoreDetailsRequest(String id) {
        this.id = id;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        // Neither uid nor token is sent; the id is the only parameter.
        mapParam.put("id", id);
        return CountSign.getTempUrl(SCORE_DETAILS, mapParam, App.getApp());
    }
}
