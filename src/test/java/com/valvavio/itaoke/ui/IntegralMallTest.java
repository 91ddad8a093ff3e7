/*
 * Tests the points mall against the test server: redeeming virtual and physical items, refusals,
 * creating and editing delivery addresses, and an answer that arrives late. Each test signs in and
 * opens a screen, either through the home page's onRedit bridge call or directly with an intent.
 * It follows the screens that start with next() or open(), and answer() replays a result to the
 * screen that asked for it. Outcomes are checked on screen and in the server's own users,
 * score_products, addresses and score_exchanges, so a test shows what the app sent as well as what
 * it displays.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.DialogBase;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.concurrent.Callable;

public class IntegralMallTest extends ServerTest {

    @Before
    public void noAddressChosen() {
        // addressId is static and outlives a test, so every test starts with no address chosen.
        ScoreExchangeActivity.addressId = "";
    }

    /** The activity `from` started last, with its controller so that the test can bring it back. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        // Unlike next(), this keeps the controller, so a test can pause, stop or destroy the
        // screen later.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so the screen receives the extras its caller put in.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Opens the points mall as the home page's 积分商城 link does (the page calls phone.onRedit()). */
    private static ActivityController<IntegralMallActivity> openMall() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = main.findViewById(R.id.web_view);
        Object phone = shadowOf(web).getJavascriptInterface("phone");
        Method onRedit = phone.getClass().getMethod("onRedit");
        onRedit.setAccessible(true);
        // This class does not extend GoodsServerTest, so the bridge method is found and invoked
        // here by reflection.
        onRedit.invoke(phone);
        ActivityController<IntegralMallActivity> mall = open(main, IntegralMallActivity.class);
        RecyclerView list = mall.get().findViewById(R.id.rv_integral_mall);
        // Waits for the first items, then lays the list out so rows exist for withText and row().
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        settle(list);
        return mall;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void settle(RecyclerView list) {
        // An exact 320 by 2000 pixel size gives the list a layout pass tall enough for its rows to
        // be bound; without one the RecyclerView has no children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
    }

    /** The list row (RecyclerView child) holding the given text, as a user taps it. */
    private static View row(View root, String text) {
        View view = withText(root, text);
        // Climbs from the matched text to the direct child of the RecyclerView, the view a user
        // taps. If the text is absent, withText gives null and this throws.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Hands the result of a screen `from` started back to `from`. */
    private static <T extends Activity> void answer(Activity from, Intent started, T screen) {
        // The started intent must be peeked before next() consumes it, because receiveResult
        // matches the result to that request.
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    /** Waits for a new dialog after an answer and gives its title text. */
    private static String nextDialogText(Dialog before) throws Exception {
        // Passing the dialog shown before, or null, makes the wait require a fresh DialogBase that
        // is showing, not the confirm dialog still on record.
        waitFor(() -> latestDialog() != before && latestDialog() instanceof DialogBase && latestDialog().isShowing());
        return dialogText(latestDialog());
    }

    private JSONObject user(String mobile) {
        return server.users.byMobile(mobile);
    }

    private JSONObject lastExchange() {
        JSONArray all = server.data.getJSONArray("score_exchanges");
        // The newest exchange is the last row; on an empty list the index is -1 and this throws.
        return all.getJSONObject(all.size() - 1);
    }

    /** The server's row of the given list with the given id, or null. */
    private JSONObject byId(String list, String id) {
        // Linear scan by id; a row without an id makes this throw.
        for (Object o : server.data.getJSONArray(list)) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject product(String id) {
        return byId("score_products", id);
    }

    private JSONObject address(String id) {
        return byId("addresses", id);
    }

    private static ActivityController<ActivityAddress> addressBook(String chosen) {
        // The address extra names the id the caller currently has chosen.
        return Robolectric.buildActivity(ActivityAddress.class,
                new Intent(App.getApp(), ActivityAddress.class).putExtra("address", chosen)).setup();
    }

    private static CheckBox defaultBox(RecyclerView list, String username) {
        return row(list, username).findViewById(R.id.cb_item_address_ison);
    }

    @Test
    public void aVirtualItemIsRedeemedWithTheContactTypedAndShowsInTheHistory() throws Exception {
        signIn("13800000001", "123456");
        ActivityController<IntegralMallActivity> mall = openMall();
        View mallRoot = root(mall.get());
        // 1200 is the first user's starting balance.
        assertEquals("1200", text(mall.get(), R.id.tv_item_score_avd_score));
        assertNotNull(withText(mallRoot, "虚拟商品"));
        assertNotNull(withText(mallRoot, "实物商品"));

        row(mallRoot, "10元话费充值").performClick();
        ScoreDetailsActivity details = next(mall.get(), ScoreDetailsActivity.class);
        waitFor(() -> withText(root(details), "10元话费充值") != null);
        assertEquals("50", text(details, R.id.tv_score_details_kucun));

        // Redeeming a virtual item opens a confirm dialog with a remark field for the contact, not
        // the exchange screen a physical item uses.
        details.findViewById(R.id.tv_score_details_sub).performClick();
        Dialog confirm = latestDialog();
        ((EditText) confirm.findViewById(R.id.et_score_remark)).setText("13800000001");
        confirm.findViewById(R.id.submit).performClick();
        assertEquals("恭喜您，兑换成功！", nextDialogText(confirm));
        // 1200 minus the item's price leaves 200, and its stock drops from 50 to 49.
        assertEquals("200", user("13800000001").getString("score"));
        assertEquals("49", product("1").getString("stock"));
        assertEquals("10元话费充值", lastExchange().getString("title"));
        assertEquals("13800000001", lastExchange().getString("remark"));

        // Taking the mall through a stop and restart makes it reload the balance, which the wait
        // below checks has become 200.
        mall.pause().stop().restart().start().resume();
        mall.get().findViewById(R.id.tv_score_record).performClick();
        RecyclerView history = mall.get().findViewById(R.id.rv_exchange_record);
        waitFor(() -> "200".equals(text(mall.get(), R.id.tv_item_score_avd_score)));
        settle(history);
        assertEquals("10元话费充值", firstText(history.findViewById(R.id.tv_item_record_title)));
    }

    @Test
    public void aPhysicalItemFromItsCategoryListIsSentToTheAddressPicked() throws Exception {
        signIn("13800000001", "123456");
        // 5000 points, enough for the 3000-point item below.
        user("13800000001").put("score", "5000");
        ActivityController<IntegralMallActivity> mall = openMall();
        row(root(mall.get()), "实物商品").findViewById(R.id.tv_item_score_more).performClick();
        AllScoreActivity all = next(mall.get(), AllScoreActivity.class);
        RecyclerView grid = all.findViewById(R.id.recyclerView);
        waitFor(() -> withText(grid, "不锈钢保温杯") != null);
        // Exactly one score.list request has been made by the time the category's goods show.
        assertEquals(1, Collections.frequency(server.requests, "itaoke.app.score.list"));
        assertEquals("实物商品", text(all, R.id.tv_title));
        assertNotNull(withText(grid, "原木抽纸一提"));
        assertNull(withText(grid, "10元话费充值"));
        all.findViewById(R.id.tv_title).performClick();
        PopupWindow kinds = shadowOf(App.getApp()).getLatestPopupWindow();
        ((ViewGroup) kinds.getContentView().findViewById(R.id.ll_score_all)).getChildAt(0).performClick();
        // The first popup choice lifts the category filter, so virtual goods appear and the title
        // changes.
        waitFor(() -> withText(grid, "10元话费充值") != null);
        assertEquals("全部商品", text(all, R.id.tv_title));

        row(grid, "不锈钢保温杯").findViewById(R.id.tv_item_score_saveorder).performClick();
        ScoreDetailsActivity details = next(all, ScoreDetailsActivity.class);
        details.findViewById(R.id.tv_score_details_sub).performClick();
        ScoreExchangeActivity exchange = next(details, ScoreExchangeActivity.class);
        // Waiting for the default address's name shows that the exchange screen has loaded its
        // addresses.
        waitFor(() -> "张晓".equals(text(exchange, R.id.tv_score_exchange_username)));
        assertEquals("3000", text(exchange, R.id.tv_score_exchange_score));

        exchange.findViewById(R.id.ll_score_exchange_addr).performClick();
        // Peeked, not taken, so next() below can still open the address book and answer() can
        // return its result for this request.
        Intent started = shadowOf(exchange).peekNextStartedActivity();
        ActivityAddress addresses = next(exchange, ActivityAddress.class);
        RecyclerView list = addresses.findViewById(R.id.rv_address);
        waitFor(() -> withText(list, "李明") != null);
        row(list, "李明").performClick();
        // Hands the address book's result, carrying the tapped address, back to the exchange
        // screen.
        answer(exchange, started, addresses);
        assertEquals("上海市浦东新区世纪大道200号", text(exchange, R.id.tv_score_exchange_address));

        exchange.findViewById(R.id.tv_score_save_order).performClick();
        assertEquals("恭喜您，兑换成功！", nextDialogText(null));
        // 5000 minus 3000 leaves 2000, product 4's stock falls to 9, and the exchange records the
        // product, address id 2 and status 0.
        assertEquals("2000", user("13800000001").getString("score"));
        assertEquals("9", product("4").getString("stock"));
        assertEquals("4", lastExchange().getString("pro_id"));
        assertEquals("2", lastExchange().getString("addr_id"));
        assertEquals("0", lastExchange().getString("status"));
    }

    @Test
    public void refusalsShowTheServersMessageAndTakeNoPoints() throws Exception {
        // Counted first, so the end can show that no exchange was added.
        int exchanges = server.data.getJSONArray("score_exchanges").size();
        signIn("13800000002", "abcdef");
        AllScoreActivity all = Robolectric.buildActivity(AllScoreActivity.class,
                new Intent(App.getApp(), AllScoreActivity.class).putExtra("cate_id", "1")).setup().get();
        RecyclerView grid = all.findViewById(R.id.recyclerView);
        waitFor(() -> withText(grid, "5元购物红包") != null);
        row(grid, "5元购物红包").findViewById(R.id.tv_item_score_saveorder).performClick();
        Dialog confirm = latestDialog();
        // The confirm dialog states the 500-point cost before anything is sent.
        assertEquals("亲，兑换将扣除 500 积分", dialogText(confirm));
        confirm.findViewById(R.id.submit).performClick();
        // The second user has 30 points, so the server refuses and the app shows its message; the
        // balance stays 30.
        assertEquals("亲，您的积分不足，兑换需要500积分，当前30积分", nextDialogText(confirm));
        assertEquals("30", user("13800000002").getString("score"));

        signIn("13800000001", "123456");
        // scoreId 6 names an item the server reports as out of stock.
        ScoreExchangeActivity exchange = Robolectric.buildActivity(ScoreExchangeActivity.class,
                new Intent(App.getApp(), ScoreExchangeActivity.class).putExtra("scoreId", "6")).setup().get();
        waitFor(() -> "张晓".equals(text(exchange, R.id.tv_score_exchange_username)));
        exchange.findViewById(R.id.tv_score_save_order).performClick();
        // Passing the earlier refusal dialog makes the wait need a new one.
        assertEquals("亲，该商品库存不足，请选择其他商品", nextDialogText(latestDialog()));
        assertEquals("1200", user("13800000001").getString("score"));
        // Neither refusal took points or added an exchange row.
        assertEquals(exchanges, server.data.getJSONArray("score_exchanges").size());
    }

    @Test
    public void withoutAnAddressTheExchangeAsksForOneAndTheNewAddressIsUsed() throws Exception {
        signIn("13800000002", "abcdef");
        user("13800000002").put("score", "4000");
        ScoreExchangeActivity exchange = Robolectric.buildActivity(ScoreExchangeActivity.class,
                new Intent(App.getApp(), ScoreExchangeActivity.class).putExtra("scoreId", "4")).setup().get();
        waitFor(() -> "不锈钢保温杯".equals(text(exchange, R.id.tv_score_exchange_title)));
        // With no saved address the address row is hidden, and submitting only shows a toast.
        assertEquals(View.GONE, exchange.findViewById(R.id.ll_score_exchange_addr).getVisibility());
        exchange.findViewById(R.id.tv_score_save_order).performClick();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());

        exchange.findViewById(R.id.ll_score_exchange_add).performClick();
        Intent started = shadowOf(exchange).peekNextStartedActivity();
        ScoreNewAddrActivity form = next(exchange, ScoreNewAddrActivity.class);
        assertEquals("新增收货地址", text(form, R.id.tv_title));
        // Each save checks one field in turn, receiver, then phone, then detail address, and stops
        // at the first empty one.
        form.findViewById(R.id.tv_score_addr_save).performClick();
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_score_newaddr_username)).setText("王芳");
        form.findViewById(R.id.tv_score_addr_save).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_score_newaddr_phone)).setText("13700000003");
        form.findViewById(R.id.tv_score_addr_save).performClick();
        assertEquals("请输入收货的详情地址", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_score_newaddr_address)).setText("北京市海淀区中关村大街1号");
        form.findViewById(R.id.tv_score_addr_save).performClick();
        waitFor(form::isFinishing);
        // The form finishes with its result, which is handed back so the exchange uses the new
        // address.
        answer(exchange, started, form);
        assertEquals("王芳", text(exchange, R.id.tv_score_exchange_username));

        exchange.findViewById(R.id.tv_score_save_order).performClick();
        assertEquals("恭喜您，兑换成功！", nextDialogText(null));
        JSONObject address = server.data.getJSONArray("addresses").getJSONObject(server.data.getJSONArray("addresses").size() - 1);
        assertEquals("102", address.getString("uid"));
        // The new address belongs to uid 102 and is the default, the exchange refers to it, and
        // 4000 minus 3000 leaves 1000.
        assertEquals("1", address.getString("ison"));
        assertEquals(address.getString("id"), lastExchange().getString("addr_id"));
        assertEquals("1000", user("13800000002").getString("score"));
    }

    @Test
    public void theAddressBookSetsTheDefaultEditsAddsAndDeletes() throws Exception {
        signIn("13800000001", "123456");
        // Set so the last check can show that deleting address 1 clears the chosen id.
        ScoreExchangeActivity.addressId = "1";
        ActivityController<ActivityAddress> book = addressBook("1");
        RecyclerView list = book.get().findViewById(R.id.rv_address);
        waitFor(() -> withText(list, "李明") != null);
        assertEquals("  默认地址", defaultBox(list, "张晓").getText().toString());
        assertEquals("  设为默认", defaultBox(list, "李明").getText().toString());

        // Making address 2 the default moves the server's ison flag from 1 to 2 and relabels both
        // checkboxes.
        defaultBox(list, "李明").performClick();
        waitFor(() -> "  默认地址".equals(defaultBox(list, "李明").getText().toString()));
        assertEquals("1", address("2").getString("ison"));
        assertEquals("0", address("1").getString("ison"));
        assertEquals("  设为默认", defaultBox(list, "张晓").getText().toString());

        row(list, "李明").findViewById(R.id.tv_item_address_modify).performClick();
        ScoreNewAddrActivity edit = next(book.get(), ScoreNewAddrActivity.class);
        assertEquals("修改收货地址", text(edit, R.id.tv_title));
        assertEquals("13900000002", text(edit, R.id.et_score_newaddr_phone));
        ((EditText) edit.findViewById(R.id.et_score_newaddr_address)).setText("上海市浦东新区世纪大道201号");
        edit.findViewById(R.id.tv_score_addr_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals("上海市浦东新区世纪大道201号", address("2").getString("address"));
        // Editing the detail address keeps the default flag.
        assertEquals("1", address("2").getString("ison"));

        book.get().findViewById(R.id.tv_right_title).performClick();
        ScoreNewAddrActivity add = next(book.get(), ScoreNewAddrActivity.class);
        ((EditText) add.findViewById(R.id.et_score_newaddr_username)).setText("赵强");
        ((EditText) add.findViewById(R.id.et_score_newaddr_phone)).setText("13600000004");
        ((EditText) add.findViewById(R.id.et_score_newaddr_address)).setText("广州市天河区体育西路5号");
        add.findViewById(R.id.tv_score_addr_save).performClick();
        waitFor(add::isFinishing);
        // Pausing and resuming makes the book reload, which is how the added address appears.
        book.pause().resume();
        waitFor(() -> withText(list, "赵强") != null);

        row(list, "张晓").findViewById(R.id.tv_item_address_delete).performClick();
        // Deletion goes through the confirm dialog's submit.
        latestDialog().findViewById(R.id.submit).performClick();
        waitFor(() -> withText(list, "张晓") == null);
        assertNull(address("1"));
        assertNotNull(withText(list, "李明"));
        // Deleting the chosen address also clears ScoreExchangeActivity.addressId.
        assertEquals("", ScoreExchangeActivity.addressId);
    }

    @Test
    public void aRecycledRowDoesNotMoveTheDefaultToAnotherAddress() throws Exception {
        signIn("13800000001", "123456");
        // Ids 3 to 12 together with ids 1 and 2 make 12 addresses, so scrolling rebinds rows to
        // other addresses.
        for (int i = 3; i <= 12; i++) {
            JSONObject a = new JSONObject();
            a.put("id", String.valueOf(i));
            a.put("uid", "101");
            a.put("username", "收货人" + i);
            a.put("phone", "1380000100" + (i % 10));
            a.put("address", "测试路" + i + "号");
            a.put("ison", "0");
            server.data.getJSONArray("addresses").add(a);
        }
        ActivityController<ActivityAddress> book = addressBook("1");
        RecyclerView list = book.get().findViewById(R.id.rv_address);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        ShadowLooper.idleMainLooper();
        // Only the row at position 11 is made default, which sends one defaultaddr request.
        defaultBox(list, "收货人12").performClick();
        waitFor(() -> "1".equals(address("12").getString("ison")));

        // Scrolling across the list rebinds recycled rows; the checks after it show that no rebind
        // counted as a tap on a default box.
        for (int position : new int[]{0, 5, 11}) {
            list.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
        }
        // Real time passes and the looper idles again, giving any request set off by a rebind time
        // to reach the server before the count.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("1", address("12").getString("ison"));
        // Still exactly one defaultaddr request, and address 12 is still the default.
        assertEquals(1, server.requests.stream().filter("itaoke.app.score.defaultaddr"::equals).count());
    }

    @Test
    public void itemDetailsThatComeAfterTheItemWasLeftAreDropped() throws Exception {
        signIn("13800000001", "123456");
        ActivityController<IntegralMallActivity> mall = openMall();
        // The prodetail answer is held back until details.call().
        Callable<Void> details = hold("itaoke.app.score.prodetail");
        row(root(mall.get()), "10元话费充值").performClick();
        ActivityController<ScoreDetailsActivity> item = open(mall.get(), ScoreDetailsActivity.class);
        // The screen is finished and destroyed before the answer is let through; the test only
        // requires that releasing it raises nothing.
        item.get().finish();
        item.pause().stop().destroy();
        details.call();
    }
}
