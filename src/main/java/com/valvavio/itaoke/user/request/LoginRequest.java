/*
 * Builds the signed LOGIN_METHOD query for either sign-in style from the same five fields. Which
 * of them the server reads depends on type.
 */
package com.valvavio.itaoke.user.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in by password, or with type "fast" by mobile and SMS captcha.
 */
public class LoginRequest extends BaseRequest {
    String username;
    String password;
    String type;
    String mobile;
    String captcha;

    public LoginRequest(String username, String password, String type, String mobile, String captcha) {
        this.username = username;
        this.password = password;
        this.type = type;
        this.mobile = mobile;
        this.captcha = captcha;
    }

    @Override
    public String getOther() {
        // All five names are always offered to CountSign, so a password sign-in can pass null for
        // mobile and captcha to leave them out entirely. Passing "" instead still sends "mobile="
        // and "captcha=".
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("username", username);
        mapParam.put("password", password);
        mapParam.put("type", type);
        mapParam.put("mobile", mobile);
        mapParam.put("captcha", captcha);
        return CountSign.getTempUrl(LOGIN_METHOD, mapParam, App.getApp());
    }
}
