/*
 * Wraps a single share_id for the itaoke.app.share.detail call; getOther puts it into a map under
 * the same key and returns CountSign.getTempUrl's result for that method name, the map and the App
 * instance.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

public class ShareDetailRequest extends BaseRequest {

//    share_id分享id

    String share_id;

    public ShareDetailRequest(String share_id) {
        this.share_id = share_id;
    }


    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    @Override
    public String getOther() {
        // A null share_id still gets an entry, as HashMap allows null values.
        Map<String, String> mapParam = new HashMap<>();

        mapParam.put("share_id", share_id);

        return CountSign.getTempUrl("itaoke.app.share.detail", mapParam, App.getApp());
    }
}
