/*
 * Drives the push path end to end: after the main screen launches, a message intent goes to the
 * service registered with the push SDK, and the notification it posts is checked for title, text,
 * icon, channel and the screen it opens. A second case turns the push switch off in the settings
 * screen and feeds a message straight into the service's onMessage, expecting no notification.
 * Both cases call MainTabsTest.launch() first, and the first case's registration checks expect
 * that launch to have registered the app.
 */
package com.valvavio.itaoke.alisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.MainTabsTest;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ServerTest;
import com.valvavio.itaoke.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushMessageTest extends ServerTest {

    @Test
    public void aPushedMessageShowsANotificationThatOpensTheMainScreen() throws Exception {
        MainTabsTest.launch();
        // Launching must have registered the app with the push key and this service class; the
        // intent built next is addressed to whatever class is registered.
        assertEquals("push_key", PushServiceFactory.registeredAppKey());
        assertEquals(MyMessageIntentService.class, PushServiceFactory.pushIntentService());

        Intent message = new Intent(App.getApp(), PushServiceFactory.pushIntentService())
                .putExtra("type", "message").putExtra("messageId", "m1")
                .putExtra("title", "今日特惠").putExtra("content", "券后9.9元起");
        // Under Robolectric startService only records the intent, so the service is built from
        // that recorded intent and onStart is called by hand with start id 1.
        App.getApp().startService(message);
        Intent started = shadowOf(App.getApp()).getNextStartedService();
        MyMessageIntentService service = Robolectric.buildService(MyMessageIntentService.class, started).create().get();
        service.onStart(started, 1);

        NotificationManager manager = (NotificationManager) App.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        final ShadowNotificationManager notifications = shadowOf(manager);
        // The notification may be posted after onStart returns, so the test polls for id 1 instead
        // of reading it at once.
        waitFor(() -> notifications.getNotification(1) != null);
        Notification shown = notifications.getNotification(1);
        assertEquals("今日特惠", shadowOf(shown).getContentTitle());
        assertEquals("券后9.9元起", shadowOf(shown).getContentText());
        assertNotNull(shown.getSmallIcon());
        // The notification's channel id must name a channel already created on the manager, or
        // Android 8 and later would not show it.
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        // The first intent saved in the content PendingIntent is what a tap on the notification
        // would launch.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntents()[0];
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void withThePushSwitchOffInSettingsAPushedMessageShowsNothing() throws Exception {
        MainTabsTest.launch();
        // One click on the switch turns pushes off, so this relies on them starting on.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.iv_open_close).performClick();
        MyMessageIntentService service = Robolectric.buildService(MyMessageIntentService.class).create().get();
        CPushMessage message = new CPushMessage();
        message.setTitle("今日特惠");
        service.onMessage(service, message);
        // A size of zero means the manager holds no notification under any id, not just id 1.
        assertEquals(0, shadowOf((NotificationManager) App.getApp().getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
