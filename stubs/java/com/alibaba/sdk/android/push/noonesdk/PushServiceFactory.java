/*
 * Stands in for Aliyun push's entry point. Here: init has nothing to set up, and
 * getCloudPushService returns one local service whose register, bindAccount and unbindAccount
 * report onSuccess at once (register with "registered", bindAccount with the account,
 * unbindAccount with "unbound"). setPushIntentService is accepted: messages reach the app only as
 * intents started at that service class directly (see AliyunMessageIntentService).
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new LocalPushService();

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class LocalPushService implements CloudPushService {

        @Override
        public void register(Context context, String appKey, String appSecret, CommonCallback callback) {
            callback.onSuccess("registered");
        }

        @Override
        public void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass) {
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            callback.onSuccess(account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            callback.onSuccess("unbound");
        }
    }
}
