/*
 * Turns four string filters into the call text for a coupon listing: getOther copies uid, catId,
 * sort and p into a map and returns what CountSign.getTempUrl gives back for that map, the
 * COUPON_GET constant and the App instance.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

public class CouponGetRequest extends BaseRequest {
    String uid;
    String sort;
    String catId;
    String p;

    public String getP() {
        return p;
    }

    public String getUid() {
        return uid;
    }

    public String getSort() {
        return sort;
    }

    public String getCatId() {
        return catId;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    /**
     * Arguments run uid, sort, catId, p; since all four are strings, a swapped order still
     * compiles without warning.
     */
    public CouponGetRequest(String uid, String sort, String catId, String p) {
        this.p = p;
        this.uid = uid;
        this.catId = catId;
        this.sort = sort;
    }

    @Override
    public String getOther() {
        // The map is built anew on each call, so setter changes made after construction reach the
        // next result.
        Map<String, String> mapParam = new HashMap<>();

        mapParam.put("uid", uid);
        mapParam.put("catId", catId);
        mapParam.put("sort", sort);
        mapParam.put("p", p);
        return CountSign.getTempUrl(COUPON_GET, mapParam, App.getApp());
    }


}
