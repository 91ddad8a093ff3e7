package com.valvavio.itaoke.user.request;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.user.response.PaymentResponse;
import com.valvavio.itaoke.utils.CountSign;

import java.util.HashMap;
import java.util.Map;

/**
 * The paid upgrade options the user can buy.
 */
public class PaymentRequest extends BaseRequest {
    String uid;
    String token;

    /**
     * The callback is taken because the caller passes it; the answer reaches it through the
     * callback given to HttpUtil, so it is not kept here.
     */
    public PaymentRequest(String uid, String token, CirclesHttpCallBack<PaymentResponse> callBack) {
        this.uid = uid;
        this.token = token;
    }

    @Override
    public String getOther() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("uid", uid);
        mapParam.put("token", token);
        return CountSign.getTempUrl(RECHARGE, mapParam, App.getApp());
    }
}
