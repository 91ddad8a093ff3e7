/*
 * Builds the request for one page of a brand activity's goods. The constructor keeps four strings.
 * getOther puts them under the keys uid, p, activityId and sort, then returns what
 * CountSign.getTempUrl makes of BRAND_COUPON_GET, that map and the app context.
 */
package com.valvavio.itaoke.ui.brand.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the goods of a brand activity, in the given sort order ("" is the default).
 */
public class BrandDetailRequest extends BaseRequest {
    String uid;
    String p;
    String activityId;
    String sort;

    public BrandDetailRequest(String uid, String p, String activityId, String sort) {
        this.uid = uid;
        this.p = p;
        this.activityId = activityId;
        this.sort = sort;
    }

    @Override
    public String getOther() {
        // A fresh map is built on each call, so the result always reflects the fields as they are
        // at that moment.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("p", p);
        mapParam.put("activityId", activityId);
        mapParam.put("sort", sort);
        return CountSign.getTempUrl(BRAND_COUPON_GET, mapParam, App.getApp());
    }
}
