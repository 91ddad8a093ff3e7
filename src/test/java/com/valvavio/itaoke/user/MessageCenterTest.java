/*
 * Drives the message centre through MainActivity under Robolectric against the ServerTest server.
 * The first test signs in, opens the centre from the my-page icon, taps both rows and then the
 * back arrow. The second test opens the centre through the web view's "phone" JavaScript
 * interface. It then checks that the same icon, while logged out, leads to LoginActivity. myTab
 * builds a fresh MainActivity, switches the bottom bar to position 4 and waits for the icon, so
 * callers can click it at once.
 */
package com.valvavio.itaoke.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.roughike.bottombar.BottomBar;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

public class MessageCenterTest extends ServerTest {

    private static MainActivity myTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBar) main.findViewById(R.id.bottomBar)).selectTabAtPosition(4);
        // The tab's content appears after the switch, so findViewById would still return null
        // before this wait ends.
        waitFor(() -> main.findViewById(R.id.iv_msg) != null);
        return main;
    }

    @Test
    public void theMyPagesMessageIconShowsBothRowsEachWithTheNoMessagesNotice() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = myTab();
        main.findViewById(R.id.iv_msg).performClick();
        MessageCenterActivity center = next(main, MessageCenterActivity.class);
        assertNotNull(withText(center.findViewById(R.id.layout_my_message), "我的消息"));
        assertNotNull(withText(center.findViewById(R.id.layout_system_message), "系统消息"));

        center.findViewById(R.id.layout_my_message).performClick();
        assertEquals("暂无消息！", ShadowToast.getTextOfLatestToast());
        // Resetting the toast keeps the second assertion from passing on the toast left by the
        // first tap.
        ShadowToast.reset();
        center.findViewById(R.id.layout_system_message).performClick();
        assertEquals("暂无消息！", ShadowToast.getTextOfLatestToast());
        center.findViewById(R.id.iv_set_back).performClick();
        assertEquals(true, center.isFinishing());
    }

    @Test
    public void aPagesOnMessageOpensItAndLoggedOutTheIconAsksForALogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.web_view) != null);
        // Fetches the object registered under "phone" and calls its no-argument onMessage by
        // reflection, as the page's script would; setAccessible lets the call reach it even if
        // that class is not public.
        Object phone = shadowOf((WebView) main.findViewById(R.id.web_view)).getJavascriptInterface("phone");
        Method onMessage = phone.getClass().getMethod("onMessage");
        onMessage.setAccessible(true);
        onMessage.invoke(phone);
        next(main, MessageCenterActivity.class);

        // This test never signs in, so the same icon now opens LoginActivity instead of the
        // centre.
        MainActivity mine = myTab();
        mine.findViewById(R.id.iv_msg).performClick();
        next(mine, LoginActivity.class);
    }
}
