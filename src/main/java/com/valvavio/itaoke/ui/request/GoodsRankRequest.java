/*
 * Collects p, catId and uid for a ranking call keyed by the GOODS_RANK constant from BaseRequest;
 * getOther rebuilds the parameter map from the current fields each time and returns
 * CountSign.getTempUrl's result for it and the App instance.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

public class GoodsRankRequest extends BaseRequest {

    String catId;
    String p;
    String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCatId() {
        return catId;
    }

    public String getP() {
        return p;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setP(String p) {
        this.p = p;
    }

    /**
     * Arguments run p, catId, uid, with p first, unlike CouponGetRequest where uid comes first;
     * all are strings, so a mix-up still compiles.
     */
    public GoodsRankRequest(String p, String catId, String uid) {
        this.catId = catId;
        this.p = p;
        this.uid = uid;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("p", p);
        mapParam.put("uid", uid);
        mapParam.put("catId", catId);
        return CountSign.getTempUrl(BaseRequest.GOODS_RANK, mapParam, App.getApp());
    }
}
