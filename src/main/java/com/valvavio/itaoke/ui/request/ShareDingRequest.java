/*
 * Builds the signed URL that likes a share post or a comment. All five values are mapped and
 * passed to CountSign.getTempUrl with the SHARE_DING constant.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Likes a share post (type "share") or one of its comments.
 */
public class ShareDingRequest extends BaseRequest {
    String uid;
    String token;
    String type;
    String share_id;
    String comment_id;

    public ShareDingRequest(String uid, String token, String type, String share_id, String comment_id) {
        this.uid = uid;
        this.token = token;
        this.type = type;
        this.share_id = share_id;
        this.comment_id = comment_id;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        mapParam.put("type", type);
        mapParam.put("share_id", share_id);
        // comment_id is put into the map on every call, even when liking the post itself; a null
        // then goes in as a null value.
        mapParam.put("comment_id", comment_id);
        return CountSign.getTempUrl(SHARE_DING, mapParam, App.getApp());
    }
}
