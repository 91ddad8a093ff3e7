/*
 * Builds the signed USER_RESET query from the mobile number, the SMS captcha and the new password
 * entered twice. The captcha is expected to come from an earlier SMS send of type "reset".
 */
package com.valvavio.itaoke.user.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets a new password after an SMS check.
 */
public class ResetPasswordRequest extends BaseRequest {
    String mobile;
    String captcha;
    String password;
    String two_password;

    public ResetPasswordRequest(String mobile, String captcha, String password, String two_password) {
        this.mobile = mobile;
        this.captcha = captcha;
        this.password = password;
        this.two_password = two_password;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("mobile", mobile);
        mapParam.put("captcha", captcha);
        mapParam.put("password", password);
        mapParam.put("two_password", two_password);
        // The two passwords are not compared here. A null field is left out of the query and the
        // signature, while "" is sent.
        return CountSign.getTempUrl(USER_RESET, mapParam, App.getApp());
    }
}
