/*
 * Covers the withdrawable balance and withdrawals for user 101 against the stub server.
 * AvaiableRebateActivity shows the balance in jifenbao until its money tab is tapped.
 * UserDrawActivity takes an amount, and AlipayAccountActivity binds the Alipay account with an SMS
 * code. draw types an amount, taps done and waits for a new toast; lastWithdrawal reads the newest
 * entry of the server's withdrawals array. The main test stops the draw screen while the account
 * screen is in front, then restarts it so it shows the bound account. Other tests hold back the
 * balance reply with a latch and check the limits in both units.
 */
package com.valvavio.itaoke.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.AvaiableRebateActivity;
import com.valvavio.itaoke.ui.fragment.MyCentre;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

public class UserDrawActivityTest extends MyCentre {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void draw(UserDrawActivity draw, String amount) throws Exception {
        String before = toast();
        type(draw, R.id.et_draw, amount);
        draw.findViewById(R.id.tv_done).performClick();
        waitFor(() -> toast() != null && !toast().equals(before));
    }

    /**
     * Called only after a withdrawal was made; on an empty array the index would be -1.
     */
    private JSONObject lastWithdrawal() {
        JSONArray withdrawals = server.data.getJSONArray("withdrawals");
        return withdrawals.getJSONObject(withdrawals.size() - 1);
    }

    /** 个人中心 → 可提现余额, as user 101, once the balance has come. */
    private AvaiableRebateActivity openBalance() throws Exception {
        AvaiableRebateActivity balance = tap(myTab("13800000001", "123456"), R.id.layout_rebate, AvaiableRebateActivity.class);
        // Waits until the count is no longer "0", taken here as the balance reply having arrived.
        waitFor(() -> !"0".equals(text(balance, R.id.tv_num)));
        return balance;
    }

    @Test
    public void bindTheAlipayAccountWithAnSmsCodeThenWithdrawMoney() throws Exception {
        AvaiableRebateActivity balance = openBalance();
        // One balance in two units: 25680 jifenbao shows as 256.80 in money, that is 25680 / 100.
        // Likewise 2000 becomes 20.00.
        assertEquals("25680", text(balance, R.id.tv_num));
        assertEquals("2000", text(balance, R.id.tv_credit_draw_num));
        balance.findViewById(R.id.tv_money).performClick();
        assertEquals("256.80", text(balance, R.id.tv_num));
        assertEquals("20.00", text(balance, R.id.tv_credit_draw_num));
        assertEquals("12.30", text(balance, R.id.tv_credit_wait_num));
        assertEquals("10元。", text(balance, R.id.tv_notes_num));

        balance.findViewById(R.id.tv_draw).performClick();
        // started gives a controller for the activity that the balance screen launched, so its
        // lifecycle can be driven below.
        ActivityController<UserDrawActivity> drawing = started(balance, UserDrawActivity.class);
        UserDrawActivity draw = drawing.get();
        assertEquals("请输入提取金额,当前可提取256.80元。", ((EditText) draw.findViewById(R.id.et_draw)).getHint().toString());
        assertEquals("还没有添加支付宝账户，请点击添加!", text(draw, R.id.tv_ali_user_name));
        draw(draw, "50");
        assertToast("请先设置支付宝账户");

        AlipayAccountActivity account = tap(draw, R.id.layout_aliaccount, AlipayAccountActivity.class);
        // Pausing and stopping mirror the draw screen going behind the account screen, so the
        // restart below runs its return path.
        drawing.pause().stop();
        type(account, R.id.et_input_name, "张三");
        type(account, R.id.et_alipay_account, "zhangsan@example.com");
        account.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> "发送成功！".equals(toast()));
        String code = server.users.codes.get("13800000001");
        // Types a code certain to be wrong: 111111 if the issued code is 000000, otherwise 000000.
        type(account, R.id.et_account_code, "000000".equals(code) ? "111111" : "000000");
        account.findViewById(R.id.tv_done).performClick();
        assertToast("验证码不正确或已经失效，请重新获取！");
        type(account, R.id.et_account_code, code);
        account.findViewById(R.id.tv_done).performClick();
        waitFor(() -> "修改成功!".equals(toast()));
        assertTrue(account.isFinishing());
        assertEquals("zhangsan@example.com", user("101").getString("alipay_account"));
        assertEquals("张三", user("101").getString("realname"));

