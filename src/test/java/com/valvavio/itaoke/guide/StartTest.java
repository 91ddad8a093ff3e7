/*
 * Walks a first start from the guide pages through the launch ad to the main tabs, with the stub
 * server either answering or stopped. Each case finishes the guide by jumping its pager to the
 * last page and tapping the button there, then follows each started activity with next(). When the
 * server answers, the tab titles match its launch answer; when it is stopped, the app still
 * reaches a main screen with five tabs.
 */
package com.valvavio.itaoke.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.roughike.bottombar.BottomBar;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ServerTest;
import com.valvavio.itaoke.ui.AdLaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class StartTest extends ServerTest {

    private static List<String> tabTitles(MainActivity main) {
        BottomBar bar = main.findViewById(R.id.bottomBar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getTabCount(); i++) {
            // Takes the first text inside each tab, in bar order, so the list can be compared with
            // the expected titles as a whole.
            titles.add(firstText(bar.getTabAtPosition(i)));
        }
        return titles;
    }

    /** Swipes to the guide's last page and taps its button. */
    private static void finishGuide(GuideActivity guide) {
        // The pager is taken as the content view's first child, so wrapping it in another view in
        // the guide layout would break this cast.
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        // Idling the main looper lets the last page attach its views before the button is searched
        // for by its text.
        shadowOf(Looper.getMainLooper()).idle();
        withText(pager, "立即体验").performClick();
    }

    @Test
    public void firstOpenShowsTheGuideThenTheAdThenTheTabsTheLaunchAnswerNames() throws Exception {
        final GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Waiting for the launch request makes sure the guide has asked the server before the test
        // checks that it has opened nothing yet.
        waitFor(() -> !server.requests.isEmpty() && server.requests.contains("itaoke.app.launch"));
        assertNull("waits for the guide", shadowOf(guide).peekNextStartedActivity());

        finishGuide(guide);
        waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null);
        AdLaunchActivity ad = next(guide, AdLaunchActivity.class);
        // The skip button's countdown starts at 3 when the ad screen opens.
        assertNotNull(withText(ad.getWindow().getDecorView(), "3 跳过"));

        ad.findViewById(R.id.bt_jump).performClick();
        MainActivity main = next(ad, MainActivity.class);
        assertEquals(java.util.Arrays.asList("首页", "超级券", "省钱", "晒单", "个人中心"), tabTitles(main));
    }

    @Test
    public void withNoLaunchAnswerTheAppStillReachesTheMainScreen() throws Exception {
        server.stop();
        final GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        finishGuide(guide);
        waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null);
        AdLaunchActivity ad = next(guide, AdLaunchActivity.class);

        MainActivity main = next(ad, MainActivity.class);
        // Only the tab count is checked, since without a launch answer the titles do not come from
        // the server.
        assertEquals(5, tabTitles(main).size());
    }
}
