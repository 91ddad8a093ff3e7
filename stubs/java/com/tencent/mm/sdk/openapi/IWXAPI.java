/*
 * Stands in for the old WeChat SDK's API handle. Here: see WXAPIFactory; it behaves as with
 * WeChat not installed.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();
}
