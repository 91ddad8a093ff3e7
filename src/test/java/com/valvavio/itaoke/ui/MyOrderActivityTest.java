/*
 * Checks the order screen reached from the personal page and from the partner centre: four status
 * pages in a ViewPager, each an AutoListView of orders served by the test server. Helpers find
 * each page's list through the tag FragmentPagerAdapter gives its fragments, and read one text
 * column from it. waitForPages must pass before any list is read, because the adapters are set
 * only after the server answers. The tests cover status filtering, the source popup, fans orders,
 * loading further pages on scroll, and the Taobao sync, which signs in through the static
 * AlibcLogin account and claims orders once a WebView page finishes.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSONObject;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.fragment.MyCentre;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MyOrderActivityTest extends MyCentre {

    @After
    public void noTaobaoAccount() {
        // AlibcLogin.account is static, so a session set by the sync test would otherwise carry
        // over into later tests and decide whether their sign-in tap succeeds.
        AlibcLogin.account = null;
    }

    /** The order list of the status page at the position, as the pager holds it. */
    private static AutoListView list(MyOrderActivity orders, int position) {
        // FragmentPagerAdapter tags each fragment android:switcher:<pager id>:<position>, so the
        // page is found without going through the adapter. The lookup returns null for a position
        // the pager has not created yet, and getView would then throw.
        Fragment page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return page.getView().findViewById(R.id.lv_my_order);
    }

    private static List<String> ids(MyOrderActivity orders, int position) {
        return column(list(orders, position), R.id.tv_order_num);
    }

    private static void waitForPages(MyOrderActivity orders) throws Exception {
        waitFor(() -> {
            // Positions 0 to 3 are the four status pages; the check passes only once every one of
            // them has an adapter.
            for (int i = 0; i < 4; i++) {
                if (list(orders, i).getAdapter() == null) {
                    return false;
                }
            }
            return true;
        });
    }

    private static void pickSource(MyOrderActivity orders, int option) {
        orders.findViewById(R.id.title_bar_root).performClick();
        // The source picker opens as a popup whose options are the children of ll_score_all in
        // order, so option selects one by index.
        PopupWindow popup = shadowOf(orders.getApplication()).getLatestPopupWindow();
        ((LinearLayout) popup.getContentView().findViewById(R.id.ll_score_all)).getChildAt(option).performClick();
        // Idling the main looper runs any work the click queued on the main thread before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myOrdersByStatusTabAndSource() throws Exception {
        MainActivity main = myTab("13800000001", "123456");
        MyOrderActivity orders = tap(main, R.id.tv_has_pay, MyOrderActivity.class);
        waitForPages(orders);

        // Entering through tv_has_pay opens the pager on status page 1 rather than on the
        // all-orders page 0.
        assertEquals(1, ((android.support.v4.view.ViewPager) orders.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(Arrays.asList("订单编号:2024100100001", "订单编号:2024100100002", "订单编号:2024100100004", "订单编号:2024100100003"), ids(orders, 0));
        assertEquals(Arrays.asList("已完成", "已付款", "已失效", "已完成"), column(list(orders, 0), R.id.tv_pay_status));
        assertEquals(Arrays.asList("订单编号:2024100100002"), ids(orders, 1));
        assertEquals(Arrays.asList("订单编号:2024100100001", "订单编号:2024100100003"), ids(orders, 2));
        assertEquals(Arrays.asList("订单编号:2024100100004"), ids(orders, 3));

        // Option 1 switches the source to Taobao orders: the all-orders page drops to two rows and
        // status page 1 becomes empty.
        pickSource(orders, 1);
        assertEquals("淘宝订单", ((TextView) orders.findViewById(R.id.title_bar_root)).getText().toString());
        waitFor(() -> ids(orders, 0).size() == 2);
        assertEquals(Arrays.asList("订单编号:2024100100001", "订单编号:2024100100004"), ids(orders, 0));
        assertEquals(Collections.emptyList(), ids(orders, 1));

        // Option 3 leaves only order 2024100100003, whose rebate column reads 6.00.
        pickSource(orders, 3);
        waitFor(() -> ids(orders, 0).size() == 1);
        assertEquals(Arrays.asList("订单编号:2024100100003"), ids(orders, 0));
        assertEquals("6.00", column(list(orders, 0), R.id.tv_wait_rebate).get(0));
    }

    @Test
    public void fansOrdersFromThePartnerCentreShowMyShare() throws Exception {
        MainActivity main = myTab("13800000001", "123456");
        LianMenActivity centre = tap(main, R.id.layout_lm_hhrzx, LianMenActivity.class);
        MyOrderActivity orders = tap(centre, R.id.layout_fansorders, MyOrderActivity.class);
        waitForPages(orders);

        assertEquals(Arrays.asList("订单编号:2024100100005", "订单编号:2024100100006", "订单编号:2024100100009",
                "订单编号:2024100100008", "订单编号:2024100100007"), ids(orders, 0));
        // For fans orders, the rebate column shows the user's share of each order, and the
        // server's request log proves that the agent order method was called.
        assertEquals(Arrays.asList("4.00", "1.50", "0.50", "0.30", "0.40"), column(list(orders, 0), R.id.tv_wait_rebate));
        assertTrue(server.requests.contains("itaoke.app.agent.order"));
    }

    @Test
    public void theListLoadsPageAfterPage() throws Exception {
        // Twelve clones of the first order, each given its own id, are appended so the list needs
        // more than one page.
        for (int i = 0; i < 12; i++) {
            JSONObject order = (JSONObject) server.data.getJSONArray("orders").getJSONObject(0).clone();
            order.put("orderid", "88000" + (10 + i));
            // Each clone is dated three days back and one second older per index: i = 0 gives now
            // - 259200 s, and i = 11 gives now - 259211 s.
            order.put("create_time", String.valueOf(System.currentTimeMillis() / 1000 - 3 * 86400 - i));
            server.data.getJSONArray("orders").add(order);
        }
        MainActivity main = myTab("13800000001", "123456");
        MyOrderActivity orders = tap(main, R.id.layout_order, MyOrderActivity.class);
        waitForPages(orders);
        AutoListView list = list(orders, 0);
        // Only the first ten orders load before any scrolling.
        assertEquals(10, ids(orders, 0).size());

        // Scrolls one list height at a time, at most 20 times, until the last row is visible. The
        // idle scroll state is then reported on the list directly, and the test waits for the next
        // page to bring the count to 16.
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
        }
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> ids(orders, 0).size() == 16);
        assertEquals("订单编号:2024100100003", ids(orders, 0).get(15));
    }

    @Test
    public void taobaoSyncSignsInQueriesTheBoughtListAndClaimsItsOrders() throws Exception {
        MainActivity main = myTab("13800000001", "123456");
        MyOrderActivity orders = tap(main, R.id.layout_order, MyOrderActivity.class);
        View banner = orders.findViewById(R.id.ll_order_auth);
        View sync = orders.findViewById(R.id.tv_order_synchro);
        assertEquals(View.VISIBLE, banner.getVisibility());
        waitForPages(orders);

        orders.findViewById(R.id.tv_order_not_author).performClick();
        assertToast("登录失败");
        assertFalse(SpUtils.getBoolean(App.getApp(), "authorization", false));

        // With a session nick set, the same tap now succeeds: it stores the nick as the Taobao
        // author and swaps the banner for the sync button.
        Session session = new Session();
        session.nick = "tb_buyer";
        AlibcLogin.account = session;
        orders.findViewById(R.id.tv_order_not_author).performClick();
        assertToast("授权成功");
        assertEquals("tb_buyer", SpUtils.getString(App.getApp(), "author_taobao"));
        assertEquals("the Taobao nick is no Alipay account", "", SpUtils.getString(App.getApp(), "alipay_account"));
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.VISIBLE, sync.getVisibility());

        sync.performClick();
        // Sync loads the Taobao bought-list page into the WebView. The shadow WebView fetches
        // nothing, so the test stores two cookies for that page and fires onPageFinished itself,
        // after which the server data shows the orders claimed by uid 101.
        WebView web = orders.findViewById(R.id.web_view);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://h5.m.taobao.com/mlapp/olist.html", page);
        CookieManager.getInstance().setCookie(page, "_m_h5_tk=8f3c2a91d0_1700000000000");
        CookieManager.getInstance().setCookie(page, "cookie2=1a2b3c");
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        waitFor(() -> "101".equals(order("3100004").getString("uid")));
        assertEquals("101", order("3100001").getString("uid"));
        assertEquals("101", order("3100003").getString("uid"));
        waitFor(() -> "订单找回成功, 如有问题请联系客服".equals(toast()));
        // Authorization is stored only after the claim; the failed sign-in earlier had left it
        // false.
        assertTrue(SpUtils.getBoolean(App.getApp(), "authorization", false));

        // A refresh reloads page 0 from the server, which now returns seven orders, including the
        // three just claimed.
        list(orders, 0).onRefresh();
        waitFor(() -> ids(orders, 0).size() == 7);
        assertTrue(ids(orders, 0).containsAll(Arrays.asList("订单编号:3100001", "订单编号:3100003", "订单编号:3100004")));
    }
}
