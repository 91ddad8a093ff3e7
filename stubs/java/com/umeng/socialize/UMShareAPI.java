/*
 * Stands in for Umeng's sign-in entry (WeChat/QQ authorization). Here: no platform app is asked.
 * getPlatformInfo reports onStart, then onComplete with a copy of the account in the static
 * field UMShareAPI.account (keys as LoginActivity reads them: "uid", "openid", "name",
 * "iconurl", plus any others such as "gender"), the same account for every platform; when that
 * field is null it reports onError(platform, action, Throwable("no account")). Tests or the start
 * harness set the field. onActivityResult does nothing.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The signed-in account every platform reports; null means no account (sign-in fails). */
    public static Map<String, String> account;

    /** Action code reported with a profile fetch. */
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> data = account;
        if (data == null) {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable("no account"));
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<String, String>(data));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