        // Restarting, starting and resuming bring the draw screen back to the front, where it now
        // shows the account just bound.
        drawing.restart().start().resume();
        assertEquals("zhangsan@example.com", text(draw, R.id.tv_ali_account_name));
        assertEquals("张三", text(draw, R.id.tv_ali_user_name));
        draw(draw, "50");
        assertToast("提现申请已提交，50.00元将转入支付宝账户zhangsan@example.com");
        // 256.80 - 50.00 = 206.80 is what the server record keeps.
        assertEquals("206.80", user("101").getString("money"));
        assertEquals("101", lastWithdrawal().getString("uid"));
        assertEquals("50.00", lastWithdrawal().getString("true_money"));
    }

    @Test
    public void theMoneyTabTappedBeforeTheBalanceComesShowsTheMoney() throws Exception {
        // Wraps the draw.info handler so its reply waits, up to ten seconds, until the money tab
        // has been tapped.
        CountDownLatch tapped = new CountDownLatch(1);
        ApiServer.Method info = server.methods.get("itaoke.app.draw.info");
        server.on("itaoke.app.draw.info", r -> {
            try {
                tapped.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // info was captured before server.on replaced the handler, so the wrapper answers
            // through the original.
            return info.handle(r);
        });
        AvaiableRebateActivity balance = tap(myTab("13800000001", "123456"), R.id.layout_rebate, AvaiableRebateActivity.class);
        balance.findViewById(R.id.tv_money).performClick();
        tapped.countDown();
        // The tab was tapped before any balance arrived, so this waits for any text rather than
        // for a change from "0".
        waitFor(() -> !text(balance, R.id.tv_num).isEmpty());
        assertEquals("256.80", text(balance, R.id.tv_num));
        assertEquals("20.00", text(balance, R.id.tv_credit_draw_num));
    }

    @Test
    public void emptyTooSmallAndTooLargeAmountsAreRefused() throws Exception {
        // Putting the account on the server record first skips the binding step.
        user("101").put("alipay_account", "zhangsan@example.com");
        AvaiableRebateActivity balance = openBalance();
        balance.findViewById(R.id.tv_money).performClick();
        UserDrawActivity draw = tap(balance, R.id.tv_draw, UserDrawActivity.class);
        // The count taken before the refusals proves none of them adds a withdrawal.
        int withdrawals = server.data.getJSONArray("withdrawals").size();

        draw.findViewById(R.id.tv_done).performClick();
        assertToast("请输入需要提取金额！");
        // 5 is below the minimum of 10, and 300 is above the 256.80 available.
        draw(draw, "5");
        assertToast("单次提现不能少于10元");
        draw(draw, "300");
        assertToast("可提现余额不足，当前可提现256.80元");
        assertEquals("256.80", user("101").getString("money"));
        assertEquals(withdrawals, server.data.getJSONArray("withdrawals").size());
    }

    @Test
    public void jifenbaoIsWithdrawnInItsOwnUnitAndMinimum() throws Exception {
        user("101").put("alipay_account", "zhangsan@example.com");
        AvaiableRebateActivity balance = openBalance();
        UserDrawActivity draw = tap(balance, R.id.tv_draw, UserDrawActivity.class);
        assertEquals("请输入提取金额,当前可提取25680集分宝。", ((EditText) draw.findViewById(R.id.et_draw)).getHint().toString());

        // In jifenbao the minimum is 1000. 2000 jifenbao are paid as 2000 / 100 = 20.00, leaving
        // 256.80 - 20.00 = 236.80.
        draw(draw, "500");
        assertToast("单次提取不能少于1000集分宝");
        draw(draw, "2000");
        assertToast("提现申请已提交，20.00元将转入支付宝账户zhangsan@example.com");
        assertEquals("236.80", user("101").getString("money"));
        assertEquals("1", lastWithdrawal().getString("type"));
    }
}
