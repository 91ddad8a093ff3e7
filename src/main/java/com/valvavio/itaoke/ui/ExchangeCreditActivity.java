/*
 * Shows the user's points balance, read once from the SpUtils key "score", with a back button and
 * an exchange button. The exchange button only shows a coming-soon toast and makes no request.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;

public class ExchangeCreditActivity extends Activity {


    @BindView(R.id.left_img)
    ImageView mIv_set_back;
    @BindView(R.id.tv_credit)
    TextView mTv_credit;
    @BindView(R.id.tv_credit_rule)
    TextView tv_credit_rule;
    @BindView(R.id.tv_exchange)
    TextView tv_exchange;
    @BindView(R.id.tv_got_credit)
    TextView tv_got_credit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_credit);
        ButterKnife.bind(this);

        //设置标题
        TextView center_text = (TextView)findViewById(R.id.center_text);
        center_text.setText("积分兑换");

        // Read before the listeners are set and shown as is, without any formatting; it is not
        // refreshed while the screen stays open.
        String credit = SpUtils.getString(App.getApp(),"score");

        mIv_set_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ExchangeCreditActivity.this.finish();

            }
        });

        mTv_credit.setText(credit);

        tv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No exchange is carried out; the toast is the only effect of this tap.
                ToastUtils.showLong(App.getApp(),"敬请期待！");

            }
        });

    }
}
