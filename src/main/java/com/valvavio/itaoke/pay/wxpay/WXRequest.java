/*
 * Holds the signed WeChat Pay parameters as they arrive in JSON, for WXPayUtil to copy into a
 * PayReq. @SerializedName maps the server's lowercase keys onto camel-case fields. There are no
 * setters, so values arrive through deserialization.
 */
package com.valvavio.itaoke.pay.wxpay;

import com.google.gson.annotations.SerializedName;

public class WXRequest {

    @SerializedName("appid")
    private String appId;

    @SerializedName("partnerid")
    private String partnerId;

    @SerializedName("prepayid")
    private String prepayId;

    /**
     * "package" is a Java keyword, hence the different field name. Gson uses the implicit
     * no-argument constructor, so this default survives when the JSON has no "package" key.
     */
    @SerializedName("package")
    private String packageValue = "Sign=WXPay";

    @SerializedName("noncestr")
    private String nonceStr;

    @SerializedName("timestamp")
    private String timeStamp;

   @SerializedName("sign")

    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String toString() {
        return "WXRequest{" +
                "appId='" + appId + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", prepayId='" + prepayId + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
