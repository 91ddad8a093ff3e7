/*
 * Builds the signed URL that converts an item link. The link, pid, uid and shop type are mapped
 * and passed to CountSign.getTempUrl with the TRANFROM constant from BaseRequest.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts an item link into the user's rebate link; shop_type "0" Taobao, "2" PDD, "3" JD.
 */
public class TranfromRequest extends BaseRequest {
    String click_url;
    String pid;
    String uid;
    String shop_type;

    public TranfromRequest(String click_url, String pid, String uid, String shop_type) {
        this.click_url = click_url;
        this.pid = pid;
        this.uid = uid;
        this.shop_type = shop_type;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        // click_url goes into the map as it was given, with no encoding done in this class.
        mapParam.put("click_url", click_url);
        mapParam.put("pid", pid);
        mapParam.put("uid", uid);
        mapParam.put("shop_type", shop_type);
        return CountSign.getTempUrl(TRANFROM, mapParam, App.getApp());
    }
}
