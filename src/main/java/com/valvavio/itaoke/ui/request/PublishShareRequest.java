/*
 * Builds the signed URL that publishes a share post. uid, token, text, order id and picture paths
 * go into a map passed to CountSign.getTempUrl with the SHARE_PUBLISH constant.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Publishes a share post about an order; img holds the uploaded picture paths.
 */
public class PublishShareRequest extends BaseRequest {
    String uid;
    String token;
    String content;
    String orderid;
    String img;

    public PublishShareRequest(String uid, String token, String content, String orderid, String img) {
        this.uid = uid;
        this.token = token;
        this.content = content;
        this.orderid = orderid;
        this.img = img;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        mapParam.put("content", content);
        mapParam.put("orderid", orderid);
        // img is one String, so several paths have to be joined into it before they reach this
        // class.
        mapParam.put("img", img);
        return CountSign.getTempUrl(SHARE_PUBLISH, mapParam, App.getApp());
    }
}
