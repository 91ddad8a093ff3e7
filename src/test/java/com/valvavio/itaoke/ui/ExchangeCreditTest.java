/*
 * Checks that the points figure in two places, the screen opened from the account tab and the
 * points tab itself, is the value the server holds for the signed-in user. Both tests build
 * MainActivity, pick a bottom-bar tab, wait for its fragment by tag and read tv_credit through
 * credit().
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.roughike.bottombar.BottomBar;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ServerTest;
import com.valvavio.itaoke.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ExchangeCreditTest extends ServerTest {

    private static String credit(View root) {
        return ((TextView) root.findViewById(R.id.tv_credit)).getText().toString();
    }

    @Test
    public void thePointsPageFromMyAccountShowsThePointsTheServerHolds() throws Exception {
        signIn("13800000001", "123456");
        // A sign on the sign screen comes first; the wait below holds until the stored score shows
        // the post-sign value, 1205, so the account page cannot show the figure from before
        // signing.
        SignTest.tapSign(Robolectric.buildActivity(SignActivity.class).setup().get().getWindow().getDecorView());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "1205".equals(SpUtils.getString(App.getApp(), "score")));
        ((BottomBar) main.findViewById(R.id.bottomBar)).selectTabAtPosition(4);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("myPage") != null);
        View my = main.getSupportFragmentManager().findFragmentByTag("myPage").getView();
        my.findViewById(R.id.tv_credit).performClick();

        ExchangeCreditActivity page = next(main, ExchangeCreditActivity.class);
        assertEquals("1205", credit(page.getWindow().getDecorView()));
        assertNotNull(withText(page.getWindow().getDecorView(), "积分兑换"));
    }

    @Test
    public void thePointsTabShowsTheUsersPoints() throws Exception {
        // Configures tab 3 before anything is built, so the main screen built below sees it.
        SignTest.launchWithTab(server, 3, "15");
        signIn("13800000002", "abcdef");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBar) main.findViewById(R.id.bottomBar)).selectTabAtPosition(3);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("exch") != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag("exch").getView();
        assertEquals("30", credit(tab));
        assertNotNull(withText(tab, "积分兑换"));
        // Shown as a tab, the screen hides its back button.
        assertEquals(View.GONE, tab.findViewById(R.id.left_img).getVisibility());

        tab.findViewById(R.id.tv_exchange).performClick();
        // Here the exchange button only answers with a toast.
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
    }
}
