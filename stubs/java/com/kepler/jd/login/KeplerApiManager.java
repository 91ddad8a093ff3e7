/*
 * Stands in for JD Kepler's page opener. Here: openAppWebViewPage starts an ACTION_VIEW intent
 * for the URL (FLAG_ACTIVITY_NEW_TASK when the context is not an Activity) and reports
 * OpenAppAction.STATUS_OPENED_IN_PAGE, or STATUS_FAILED when no app takes the intent.
 */
package com.kepler.jd.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            action.onStatus(OpenAppAction.STATUS_FAILED, url);
            return;
        }
        action.onStatus(OpenAppAction.STATUS_OPENED_IN_PAGE, url);
    }
}
