/*
 * Tests the agent's fan list: per-level tabs and totals, sorting by order money, and loading page
 * after page. open() signs in, builds FansListActivity and waits for the direct fans. level()
 * reaches a pager page's list, names() reads its rows, addFans() puts extra direct fans into the
 * server's data and scrollToEnd() imitates a user reaching the bottom. addFans must run before
 * open(), since the first page is fetched during setup.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class FansListTest extends PartnerBase {

    private FansListActivity fans;

    private FansListActivity open() throws Exception {
        signIn("13800000001", "123456");
        fans = Robolectric.buildActivity(FansListActivity.class).setup().get();
        // The adapter count includes the header and footer rows, so more than 2 means at least one
        // fan row has arrived.
        waitFor(() -> level(0).getAdapter().getCount() > 2);
        return fans;
    }

    /** The list of the fans at level index i (0 = direct fans). */
    private AutoListView level(int i) {
        View page = ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) fans.findViewById(R.id.viewpager))
                .getAdapter()).getItem(i).getView();
        return page.findViewById(R.id.list);
    }

    /** The nicknames the list shows (its first row is the refresh header). */
    private static List<String> names(AutoListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Skips the header and footer rows; each row view is built fresh from the adapter, not
        // read off the screen.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.txt_user_name)).getText().toString());
        }
        return names;
    }

    private void addFans(int count) {
        for (int i = 0; i < count; i++) {
            JSONObject fan = new JSONObject();
            fan.put("uid", String.valueOf(300 + i));
            fan.put("nickname", "粉丝" + i);
            fan.put("groupname", "普通会员");
            fan.put("avatar", "{host}/img/fan.png");
            server.data.getJSONArray("users").add(fan);
            JSONObject member = new JSONObject();
            // Inviter 101 makes each added user a direct fan of the signed-in agent, which is how
            // the level-0 list grows.
            member.put("inviter", "101");
            member.put("reg_time", String.valueOf(1730000000 + i));
            server.data.getJSONObject("members").put(fan.getString("uid"), member);
        }
    }

    /** Flings the list to its last row and lets it come to rest, as a user's swipe does. */
    private static void scrollToEnd(AutoListView list) {
        // With one header and one footer, getCount() - 2 is the last fan row: 10 fans give a count
        // of 12 and position 10.
        list.setSelection(list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The list sees no real fling under test, so the idle scroll state that asks for the next
        // page is delivered by hand once the clock has moved.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAgentSeesTheirFansByLevelWithTotalsAndSortsThem() throws Exception {
        open();
        assertEquals("累计粉丝 5 人", ((TextView) fans.findViewById(R.id.txt_fans_count)).getText().toString());
        assertEquals("6.70", ((TextView) fans.findViewById(R.id.txt_fans_money)).getText().toString());
        TabLayout tabs = fans.findViewById(R.id.sliding_tabs);
        assertEquals("2个", tabs.getTabAt(1).getText().toString());
        assertEquals("1个", tabs.getTabAt(2).getText().toString());
        assertEquals(java.util.Arrays.asList("小米粒", "阿省"), names(level(0)));

        View header = (View) level(0).getParent();
        // Each tap flips the order-money sort; the waits check that the first name swaps and then
        // swaps back.
        header.findViewById(R.id.check_order_money).performClick();
        waitFor(() -> names(level(0)).get(0).equals("阿省"));
        header.findViewById(R.id.check_order_money).performClick();
        waitFor(() -> names(level(0)).get(0).equals("小米粒"));

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> level(1).getAdapter().getCount() > 2);
        assertEquals(java.util.Arrays.asList("晴天", "大橙子"), names(level(1)));
    }

    @Test
    public void theFansListLoadsPageAfterPageUntilItsEnd() throws Exception {
        // 2 seeded direct fans plus these 12 make 14: a first page of 10, then 4 more.
        addFans(12);
        open();
        AutoListView list = level(0);
        assertEquals(10, names(list).size());

        scrollToEnd(list);
        waitFor(() -> names(list).size() == 14);
        // Counted after the last page, so a further scroll can be shown to fetch nothing.
        int asked = server.requests.size();
        scrollToEnd(list);
        assertEquals("no page past the end", asked, server.requests.size());
    }
}
