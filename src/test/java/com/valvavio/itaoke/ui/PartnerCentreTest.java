/*
 * Checks the partner centre as a signed-in agent sees it in two places, against the test server
 * data: as LianMenActivity opened from the personal tab, and as the fragment tagged lianm that a
 * bottom tab of type 10 shows. PartnerBase.mainAt signs in, loads the launch answer and opens the
 * main screen on a chosen tab. The local tap helper clicks a tile and pops the intent that tile
 * started. The other tests build BaobiaoActivity and AgenTrankActivity directly after signing in
 * and compare their income totals and ranking rows with the seeded orders.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.ZoneId;

public class PartnerCentreTest extends PartnerBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the tile and returns the intent of the screen it started. */
    private static Intent tap(android.app.Activity from, View root, int id) {
        root.findViewById(id).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void anAgentOpensThePartnerCentreFromTheirPageAndEachTile() throws Exception {
        MainActivity main = mainAt("13800000001", "123456", 4);
        main.findViewById(R.id.layout_lm_hhrzx).performClick();
        LianMenActivity centre = next(main, LianMenActivity.class);
        // An empty level text means the server answer has not been shown yet.
        waitFor(() -> !text(centre.getWindow().getDecorView(), R.id.txt_pai).isEmpty());

        View root = centre.getWindow().getDecorView();
        assertEquals("5人", text(root, R.id.txt_fans));
        assertEquals("4个", text(root, R.id.txt_myorders));
        assertEquals("5个", text(root, R.id.txt_fansorders));
        assertEquals("金牌合伙人", text(root, R.id.txt_pai));
        // The one-key upgrade link is visible for this account.
        assertEquals(View.VISIBLE, root.findViewById(R.id.txt_one_key_up).getVisibility());
        assertEquals(BaobiaoActivity.class.getName(), tap(centre, root, R.id.layout_shouyibb).getComponent().getClassName());
        assertEquals(FansListActivity.class.getName(), tap(centre, root, R.id.layout_myfans).getComponent().getClassName());
        assertEquals(PosterActivity.class.getName(), tap(centre, root, R.id.layout_promote).getComponent().getClassName());
        assertEquals(AgenTrankActivity.class.getName(), tap(centre, root, R.id.layout_member_sign1_r).getComponent().getClassName());
        assertEquals(GoodsShareActivity.class.getName(), tap(centre, root, R.id.layout_tg_spread).getComponent().getClassName());
        // The fans-orders tile opens the same MyOrderActivity, marked by an isFans extra.
        Intent fansOrders = tap(centre, root, R.id.layout_fansorders);
        assertEquals(MyOrderActivity.class.getName(), fansOrders.getComponent().getClassName());
        assertTrue(fansOrders.getBooleanExtra("isFans", false));
        // The help tile passes a server page URL as an extra instead of naming its own screen.
        assertEquals(server.host() + "/page/help.html", tap(centre, root, R.id.layout_help).getStringExtra("url"));
    }

    @Test
    public void thePartnerTabShowsTheCentreInItsOwnViewsAndOpensItsTiles() throws Exception {
        // The tab type is changed before mainAt loads the launch answer, so the main screen builds
        // tab 2 as the partner centre.
        tabType(2, "10", "合伙人");
        MainActivity main = mainAt("13800000001", "123456", 4);
        ((com.roughike.bottombar.BottomBar) main.findViewById(R.id.bottomBar)).selectTabAtPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("lianm").getView();
        waitFor(() -> !text(tab, R.id.txt_pai).isEmpty());

        assertEquals("合伙人中心", text(tab, R.id.center_text));
        assertEquals("5人", text(tab, R.id.txt_fans));
        assertEquals("5个", text(tab, R.id.txt_fansorders));
        assertEquals("金牌合伙人", text(tab, R.id.txt_pai));
        // In the tab, the promote tile opens SpreadActivity, while in the centre activity the same
        // tile opens PosterActivity.
        assertEquals(SpreadActivity.class.getName(), tap(main, tab, R.id.layout_promote).getComponent().getClassName());
        assertEquals(GoodsShareActivity.class.getName(), tap(main, tab, R.id.layout_tg_spread).getComponent().getClassName());
        assertEquals(BaobiaoActivity.class.getName(), tap(main, tab, R.id.layout_shouyibb).getComponent().getClassName());
        assertEquals(FansListActivity.class.getName(), tap(main, tab, R.id.layout_myfans).getComponent().getClassName());
        assertEquals(AgenTrankActivity.class.getName(), tap(main, tab, R.id.layout_member_sign1_r).getComponent().getClassName());
    }

    @Test
    public void theReportShowsExpectedAndSettledIncomeAndTodayAgainstYesterday() throws Exception {
        // The start of today in the system zone, as epoch seconds; moving every order to one
        // minute past it puts all of them into today's totals.
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        for (Object o : server.data.getJSONArray("orders")) {
            ((JSONObject) o).put("create_time", String.valueOf(today + 60));
        }
        signIn("13800000001", "123456");
        BaobiaoActivity report = Robolectric.buildActivity(BaobiaoActivity.class).setup().get();
        View root = report.getWindow().getDecorView();
        waitFor(() -> !"¥0.00".equals(text(root, R.id.ben_yue_jieyugu)));

        // expected: own paid and done 8.40, share 6.00, fans 6.70; settled: 4.80 + 6.00 + 2.30
        assertEquals("¥21.10", text(root, R.id.ben_yue_jieyugu));
        // The settled total adds the settled parts, 4.80 + 6.00 + 2.30 = 13.10, while the expected
        // total above is 8.40 + 6.00 + 6.70 = 21.10.
        assertEquals("¥13.10", text(root, R.id.ben_yue_jiesuan));
        // This total stays at zero because every order is dated today.
        assertEquals("¥0.00", text(root, R.id.shang_yue_yugu));
        assertEquals("¥8.40", text(root, R.id.zigou_fanli));
        assertEquals("¥6.70", text(root, R.id.fans_fanli));
        assertEquals("¥6.00", text(root, R.id.share_fanli));
        assertEquals("¥21.10", text(root, R.id.txt_yugu));
        assertEquals("8.40元", text(root, R.id.liji_zigou_fanli));

        // Switching to yesterday zeroes the daily figures for the same reason; switching back to
        // today restores today's fans figure.
        root.findViewById(R.id.txt_yesterday).performClick();
        assertEquals("¥0.00", text(root, R.id.txt_yugu));
        assertEquals("¥0.00", text(root, R.id.zigou_fanli));
        root.findViewById(R.id.txt_today).performClick();
        assertEquals("¥6.70", text(root, R.id.fans_fanli));
    }

    @Test
    public void theHeroRankingListsEarnersHighestFirst() throws Exception {
        signIn("13800000001", "123456");
        AgenTrankActivity rank = Robolectric.buildActivity(AgenTrankActivity.class).setup().get();
        ListView list = rank.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);

        // Six earners are listed, highest first, so 21.10 comes before 13.00.
        assertEquals(6, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("小淘", text(first, R.id.txt_nick));
        assertEquals("21.10元", text(first, R.id.txt_money));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("阿省", text(second, R.id.txt_nick));
        assertEquals("13.00元", text(second, R.id.txt_money));
        assertEquals("4", text(list.getAdapter().getView(3, null, list), R.id.txt_level));
    }
}
