/*
 * Packs a third-party account's profile into the signed LOGIN_OAUTH query returned by getOther. No
 * uid or token is sent, since the user is not signed in yet.
 */
package com.valvavio.itaoke.user.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with a third-party account: type "weixin", "qq" or "taobao".
 */
public class LoginOauthRequest extends BaseRequest {
    String type;
    String nickname;
    String avatar;
    String mobile;
    String openid;
    String unionid;

    public LoginOauthRequest(String type, String nickname, String avatar, String mobile, String openid, String unionid) {
        this.type = type;
        this.nickname = nickname;
        this.avatar = avatar;
        this.mobile = mobile;
        this.openid = openid;
        this.unionid = unionid;
    }

    @Override
    public String getOther() {
        // Any field the provider did not supply can be passed as null, which drops it from the
        // query and the signature. Sorted, the names run app_key, avatar, method, mobile,
        // nickname, openid, type, unionid.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("type", type);
        mapParam.put("nickname", nickname);
        mapParam.put("avatar", avatar);
        mapParam.put("mobile", mobile);
        mapParam.put("openid", openid);
        mapParam.put("unionid", unionid);
        return CountSign.getTempUrl(LOGIN_OAUTH, mapParam, App.getApp());
    }
}
