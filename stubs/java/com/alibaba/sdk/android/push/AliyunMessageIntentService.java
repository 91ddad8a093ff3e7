/*
 * Stands in for Aliyun push's message-receiving service. Here: an IntentService; a message is
 * delivered by starting the subclass (declared in the manifest) with an intent whose extras say
 * what arrived, and onHandleIntent calls the matching callback:
 *   "type" = "message"      -> onMessage(context, CPushMessage from "messageId", "title", "content")
 *            "notification" -> onNotification(context, "title", "content", extraMap)
 *            "opened"       -> onNotificationOpened(context, "title", "content", "extraMap")
 *            "clicked"      -> onNotificationClickedWithNoAction(context, "title", "content", "extraMap")
 *            "removed"      -> onNotificationRemoved(context, "messageId")
 *            "inapp"        -> onNotificationReceivedInApp(context, "title", "content", extraMap,
 *                              int "openType", "openActivity", "openUrl")
 * "extraMap" is a JSON object text; the Map callbacks get it parsed into a map of strings (empty
 * when absent or not JSON), the String callbacks get the text as given. An unknown type is
 * ignored. The context passed is the service itself.
 */
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                                        int openType, String openActivity, String openUrl);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String type = intent.getStringExtra("type");
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String extra = intent.getStringExtra("extraMap");
        if ("message".equals(type)) {
            CPushMessage message = new CPushMessage();
            message.setMessageId(intent.getStringExtra("messageId"));
            message.setTitle(title);
            message.setContent(content);
            onMessage(this, message);
        } else if ("notification".equals(type)) {
            onNotification(this, title, content, toMap(extra));
        } else if ("opened".equals(type)) {
            onNotificationOpened(this, title, content, extra);
        } else if ("clicked".equals(type)) {
            onNotificationClickedWithNoAction(this, title, content, extra);
        } else if ("removed".equals(type)) {
            onNotificationRemoved(this, intent.getStringExtra("messageId"));
        } else if ("inapp".equals(type)) {
            onNotificationReceivedInApp(this, title, content, toMap(extra), intent.getIntExtra("openType", 0),
                    intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
        }
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }
}
