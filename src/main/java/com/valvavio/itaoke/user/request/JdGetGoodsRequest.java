/*
 * Holds one page request for the JD goods list and turns it into a signed JD_GET query in
 * getOther. All six values are passed through unchanged as text, with no checks on page number,
 * sort or category.
 */
package com.valvavio.itaoke.user.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of JD goods in a category, with the banner ads. Callers pass "" for q and type.
 */
public class JdGetGoodsRequest extends BaseRequest {
    String q;
    String sort;
    String p;
    String type;
    String catId;
    String uid;

    public JdGetGoodsRequest(String q, String sort, String p, String type, String catId, String uid) {
        this.q = q;
        this.sort = sort;
        this.p = p;
        this.type = type;
        this.catId = catId;
        this.uid = uid;
    }

    @Override
    public String getOther() {
        // CountSign sorts these names, so the query reads app_key, catId, method, p, q, sort,
        // type, uid, sign. The "" given for q and type is still sent and signed as "q=" and
        // "type=".
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("q", q);
        mapParam.put("sort", sort);
        mapParam.put("p", p);
        mapParam.put("type", type);
        mapParam.put("catId", catId);
        mapParam.put("uid", uid);
        return CountSign.getTempUrl(JD_GET, mapParam, App.getApp());
    }
}
