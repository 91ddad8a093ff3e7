/*
 * Builds the signed URL that posts a comment, mapping uid, token, share id and text and passing
 * them to CountSign.getTempUrl with the SHARE_COMMENT constant.
 */
package com.valvavio.itaoke.ui.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Comments on a share post.
 */
public class ShareCommentRequest extends BaseRequest {
    String uid;
    String token;
    String share_id;
    String content;

    public ShareCommentRequest(String uid, String token, String share_id, String content) {
        this.uid = uid;
        this.token = token;
        this.share_id = share_id;
        this.content = content;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        mapParam.put("share_id", share_id);
        // The comment text is stored and mapped unchanged; any length or empty check happens
        // before this class.
        mapParam.put("content", content);
        return CountSign.getTempUrl(SHARE_COMMENT, mapParam, App.getApp());
    }
}
