/*
 * Shows a payment screen where the user picks one of several priced plans fetched from the server
 * and a pay method, then requests payment data and hands it to PayPresenter. initView reads the
 * stored uid and token, adds one radio button per plan when the plan request succeeds, and closes
 * the screen if it fails. Checking a radio button records that plan's id and shows its price, and
 * tapping a pay-method row sets type through setPayCheck. The pay button needs both type and id
 * before it sends PayRequest, and a "PayResult" event on RxBus shows its message and closes the
 * screen.
 */
package com.valvavio.itaoke.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.pay.PayPresenter;
import com.valvavio.itaoke.pay.PayResultEvent;
import com.valvavio.itaoke.pay.RxBus;
import com.valvavio.itaoke.pay.RxBusResult;
import com.valvavio.itaoke.user.request.PayRequest;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.valvavio.itaoke.user.response.PaymentResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PaymentActivity extends Activity {

    @BindView(R.id.ll_payment_zfb)
    LinearLayout ll_payment_zfb; // 支付宝
    @BindView(R.id.ll_payment_wx)
    LinearLayout ll_payment_wx; // 微信
    @BindView(R.id.iv_payment_back)
    ImageView iv_payment_back; // 返回
    @BindView(R.id.rg_payment_group)
    RadioGroup rg_payment_group; // 单选
    @BindView(R.id.tv_payment_pay)
    TextView tv_payment_pay; // 支付
    @BindView(R.id.tv_payment_amount)
    TextView tv_payment_amount; // 支付金额
    private LaunchResponse launchResponse;
    PayPresenter payPresenter;
    private String uid;
    private String token;
    /**
     * Plans from the last successful PaymentInfo response; the checked-change listener finds the
     * chosen plan by matching a button's label against these names.
     */
    private List<PaymentResponse.ListBean> mdatas = new ArrayList<>();
    /**
     * Stays empty until a plan button is checked; the pay button refuses to send while it is
     * empty.
     */
    private String id = ""; // 选中类型的id
    /**
     * Changed only by setPayCheck; the pay button checks it before it checks id.
     */
    private int type = 0; // 支付方式 0=未选择，1=支付宝 2=微信

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        // Read once here; its alipay_open and wxpay_open values decide below which pay-method rows
        // are visible.
        launchResponse = UserManager.getManager().getLaunchResponse(); // 启动页接口
        payPresenter = new PayPresenter(this);

        uid = SpUtils.getString(PaymentActivity.this, "uid");
        token = SpUtils.getString(PaymentActivity.this, "token");

        // 数据
        UserManager.getManager().PaymentInfo(uid, token, new CirclesHttpCallBack<PaymentResponse>() {

            @Override
            public void onSuccess(PaymentResponse paymentResponse, String data) {

                // Cleared and refilled so that name matching in the listener uses only this
                // response's plans.
                mdatas.clear();
                mdatas.addAll(paymentResponse.getList());

                for (int i = 0; i < mdatas.size(); i++) {

                    // Each plan becomes a RadioButton 100 px tall with a transparent button
                    // drawable, so no check circle is drawn and the selector background and text
                    // colour show the checked state; RadioGroup gives it an id when added, which
                    // findViewById in the listener relies on.
                    RadioButton radioButton = new RadioButton(PaymentActivity.this);
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 100);
                    layoutParams.setMargins(10, 10, 10, 10);
                    radioButton.setLayoutParams(layoutParams);
                    radioButton.setTextSize(13);
                    radioButton.setText(paymentResponse.getList().get(i).getName());
                    radioButton.setButtonDrawable(android.R.color.transparent);
                    radioButton.setGravity(Gravity.CENTER);
                    radioButton.setPadding(10, 0, 0, 10);
                    radioButton.setTextColor(getResources().getColorStateList(R.drawable.radiobutton_textcolor));
                    radioButton.setBackground(getResources().getDrawable(R.drawable.radiobutton_background));

                    rg_payment_group.addView(radioButton);
                }
            }

            @Override
            public void onFail(String code, String message) {

                // Without plan data the screen has nothing to offer, so the server message is
                // shown and the activity closes.
                ToastUtils.showLong(PaymentActivity.this, message);
                finish();
            }
        });

        rg_payment_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                try {
                    // i is the id of the checked button; the plan is found by comparing the button
                    // label with every plan name, so if two plans share a name the later one wins.
                    // Example: plans A at 9.9 and B at 19.9, checking B sets the label to
                    // 支付金额：19.9元 and id to B's id.
                    RadioButton tempButton = (RadioButton) findViewById(i);

                    for (int j = 0; j < mdatas.size(); j++) {
                        if (tempButton.getText().toString().equals(mdatas.get(j).getName())) {
                            tv_payment_amount.setText("支付金额：" + mdatas.get(j).getPrice() + "元");
                            id = mdatas.get(j).getId();
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }

            }
        });

        // Only the exact string "1" shows a pay-method row; any other value, null included, hides
        // it.
        if ("1".equals(launchResponse.getAlipay_open())) {
            ll_payment_zfb.setVisibility(View.VISIBLE);
        } else {
            ll_payment_zfb.setVisibility(View.GONE);
        }

        if ("1".equals(launchResponse.getWxpay_open())) {
            ll_payment_wx.setVisibility(View.VISIBLE);
        } else {
            ll_payment_wx.setVisibility(View.GONE);
        }

        // 支付回调
        RxBus.getInstance().toObserverableOnMainThread("PayResult", new RxBusResult() {

            @Override
            public void onRxBusResult(Object result) {

                PayResultEvent event = (PayResultEvent) result;
                ToastUtils.showLong(PaymentActivity.this, event.msg);
                finish();
            }
        });
    }

    /**
     * One handler for the two pay-method rows, the back arrow and the pay button, dispatching on
     * the clicked view's id.
     */
    @OnClick({R.id.ll_payment_wx, R.id.ll_payment_zfb, R.id.iv_payment_back, R.id.tv_payment_pay})
    public void llClick(View view) {

        switch (view.getId()) {

            case R.id.ll_payment_zfb:// 支付宝

                setPayCheck(1);
                break;

            case R.id.ll_payment_wx:// 微信

                setPayCheck(2);
                break;

            case R.id.iv_payment_back:// 返回

                finish();
                break;

            case R.id.tv_payment_pay:// 立即支付

                // Checks run in order, pay method first and then plan, so with neither chosen only
                // the pay-method prompt appears.
                if (type == 0) {

                    ToastUtils.showLong(PaymentActivity.this, "请选择支付方式");
                } else if (TextUtils.isEmpty(id)) {

                    ToastUtils.showLong(PaymentActivity.this, "请选择类型");
                } else {
                    // 去支付
                    PayRequest request = new PayRequest(uid, token, type, id);
                    HttpUtil.call(request, new CirclesHttpCallBack() {

                        @Override
                        public void onSuccess(Object o, String data) {

                            try {

                                // The response is parsed from its toString as JSON with status,
                                // msg and pay_data; status "1" passes pay_data on with "ALI" for
                                // type 1 and "WX" otherwise, and any other status shows msg.
                                JSONObject jsonObject = new JSONObject(o.toString());
                                String status = jsonObject.getString("status");
                                String msg = jsonObject.getString("msg");
                                String pay_data = jsonObject.getString("pay_data");

                                if ("1".equals(status)) {
                                    if (type == 1) {

                                        payPresenter.payCallback(pay_data, "ALI");
                                    } else if (type == 2) {

                                        payPresenter.payCallback(pay_data, "WX");
                                    } else {

                                        payPresenter.payCallback(pay_data, "WX");
                                    }
                                } else {
                                    ToastUtils.showLong(PaymentActivity.this, msg);
                                }
                            } catch (Exception ex) {
                                ex.getMessage();
                            }
                        }

                        @Override
                        public void onFail(String code, String message) {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Stores the pay method and swaps the two check icons so the chosen row shows the true image;
     * a value other than 1 or 2 sets type but leaves the icons unchanged.
     */
    private void setPayCheck(int checked) {
        type = checked;

        if (checked == 2) {// 微信
            ((ImageView) findViewById(R.id.iv_payment_wx)).setImageResource(R.drawable.ic_payment_true);
            ((ImageView) findViewById(R.id.iv_payment_zfb)).setImageResource(R.drawable.ic_payment_false);
        } else if (checked == 1) {// 支付宝
            ((ImageView) findViewById(R.id.iv_payment_wx)).setImageResource(R.drawable.ic_payment_false);
            ((ImageView) findViewById(R.id.iv_payment_zfb)).setImageResource(R.drawable.ic_payment_true);
        }
    }
}
