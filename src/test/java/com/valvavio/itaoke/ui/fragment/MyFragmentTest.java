/*
 * Checks the personal page on the main screen's fifth tab: what it shows signed in and signed out,
 * and which screen each entry starts. Entries are tapped and only the Intent recorded for the next
 * started activity is checked, by class name and extras, so the target screens never run. Server
 * state is read and changed through the stub server's users, and the app's saved session through
 * stored. This lets a change on the server be followed to both the page and the saved copy.
 */
package com.valvavio.itaoke.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.roughike.bottombar.BottomBar;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.AccountDetailActivity;
import com.valvavio.itaoke.ui.AvaiableRebateActivity;
import com.valvavio.itaoke.ui.BaobiaoActivity;
import com.valvavio.itaoke.ui.ExchangeCreditActivity;
import com.valvavio.itaoke.ui.FansListActivity;
import com.valvavio.itaoke.ui.HttpActivity;
import com.valvavio.itaoke.ui.LianMenActivity;
import com.valvavio.itaoke.ui.MyOrderActivity;
import com.valvavio.itaoke.ui.RedPacketActivity;
import com.valvavio.itaoke.ui.SettingActivity;
import com.valvavio.itaoke.ui.ShowOrderActivity;
import com.valvavio.itaoke.user.AccountScreens;
import com.valvavio.itaoke.user.LoginActivity;
import com.valvavio.itaoke.user.MessageCenterActivity;
import com.valvavio.itaoke.user.ShareCenterActivity;
import com.valvavio.itaoke.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MyFragmentTest extends AccountScreens {

    /** The main screen after the app's launch, on its fifth tab (type 17). */
    private static MainActivity myTab() throws Exception {
        // launch runs before the main screen is built so the bottom tabs come from the launch
        // answer.
        launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBar) main.findViewById(R.id.bottomBar)).selectTabAtPosition(4);
        // Idling runs the work posted by the tab change, so the tab's views are attached when
        // read.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the entry and returns the screen it started. */
    private static Intent open(Activity main, int id) {
        tap(main, id);
        // getNextStartedActivity removes the Intent it returns, so each call sees only the
        // activity its own tap started. It returns null if the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Activity main, int id, Class<?> screen) {
        assertEquals(screen.getName(), open(main, id).getComponent().getClassName());
    }

    @Test
    public void theLoggedInUsersNameLevelAndBalancesFollowTheServer() throws Exception {
        // Signing in comes before myTab so the page is built logged in.
        signIn("13800000001", "123456");
        MainActivity main = myTab();
        assertEquals("小淘", text(main, R.id.user_name));
        assertEquals("金牌合伙人", text(main, R.id.user_level));
        assertEquals("256.80", text(main, R.id.tv_rebate_money));
        assertEquals("1200", text(main, R.id.tv_my_credit_num));
        assertEquals("128.50", text(main, R.id.tv_total_get_num));
        assertEquals("12.30", text(main, R.id.tv_wait_rebate_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_spokesman).getVisibility());

        // The balance is changed on the server only. Leaving the tab and selecting it again makes
        // the page show the new value, and the app also stores it as "money".
        server.users.byMobile("13800000001").put("money", "300.00");
        ((BottomBar) main.findViewById(R.id.bottomBar)).selectTabAtPosition(0);
        ((BottomBar) main.findViewById(R.id.bottomBar)).selectTabAtPosition(4);
        waitFor(() -> "300.00".equals(text(main, R.id.tv_rebate_money)));
        assertEquals("300.00", stored("money"));
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = myTab();
        // Every check consumes one recorded Intent, so the order of taps does not matter.
        assertOpens(main, R.id.iv_set, SettingActivity.class);
        assertOpens(main, R.id.iv_msg, MessageCenterActivity.class);
        assertOpens(main, R.id.layout_rebate, AvaiableRebateActivity.class);
        assertOpens(main, R.id.tv_account_detail, AccountDetailActivity.class);
        assertOpens(main, R.id.tv_red_package, RedPacketActivity.class);
        assertOpens(main, R.id.tv_credit, ExchangeCreditActivity.class);
        assertOpens(main, R.id.tv_share_order, ShareCenterActivity.class);
        assertOpens(main, R.id.layout_lm_hhrzx, LianMenActivity.class);
        assertOpens(main, R.id.layout_baobiao, BaobiaoActivity.class);
        assertOpens(main, R.id.layout_fans, FansListActivity.class);
        assertOpens(main, R.id.layout_share_order, ShowOrderActivity.class);
        Intent orders = open(main, R.id.tv_pay_done);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // The paid-orders entry passes num = 2; -1 is returned only if the extra is missing.
        assertEquals(2, orders.getIntExtra("num", -1));
        Intent help = open(main, R.id.txt_help);
        assertEquals(HttpActivity.class.getName(), help.getComponent().getClassName());
        // Both the help and cart pages are built from the stub server's host.
        assertEquals(server.host() + "/page/help.html", help.getStringExtra("url"));

        // The cart is opened by a URL in the Intent's data rather than by an activity class.
        assertEquals(server.host() + "/mlapp/cart.html", open(main, R.id.txt_myCart).getDataString());
        // A Taobao session is set before the tap, so authorization succeeds. AccountScreens clears
        // it after each test.
        AlibcLogin.account = new Session();
        tap(main, R.id.txt_myTaobaoLogin);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtils.getBoolean(App.getApp(), "authorization"));
    }

    @Test
    public void loggedOutThePageAsksToLogInAndItsEntriesOpenTheLoginScreen() throws Exception {
        // No signIn here, so the page is built logged out.
        MainActivity main = myTab();
        assertEquals("登录/注册", text(main, R.id.user_name));
        assertEquals("登录后查看返利", text(main, R.id.user_level));
        assertEquals("0", text(main, R.id.tv_rebate_money));
        // Entries that need an account open LoginActivity instead of their own screen, while
        // settings opens as usual.
        assertOpens(main, R.id.layout_login_status, LoginActivity.class);
        assertOpens(main, R.id.tv_red_package, LoginActivity.class);
        assertOpens(main, R.id.iv_set, SettingActivity.class);
    }
}
