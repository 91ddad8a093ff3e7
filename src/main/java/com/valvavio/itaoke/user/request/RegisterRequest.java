/*
 * Builds the signed USER_REGISTER query from the four sign-up fields. The server's answer maps
 * onto RegisterResponse, which carries the new session.
 */
package com.valvavio.itaoke.user.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers a new user.
 */
public class RegisterRequest extends BaseRequest {
    String mobile;
    String nickname;
    String password;
    String two_password;

    public RegisterRequest(String mobile, String nickname, String password, String two_password) {
        this.mobile = mobile;
        this.nickname = nickname;
        this.password = password;
        this.two_password = two_password;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("mobile", mobile);
        mapParam.put("nickname", nickname);
        mapParam.put("password", password);
        // Both password entries are sent as given. Nothing here checks that they match or are
        // non-empty, and a null entry is silently dropped rather than rejected.
        mapParam.put("two_password", two_password);
        return CountSign.getTempUrl(USER_REGISTER, mapParam, App.getApp());
    }
}
