/*
 * Builds the signed USER_DRAW query for a withdrawal of money by the signed-in user. The type text
 * selects the kind of withdrawal.
 */
package com.valvavio.itaoke.user.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * Withdraws money: type "0" cash, "1" jifenbao.
 */
public class UserDrawRequest extends BaseRequest {
    String uid;
    String token;
    String money;
    String type;

    public UserDrawRequest(String uid, String token, String money, String type) {
        this.uid = uid;
        this.token = token;
        this.money = money;
        this.type = type;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        // money travels as the caller's text, unparsed, so there is no range or format check on
        // the client side. A value like "10.50" is URL-encoded unchanged.
        mapParam.put("money", money);
        mapParam.put("type", type);
        return CountSign.getTempUrl(USER_DRAW, mapParam, App.getApp());
    }
}
