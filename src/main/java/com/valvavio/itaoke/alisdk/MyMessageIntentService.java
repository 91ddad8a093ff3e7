/*
 * Receives callbacks from the Aliyun push SDK and reacts to them. Pushed messages reach onMessage,
 * which checks the stored "isOpen" switch and, if it allows, builds and posts a system
 * notification whose tap opens MainActivity. Opening a notification also starts MainActivity,
 * while the other callbacks only write the values they receive to the log.
 */
package com.valvavio.itaoke.alisdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.SpUtils;

import java.util.Map;

public class MyMessageIntentService extends AliyunMessageIntentService {
    private static final String TAG = "MyMessageIntentService";

    /**
     * 推送通知的回调方法
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Only logs the title and summary; this class builds nothing for this callback.
        Log.i("receiver", "收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    /**
     * 接收推送的消息
     *
     * @param context
     * @param cPushMessage
     */
    @RequiresApi(api = 16)
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // The push switch in Settings, on by default.
        if (!SpUtils.getBoolean(context, "isOpen", true)) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.app_icon);
        // From API 26 a notification shows only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on each message; re-creating a channel with an existing id keeps the user's
            // settings for that channel, so repeating the call does no harm.
            nm.createNotificationChannel(new NotificationChannel("push", "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("push");
        }
        builder.setTicker(cPushMessage.getTitle());
        // The message title serves as both the ticker and the content title, and the message
        // content becomes the body text.
        builder.setContentTitle(cPushMessage.getTitle());
        builder.setContentText(cPushMessage.getContent());
        // getActivities takes an array of intents; with a single entry, a tap opens MainActivity
        // alone.
        Intent[] it = new Intent[1];
        Intent intent = new Intent(context, MainActivity.class);
        it[0] = intent;
        // Request code 30 is fixed, so FLAG_CANCEL_CURRENT cancels the pending intent made for the
        // previous message and replaces it with a new one.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, 30, it,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Log.i("receiver", "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
        builder.setContentIntent(pendingIntent);
        // Id 1 is fixed, so each new message replaces the notification from the previous one
        // instead of adding another.
        nm.notify(1, builder.build());
    }

    /**
     * 通知打开回调
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i("receiver", "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);
        Intent intent = new Intent(context, MainActivity.class);
        // Needed because the activity is started from a service, outside any activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starts the activity through the service itself rather than through the passed context.
        startActivity(intent);
    }

    /**
     * 无跳转动作的通知被点击时的回调
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i("receiver", "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary + " : " + extraMap);
    }

    /**
     * 通知删除回调
     *
     * @param context
     * @param messageId
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.i("receiver", "onNotificationRemoved ： " + messageId);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("receiver", "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType +
                " : " + openActivity + " : " + openUrl);
    }
}
