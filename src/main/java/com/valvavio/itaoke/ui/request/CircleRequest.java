/*
 * Builds the signed URL for a page of the circle feed. Page, page size and type go into a map
 * passed to CountSign.getTempUrl with the CIRCLE constant from BaseRequest.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the circle feed; type "0" is the daily hot goods, "1" the materials.
 */
public class CircleRequest extends BaseRequest {
    /**
     * Unlike most requests here, it carries no uid or token, only paging and the feed type.
     */
    String p;
    String page_size;
    String type;

    public CircleRequest(String p, String page_size, String type) {
        this.p = p;
        this.page_size = page_size;
        this.type = type;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("p", p);
        mapParam.put("page_size", page_size);
        mapParam.put("type", type);
        return CountSign.getTempUrl(CIRCLE, mapParam, App.getApp());
    }
}
