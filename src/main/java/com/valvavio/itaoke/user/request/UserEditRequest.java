/*
 * Sends a profile edit as one signed USER_EDIT query carrying all nine fields. Screens pass "" for
 * the fields they do not change, so a single request type covers nickname, real name, Alipay
 * account, mobile and password edits.
 */
package com.valvavio.itaoke.user.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits the user's profile; fields left "" are not changed.
 */
public class UserEditRequest extends BaseRequest {
    String uid;
    String token;
    String nickname;
    String realname;
    String alipay_account;
    String mobile;
    String password;
    String need_captcha;
    String captcha;

    public UserEditRequest(String uid, String token, String nickname, String realname, String alipay_account, String mobile, String password, String need_captcha, String captcha) {
        this.uid = uid;
        this.token = token;
        this.nickname = nickname;
        this.realname = realname;
        this.alipay_account = alipay_account;
        this.mobile = mobile;
        this.password = password;
        this.need_captcha = need_captcha;
        this.captcha = captcha;
    }

    @Override
    public String getOther() {
        // Null and "" behave differently. A null field is dropped from the query and the signature
        // altogether, while "" is sent as "name=" and signed, which is what the server reads as
        // "unchanged". Sorted, the names run alipay_account, app_key, captcha, method, mobile,
        // need_captcha, nickname, password, realname, token, uid.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        mapParam.put("nickname", nickname);
        mapParam.put("realname", realname);
        mapParam.put("alipay_account", alipay_account);
        mapParam.put("mobile", mobile);
        mapParam.put("password", password);
        mapParam.put("need_captcha", need_captcha);
        mapParam.put("captcha", captcha);
        return CountSign.getTempUrl(USER_EDIT, mapParam, App.getApp());
    }
}
