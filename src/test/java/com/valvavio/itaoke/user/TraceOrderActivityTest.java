/*
 * Claims orders for user 101 through TraceOrderActivity, opened from the first page of
 * MyOrderActivity, against the stub server. Orders are claimed either by typing a number or
 * through AutoOrderWebActivity. That page hands a comma-separated list to the "phone" JavaScript
 * interface, and the web screen's result is then given to the trace screen. The orders field keeps
 * the order list open across a test, so allOrders can reach the list view of its first page.
 * submit waits for a toast other than the one already shown.
 */
package com.valvavio.itaoke.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.AutoOrderWebActivity;
import com.valvavio.itaoke.ui.MyOrderActivity;
import com.valvavio.itaoke.ui.fragment.MyCentre;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import org.junit.Test;

import java.util.List;

public class TraceOrderActivityTest extends MyCentre {

    private MyOrderActivity orders;

    private ListView allOrders() {
        // The tag has the android:switcher:<pager id>:<position> form that FragmentPagerAdapter
        // gives its fragments; position 0 is the page holding all orders.
        Fragment page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        return page.getView().findViewById(R.id.lv_my_order);
    }

    private List<String> shown() {
        return column(allOrders(), R.id.tv_order_num);
    }

    /** 个人中心 → 全部订单 → 找回订单, as user 101. */
    private TraceOrderActivity openTrace() throws Exception {
        orders = tap(myTab("13800000001", "123456"), R.id.layout_order, MyOrderActivity.class);
        // Once the first page has an adapter, its view and the rebate button inside it can be
        // reached.
        waitFor(() -> allOrders().getAdapter() != null);
        Fragment page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        page.getView().findViewById(R.id.rebate).performClick();
        return next(orders, TraceOrderActivity.class);
    }

    private void submit(TraceOrderActivity trace, String order) throws Exception {
        String before = toast();
        ((EditText) trace.findViewById(R.id.et_input_order)).setText(order);
        trace.findViewById(R.id.tv_btn_ok).performClick();
        // The claim reply arrives after the tap, so this waits for a toast differing from the one
        // shown before it.
        waitFor(() -> toast() != null && !toast().equals(before));
    }

    @Test
    public void aTypedOrderNumberIsClaimedAndShowsInMyList() throws Exception {
        TraceOrderActivity trace = openTrace();
        // User 101 starts with four orders listed; after the claim and a refresh there are five.
        assertEquals(4, shown().size());
        trace.findViewById(R.id.tv_hand_found).performClick();

        submit(trace, "2024100100010");
        assertToast("成功找回1个订单");
        assertEquals("101", order("2024100100010").getString("uid"));

        ((AutoListView) allOrders()).onRefresh();
        waitFor(() -> shown().size() == 5);
        assertTrue(shown().contains("订单编号:2024100100010"));
    }

    @Test
    public void theOrderListFoundOnTheTaobaoPageIsClaimed() throws Exception {
        TraceOrderActivity trace = openTrace();
        AutoOrderWebActivity web = tap(trace, R.id.tv_order_record, AutoOrderWebActivity.class);
        WebView view = web.findViewById(R.id.webview);
        assertEquals(server.host() + "/mlapp/olist.html", shadowOf(view).getLastLoadedUrl());

        Object phone = shadowOf(view).getJavascriptInterface("phone");
        java.lang.reflect.Method onMessage = phone.getClass().getMethod("onMessage", String.class);
        onMessage.setAccessible(true);
        // The trailing comma still leaves two orders claimed, as the two-order toast below shows.
        onMessage.invoke(phone, "2024100100011,2024100100012,");
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());

        // receiveResult hands the web screen's result intent to the trace screen, as the return
        // from startActivityForResult would, and the trace screen then claims both orders.
        shadowOf(trace).receiveResult(web.getIntent(), Activity.RESULT_OK, shadowOf(web).getResultIntent());
        waitFor(() -> "成功找回2个订单".equals(toast()));
        assertEquals("101", order("2024100100011").getString("uid"));
        assertEquals("101", order("2024100100012").getString("uid"));
    }

    @Test
    public void emptyUnknownOwnedAndTakenOrdersGetTheirMessages() throws Exception {
        TraceOrderActivity trace = openTrace();
        trace.findViewById(R.id.tv_hand_found).performClick();

        // With the field still empty the notice comes at once, so no wait is needed here.
        trace.findViewById(R.id.tv_btn_ok).performClick();
        assertToast("订单号不能为空");

        submit(trace, "123");
        assertToast("未查询到订单：123，请确认订单号或稍后再试");
        submit(trace, "2024100100005");
        assertToast("订单已被其他账号绑定：2024100100005");
        // The order bound to user 102 keeps that owner after the refused claim.
        assertEquals("102", order("2024100100005").getString("uid"));
        submit(trace, "2024100100001");
        assertToast("1个订单已在您的账户中");
    }
}
