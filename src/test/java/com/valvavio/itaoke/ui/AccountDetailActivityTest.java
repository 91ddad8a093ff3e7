/*
 * Checks the account records screen's four tabs against the stub server's data, after first making
 * a withdrawal of 30 through the balance and withdrawal screens. The tab helper clicks a tab title
 * and waits until the pager has created that page's fragment and its list has an adapter, then
 * returns the list so column() can read one text view from each row.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.fragment.MyCentre;
import com.valvavio.itaoke.user.UserDrawActivity;

import org.junit.Test;

import java.util.Arrays;

public class AccountDetailActivityTest extends MyCentre {

    private ListView tab(AccountDetailActivity records, String title, int position) throws Exception {
        withText(records.findViewById(R.id.tabs), title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> {
            // The tag follows FragmentPagerAdapter's naming of the fragments it adds,
            // android:switcher:<pager id>:<position>, so positions 0 to 3 pick each tab's page.
            Fragment page = records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
            // A page exists before its data arrives, so an adapter on its list is the sign that
            // the rows are ready.
            return page != null && ((ListView) page.getView().findViewById(R.id.lv_account_detail)).getAdapter() != null;
        });
        return records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
                .getView().findViewById(R.id.lv_account_detail);
    }

    @Test
    public void theFourRecordTabsIncludingTheWithdrawalJustMade() throws Exception {
        // Gives user 101 an Alipay account on the server before signing in as that user and
        // withdrawing.
        user("101").put("alipay_account", "zhangsan@example.com");
        AvaiableRebateActivity balance = tap(myTab("13800000001", "123456"), R.id.layout_rebate, AvaiableRebateActivity.class);
        // The balance reads "0" until the server's answer fills it, so the withdrawal waits for a
        // real amount.
        waitFor(() -> !"0".equals(((TextView) balance.findViewById(R.id.tv_num)).getText().toString()));
        balance.findViewById(R.id.tv_money).performClick();
        UserDrawActivity draw = tap(balance, R.id.tv_draw, UserDrawActivity.class);
        ((EditText) draw.findViewById(R.id.et_draw)).setText("30");
        draw.findViewById(R.id.tv_done).performClick();
        // The server's withdrawal list grows from two to three once the request lands, and only
        // then can the records include it.
        waitFor(() -> server.data.getJSONArray("withdrawals").size() == 3);

        AccountDetailActivity records = tap(balance, R.id.tv_account_detail, AccountDetailActivity.class);
        ListView shopping = tab(records, "购物明细", 0);
        assertEquals(Arrays.asList("订单编号:2024100100001", "订单编号:2024100100002", "订单编号:2024100100003"),
                column(shopping, R.id.tv_describe));
        assertEquals(Arrays.asList("4.80", "3.60", "6.00"), column(shopping, R.id.tv_record_money));
        assertEquals(Arrays.asList("4.00", "1.50", "0.50", "0.30", "0.40"),
                column(tab(records, "分销明细", 1), R.id.tv_record_money));
        ListView points = tab(records, "积分明细", 2);
        assertEquals(Arrays.asList("每日签到", "每日签到", "每日晒单"), column(points, R.id.tv_credit_name));
        assertEquals(Arrays.asList("+5积分", "+5积分", "+15积分"), column(points, R.id.tv_score));
        // The withdrawal just made leads the list as +30.00元, ahead of the two older ones.
        assertEquals(Arrays.asList("+30.00元", "+20.00元", "+50.00元"),
                column(tab(records, "提现记录", 3), R.id.tv_record_money));
    }
}
