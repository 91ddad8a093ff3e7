/*
 * Walks the partner upgrade from the centre screen into PaymentActivity and pays by Alipay or
 * WeChat against the stub server. openPayment sets member 101 to level 1, opens the screens and
 * waits until both upgrade options are listed. pay then picks a payment method and an option, taps
 * pay and waits for the screen to close. In the first two tests the unshadowed payment call ends
 * in a failure toast, while the pay request still reaches the server and the level stays 1. The
 * nested PaidPayTask, enabled only on the last test through @Config, replaces PayTask.payV2 so the
 * success toast shows.
 */
package com.valvavio.itaoke.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.LianMenActivity;
import com.valvavio.itaoke.ui.fragment.MyCentre;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentActivityTest extends MyCentre {

    /** The Alipay stand-in answering as for a completed payment: set by this test class alone. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "");
            return result;
        }
    }

    /** 个人中心 → 合伙人中心 → 一键升级, as partner 101 at level 1, once the options are listed. */
    private PaymentActivity openPayment() throws Exception {
        // The level is changed on the server data before any screen opens, so the whole flow reads
        // level 1.
        server.data.getJSONObject("members").getJSONObject("101").put("level", "1");
        LianMenActivity centre = tap(myTab("13800000001", "123456"), R.id.layout_lm_hhrzx, LianMenActivity.class);
        PaymentActivity payment = tap(centre, R.id.txt_one_key_up, PaymentActivity.class);
        // The options arrive from a server reply; only after both are added can pay and the test
        // pick them by index 0 or 1.
        waitFor(() -> ((RadioGroup) payment.findViewById(R.id.rg_payment_group)).getChildCount() == 2);
        return payment;
    }

    private static List<String> options(PaymentActivity payment) {
        RadioGroup group = payment.findViewById(R.id.rg_payment_group);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            names.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** A tap, then the frame passes (ButterKnife's click listeners take one tap a frame). */
    private static void click(PaymentActivity payment, int id) {
        payment.findViewById(id).performClick();
        // Idling the main looper lets the frame pass, so the next tap in the same test is not
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pay(PaymentActivity payment, int method, int option) throws Exception {
        click(payment, method);
        ((RadioGroup) payment.findViewById(R.id.rg_payment_group)).getChildAt(option).performClick();
        click(payment, R.id.tv_payment_pay);
        waitFor(payment::isFinishing);
    }

    @Test
    public void anUpgradePaidWithAlipayIsLeftUnpaidAndTheLevelStays() throws Exception {
        PaymentActivity payment = openPayment();
        assertEquals(java.util.Arrays.asList("高级合伙人（一年）", "超级合伙人（一年）"), options(payment));

        // Tapping pay with nothing chosen asks for a payment method. With a method but no option,
        // it asks for a type instead. The checks therefore run method first, then option.
        click(payment, R.id.tv_payment_pay);
        assertToast("请选择支付方式");
        click(payment, R.id.ll_payment_zfb);
        click(payment, R.id.tv_payment_pay);
        assertToast("请选择类型");
        ((RadioGroup) payment.findViewById(R.id.rg_payment_group)).getChildAt(1).performClick();
        // Picking option 1 alone updates the amount line, before any pay tap.
        assertEquals("支付金额：299.00元", ((TextView) payment.findViewById(R.id.tv_payment_amount)).getText().toString());

        pay(payment, R.id.ll_payment_zfb, 1);
        assertToast("支付失败");
        assertTrue(server.requests.contains("itaoke.app.pay"));
        assertEquals("1", server.data.getJSONObject("members").getJSONObject("101").getString("level"));
        assertEquals("金牌合伙人", user("101").getString("groupname"));
    }

    @Test
    public void weChatPayIsHandedToWeChatWhichIsNotThere() throws Exception {
        pay(openPayment(), R.id.ll_payment_wx, 0);
        // No WeChat app exists under Robolectric, so after the pay request is sent the app shows
        // its not-installed failure.
        assertToast("未安装微信或微信版本过低，支付失败");
        assertTrue(server.requests.contains("itaoke.app.pay"));
        assertEquals("1", server.data.getJSONObject("members").getJSONObject("101").getString("level"));
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void aCompletedAlipayPaymentShowsSuccess() throws Exception {
        pay(openPayment(), R.id.ll_payment_zfb, 0);
        assertToast("支付成功");
    }
}
