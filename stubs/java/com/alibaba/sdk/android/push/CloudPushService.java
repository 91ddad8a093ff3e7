/*
 * Stands in for Aliyun push's device service. Here: nothing registers with a push server; each
 * call succeeds at once (see PushServiceFactory). Messages reach the app only as intents started
 * at the service subclass of AliyunMessageIntentService.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, String appKey, String appSecret, CommonCallback callback);

    void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
