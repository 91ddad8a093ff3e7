/*
 * Builds the request for one page of brands in a category. The constructor stores uid, p and
 * catId. getOther maps them under the same key names and returns what CountSign.getTempUrl makes
 * of BRAND_GET, that map and the app context.
 */
package com.valvavio.itaoke.ui.brand.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of brands in a brand category, with the hot goods.
 */
public class BrandRequest extends BaseRequest {
    String uid;
    String p;
    String catId;

    public BrandRequest(String uid, String p, String catId) {
        this.uid = uid;
        this.p = p;
        this.catId = catId;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("p", p);
        mapParam.put("catId", catId);
        return CountSign.getTempUrl(BRAND_GET, mapParam, App.getApp());
    }
}
