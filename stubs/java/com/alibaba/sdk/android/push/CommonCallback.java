/*
 * Stands in for Aliyun push's operation listener. Here: CloudPushService reports onSuccess for
 * every call, at once.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
