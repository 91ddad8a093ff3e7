/*
 * Builds the avatar-upload request string. The constructor stores uid and token, and getOther
 * hands them in a map, with AVATAR_UPLOAD and the App instance, to CountSign.getTempUrl.
 */
package com.valvavio.itaoke.user.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Avatar upload; the file goes along as the multipart body.
 */
public class AvatarRequest extends BaseRequest {
    String uid;
    String token;

    public AvatarRequest(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    @Override
    public String getOther() {
        // Only uid and token go into this map; the image is not part of the returned string.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        return CountSign.getTempUrl(AVATAR_UPLOAD, mapParam, App.getApp());
    }
}
