/*
 * Robolectric tests of the daily sign-in against the stub API server. The sign-in is reached three
 * ways: through the PDD page's ad, through a bottom tab whose launch type is "14", or by building
 * SignActivity directly. The tests check that a sign-in credits the day's points once and that the
 * server refuses a second sign-in that day. They also check that a signed-out user is sent to
 * login. tapSignAd, launchWithTab and tapSign drive the app, and score reads the result back from
 * the server's own user record rather than from the app's screens.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.roughike.bottombar.BottomBar;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ServerTest;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.user.LoginActivity;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.valvavio.itaoke.utils.ActivityGoto;
import com.valvavio.itaoke.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

public class SignTest extends ServerTest {

    /** Opens the PDD page from the main screen and taps its second ad, the sign-in one (type 14). */
    private static Activity tapSignAd() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests have been sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the main screen's tabs before navigating away from it.
        waitFor(() -> !main.getTabs().isEmpty());
        ActivityGoto.getInstance().gotoPdd(main);
        PddActivity pdd = next(main, PddActivity.class);
        ViewPager ads = pdd.findViewById(R.id.vp_ad);
        // The pager's pages are looked up by tag, and tag 1 is the second ad; the click must wait
        // until that page is attached, or findViewWithTag returns null.
        waitFor(() -> ads.findViewWithTag(1) != null);
        ads.findViewWithTag(1).performClick();
        return pdd;
    }

    /** Gives the launch answer's tab `index` the type code, then fetches the launch answer as the splash does. */
    static void launchWithTab(ApiServer server, int index, String type) throws Exception {
        ((JSONObject) server.data.getJSONObject("launch").getJSONArray("bottom_icon").get(index)).put("type", type);
        // A one-element array lets the anonymous callback hand its result back, since it can only
        // capture effectively final locals.
        final LaunchResponse[] launch = {null};
        UserManager.getManager().launch(new CirclesHttpCallBack<LaunchResponse>() {
            @Override
            public void onSuccess(LaunchResponse response, String string) {
                launch[0] = response;
            }

            @Override
            public void onFail(String code, String message) {
                // A failed launch becomes an assertion error that carries the server's message.
                throw new AssertionError(message);
            }
        });
        // Returns only once the answer has arrived, so screens built afterwards see the edited
        // tab.
        waitFor(() -> launch[0] != null);
    }

    static void tapSign(View root) throws Exception {
        // Without the reset, a toast left by an earlier step would satisfy the wait below at once,
        // and the caller would read the old text.
        ShadowToast.reset();
        root.findViewById(R.id.bt_sign).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private int score(String mobile) {
        // The server keeps the score as a string.
        return Integer.parseInt(server.users.byMobile(mobile).getString("score"));
    }

    @Test
    public void theSignAdOpensSignInWhichAddsTheDaysPointsOnce() throws Exception {
        signIn("13800000001", "123456");
        SignActivity sign = next(tapSignAd(), SignActivity.class);
        assertEquals(View.VISIBLE, sign.findViewById(R.id.bt_sign).getVisibility());

        tapSign(sign.getWindow().getDecorView());
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, sign.findViewById(R.id.bt_sign).getVisibility());
        assertEquals(View.VISIBLE, sign.findViewById(R.id.layout_signed).getVisibility());
        // 1205 is this user's stored score after exactly one sign-in.
        assertEquals(1205, score("13800000001"));
        // The last score_log entry is the one this sign-in appended; uid 101 belongs to mobile
        // 13800000001.
        JSONObject log = (JSONObject) server.data.getJSONArray("score_log").get(server.data.getJSONArray("score_log").size() - 1);
        assertEquals("101", log.getString("uid"));
        assertEquals("每日签到", log.getString("type"));

        // A newly built screen also hides the button, so the signed state outlives the activity
        // that signed.
        SignActivity again = Robolectric.buildActivity(SignActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.bt_sign).getVisibility());
    }

    @Test
    public void theServerRefusesASecondSignInThatDayAndTheAppShowsWhy() throws Exception {
        signIn("13800000001", "123456");
        tapSign(Robolectric.buildActivity(SignActivity.class).setup().get().getWindow().getDecorView());
        // Setting the locally kept last sign time to 0 makes the app send the request again, so
        // the refusal shown below has to come from the server.
        SpUtils.putLong(App.getApp(), "last_sign_time", 0);

        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        tapSign(sign.getWindow().getDecorView());
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, sign.findViewById(R.id.bt_sign).getVisibility());
        // Still 1205, so the refused attempt credited nothing.
        assertEquals(1205, score("13800000001"));
    }

    @Test
    public void loggedOutTheAdAndTheSignButtonLeadToLogin() throws Exception {
        // Signed out, the same ad leads to LoginActivity instead of SignActivity.
        next(tapSignAd(), LoginActivity.class);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        sign.findViewById(R.id.bt_sign).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
        // The button's redirect happens in the app alone, and no sign request is sent.
        assertFalse(server.requests.contains("itaoke.app.user.sign"));
    }

    @Test
    public void theSignTabSignsTheUserInForTheDay() throws Exception {
        // Must run before the main screen is built, so that tab 3 comes up as the sign tab.
        launchWithTab(server, 3, "14");
        signIn("13800000002", "abcdef");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBar) main.findViewById(R.id.bottomBar)).selectTabAtPosition(3);
        // The tab's fragment is added under the tag "sign", and it may not exist yet right after
        // the selection.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("sign") != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag("sign").getView();
        assertNotNull(withText(tab, "签到有奖"));

        tapSign(tab);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_signed).getVisibility());
        // 35 is the second user's score after one sign-in.
        assertEquals(35, score("13800000002"));
    }
}
