/*
 * Sends a WeChat Pay request built from a server-supplied WXRequest, and checks whether the
 * installed WeChat app can pay. One IWXAPI, registered at construction, and one PayReq are reused
 * for every payment. startPay overwrites every PayReq field before each send.
 */
package com.valvavio.itaoke.pay.wxpay;

import android.content.Context;

import com.valvavio.itaoke.utils.JsonUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayUtil {
    private IWXAPI msgApi ;
    private PayReq req;

    public WXPayUtil (Context context){
        msgApi = WXAPIFactory.createWXAPI(context, null);
        req = new PayReq();
        msgApi.registerApp("WECHAT_APP_ID");
    }
    public void startPay (WXRequest wxr){
        if(wxr != null){
            req.appId			= wxr.getAppId();
            req.partnerId		= wxr.getPartnerId();
            req.prepayId		= wxr.getPrepayId();
            req.packageValue	= wxr.getPackageValue();
            req.nonceStr		= wxr.getNonceStr();
            req.timeStamp		= wxr.getTimeStamp();
            req.sign			= wxr.getSign();
            // extData carries a JSON copy of the whole request alongside the individual fields.
            req.extData			= JsonUtil.entity2Json(wxr);


            sendPayReq();
        }
    }

    private void sendPayReq() {

        msgApi.sendReq(req);
    }
    public boolean isSupport(){
        boolean installed	 = msgApi.isWXAppInstalled();
        // minimum WeChat API level that supports payment
        boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 570425345;
        // Payment counts as unsupported when WeChat is missing or older than the threshold.
        if (!installed || !isPaySupported) {
            return false;
        }
        return true;
    }
}
