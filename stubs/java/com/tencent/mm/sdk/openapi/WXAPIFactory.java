/*
 * Stands in for the old WeChat SDK's factory. Here: createWXAPI returns a handle for a device
 * without WeChat: registerApp returns true, isWXAppInstalled false, getWXAppSupportAPI 0 and
 * sendReq false (nothing is sent, so no payment happens).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }
        };
    }
}
