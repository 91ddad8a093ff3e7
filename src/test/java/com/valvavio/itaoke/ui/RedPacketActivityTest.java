/*
 * Checks the red packet lists (unused, used and expired), both in RedPacketActivity opened from
 * the my tab and in RedPacketFragment placed as a bottom tab. The packets helper finds each page's
 * fragment by the tag FragmentPagerAdapter gives it and waits for its list adapter; tapTab
 * switches pages by tab title. The tests compare whole columns of row text, so both order and
 * count matter.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.roughike.bottombar.BottomBar;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.fragment.MyCentre;
import com.valvavio.itaoke.ui.fragment.RedPacketFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

public class RedPacketActivityTest extends MyCentre {

    private static ListView packets(FragmentManager manager, int position) throws Exception {
        // A page's fragment exists only once the pager reaches it, and its adapter only once its
        // list has loaded; the tag is android:switcher: followed by the pager id and the position.
        waitFor(() -> {
            android.support.v4.app.Fragment page = manager.findFragmentByTag("android:switcher:" + R.id.red_packet_pager + ":" + position);
            return page != null && ((ListView) page.getView().findViewById(R.id.lv_red_packet)).getAdapter() != null;
        });
        return manager.findFragmentByTag("android:switcher:" + R.id.red_packet_pager + ":" + position).getView().findViewById(R.id.lv_red_packet);
    }

    private static void tapTab(View root, String title) {
        withText(root.findViewById(R.id.tabs_red_packet), title).performClick();
        // Idles so the pager moves and the page's fragment starts before packets looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myRedPacketsUnusedUsedAndExpired() throws Exception {
        RedPacketActivity red = tap(myTab("13800000001", "123456"), R.id.tv_red_package, RedPacketActivity.class);
        FragmentManager manager = red.getSupportFragmentManager();
        View root = red.getWindow().getDecorView();

        ListView unused = packets(manager, 0);
        assertEquals(Arrays.asList("￥5", "￥10"), column(unused, R.id.tv_red_money));
        assertEquals(Arrays.asList("满50元可用", "满100元可用"), column(unused, R.id.tv_use_rule));
        // The validity text joins start and end with 至, so only the separator is checked, not the
        // formatted times.
        assertTrue(column(unused, R.id.tv_use_time).get(0).contains(" 至 "));

        tapTab(root, "已使用");
        assertEquals(Arrays.asList("￥3"), column(packets(manager, 1), R.id.tv_red_money));
        tapTab(root, "已过期");
        assertEquals(Arrays.asList("￥8"), column(packets(manager, 2), R.id.tv_red_money));
        assertEquals(Arrays.asList("满80元可用"), column(packets(manager, 2), R.id.tv_use_rule));
    }

    @Test
    public void anAmountWithAFractionOfAYuanKeepsIt() throws Exception {
        // Adds the same packet of price 150 three times: unused with an end time still ahead,
        // used, and unused with an end time already past, so one lands on each page.
        for (String[] state : new String[][]{{"0", "1893456000"}, {"1", "1893456000"}, {"0", "1735603200"}}) {
            server.data.getJSONArray("red_packets").add(new JSONObject().fluentPut("uid", "102").fluentPut("price", "150")
                    .fluentPut("condition", "满15元可用").fluentPut("start_time", "1704067200")
                    .fluentPut("used", state[0]).fluentPut("end_time", state[1]));
        }
        RedPacketActivity red = tap(myTab("13800000002", "abcdef"), R.id.tv_red_package, RedPacketActivity.class);
        FragmentManager manager = red.getSupportFragmentManager();
        View root = red.getWindow().getDecorView();

        // Price 150 shows as ￥1.5 (150 divided by 100), keeping the fraction instead of cutting it
        // to ￥1; the seeded ￥5 packet stays first.
        assertEquals(Arrays.asList("￥5", "￥1.5"), column(packets(manager, 0), R.id.tv_red_money));
        tapTab(root, "已使用");
        assertEquals(Arrays.asList("￥1.5"), column(packets(manager, 1), R.id.tv_red_money));
        tapTab(root, "已过期");
        assertEquals(Arrays.asList("￥1.5"), column(packets(manager, 2), R.id.tv_red_money));
    }

    @Test
    public void theRedPacketTabShowsTheSameListsAndSaysWhenOneIsEmpty() throws Exception {
        // Gives the third bottom tab type 13, which the main screen shows as RedPacketFragment
        // tagged red; its pages live in that fragment's child manager.
        server.data.getJSONObject("launch").getJSONArray("bottom_icon").getJSONObject(2).put("type", "13");
        MainActivity main = myTab("13800000002", "abcdef");
        ((BottomBar) main.findViewById(R.id.bottomBar)).selectTabAtPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        RedPacketFragment tab = (RedPacketFragment) main.getSupportFragmentManager().findFragmentByTag("red");
        FragmentManager manager = tab.getChildFragmentManager();

        assertEquals(Arrays.asList("￥5"), column(packets(manager, 0), R.id.tv_red_money));
        tapTab(tab.getView(), "已使用");
        ListView used = packets(manager, 1);
        // The second user has no used packets in this seed, so the column is empty and the list
        // shows 暂无数据.
        assertEquals(Collections.emptyList(), column(used, R.id.tv_red_money));
        assertNotNull(withText(used, "暂无数据"));
    }
}
