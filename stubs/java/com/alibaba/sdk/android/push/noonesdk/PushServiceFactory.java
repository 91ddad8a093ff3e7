/*
 * Stands in for Aliyun push's entry point. Here: init has nothing to set up, and
 * getCloudPushService returns one local service whose register, bindAccount and unbindAccount
 * report onSuccess at once (register with "registered", bindAccount with the account,
 * unbindAccount with "unbound"). setPushIntentService is accepted: messages reach the app only as
 * intents started at that service class directly (see AliyunMessageIntentService). The app key
 * registered and the service set are kept, as the push server would know them
 * (registeredAppKey, pushIntentService).
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    private static final LocalPushService SERVICE = new LocalPushService();

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    /** The app key of the last register, or null before any. */
    public static String registeredAppKey() {
        return SERVICE.appKey;
    }

    /** The service class messages are delivered to, or null before setPushIntentService. */
    public static Class<? extends AliyunMessageIntentService> pushIntentService() {
        return SERVICE.serviceClass;
    }

    private static class LocalPushService implements CloudPushService {
        private String appKey;
        private Class<? extends AliyunMessageIntentService> serviceClass;

        @Override
        public void register(Context context, String appKey, String appSecret, CommonCallback callback) {
            this.appKey = appKey;
            callback.onSuccess("registered");
        }

        @Override
        public void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass) {
            this.serviceClass = serviceClass;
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
