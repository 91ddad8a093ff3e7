/*
 * Stands in for the old WeChat SDK's payment request. Here: a holder of the fields WXPayUtil
 * sets; IWXAPI.sendReq never sends it (WeChat is not installed here).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;
}
