/*
 * Routes a payment string from the server to Alipay or WeChat Pay by payType, and reports outcomes
 * as messages to whichever page is registered for the PAY_RESULT tag on RxBus.
 */
package com.valvavio.itaoke.pay;

import android.app.Activity;

import com.google.gson.Gson;
import com.valvavio.itaoke.pay.alipay.AlipayManager;
import com.valvavio.itaoke.pay.wxpay.WXPayUtil;
import com.valvavio.itaoke.pay.wxpay.WXRequest;

/**
 * 把服务器下发的 pay_data 交给支付宝或微信支付，结果以 PayResultEvent 发到 RxBus 的 "PayResult"
 */
public class PayPresenter {
    public static final String PAY_RESULT = "PayResult";

    private Activity activity;

    public PayPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param payData 支付宝为订单串，微信为支付参数 JSON
     * @param payType "ALI" 支付宝，"WX" 微信
     */
    public void payCallback(String payData, String payType) {
        // Any other payType does nothing and posts no event.
        if ("ALI".equals(payType)) {
            new AlipayManager(activity).pay(payData, new AlipayManager.IOnPayedListener() {
                @Override
                public void onPayed(boolean isPaySuccess, String resultStatus, String resultMemo) {
                    // Only the success flag becomes a message; resultStatus and resultMemo are not
                    // passed on.
                    postResult(isPaySuccess ? "支付成功" : "支付失败");
                }
            });
        } else if ("WX".equals(payType)) {
            WXPayUtil wxPayUtil = new WXPayUtil(activity);
            if (!wxPayUtil.isSupport()) {
                postResult("未安装微信或微信版本过低，支付失败");
                return;
            }
            // WeChat Pay is only started here, and nothing is posted from this class once it has
            // started.
            wxPayUtil.startPay(new Gson().fromJson(payData, WXRequest.class));
        }
    }

    private void postResult(String msg) {
        RxBus.getInstance().post(PAY_RESULT, new PayResultEvent(msg));
    }
}
