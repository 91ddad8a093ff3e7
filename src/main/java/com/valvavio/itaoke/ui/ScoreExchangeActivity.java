/*
 * Shows one points-exchange product, whose id arrives in the "scoreId" intent extra, and places an
 * exchange order for it against a delivery address. onCreate binds the views and then initView
 * sends the first ScoreExchangeRequest; its callback fills both the product panel and the address
 * panel. The static addressId is the shared state. The fetch callbacks, the results from the two
 * address screens and the order button all read or write it, and an empty string means no address
 * is chosen yet. onResume fetches the screen again only while addressId is still empty.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.DialogBase;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.bean.ScoreExchangeBean;
import com.valvavio.itaoke.ui.request.ScoreExchangeRequest;
import com.valvavio.itaoke.ui.request.ScoreSaveOrderRequest;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;

public class ScoreExchangeActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.tv_score_exchange_couponprice)
    TextView tv_score_exchange_couponprice;
    @BindView(R.id.tv_score_exchange_price)
    TextView tv_score_exchange_price;
    @BindView(R.id.tv_score_exchange_title)
    TextView tv_score_exchange_title;
    @BindView(R.id.tv_score_exchange_score)
    TextView tv_score_exchange_score;
    @BindView(R.id.iv_score_exchange_pic)
    ImageView iv_score_exchange_pic;

    @BindView(R.id.ll_score_exchange_add)
    LinearLayout ll_score_exchange_add;
    @BindView(R.id.tv_score_exchange_username)
    TextView tv_score_exchange_username;
    @BindView(R.id.tv_score_exchange_phone)
    TextView tv_score_exchange_phone;
    @BindView(R.id.tv_score_exchange_address)
    TextView tv_score_exchange_address;
    @BindView(R.id.ll_score_exchange_addr)
    LinearLayout ll_score_exchange_addr;
    @BindView(R.id.tv_score_save_order)
    TextView tv_score_save_order;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Product id taken from the "scoreId" extra in initView. The onResume fetch reuses it.
     */
    String id;
    /**
     * Set to the product's score by each successful fetch. It stays empty until a fetch succeeds.
     */
    String Score = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_exchange);
        // Must come after setContentView so the annotated fields can be found in the inflated
        // layout. Every later method uses these fields.
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        tv_title.setText("实物兑换");
        id = getIntent().getStringExtra("scoreId");
        iv_back.setOnClickListener(this);
        ll_score_exchange_add.setOnClickListener(this);
        tv_score_save_order.setOnClickListener(this);
        ll_score_exchange_addr.setOnClickListener(this);
        // uid and token are read from SpUtils under the keys "uid" and "token" on every call. The
        // callback assumes getAddr() and getPro() both return objects.
        HttpUtil.call(new ScoreExchangeRequest(SpUtils.getString(this, "uid"), id, SpUtils.getString(this, "token")), new CirclesHttpCallBack<ScoreExchangeBean>() {
            @Override
            public void onFail(String error, String msg) {
                ToastUtils.makeLongText(msg, ScoreExchangeActivity.this);
            }

            @Override
            public void onSuccess(ScoreExchangeBean bean, String json) {
                // An empty address id from the server means there is no saved address. The address
                // panel is then hidden and addressId is cleared.
                if (!"".equals(bean.getAddr().getId())) {
                    ll_score_exchange_addr.setVisibility(View.VISIBLE);
                    tv_score_exchange_username.setText(bean.getAddr().getUsername());
                    tv_score_exchange_address.setText(bean.getAddr().getAddress());
                    tv_score_exchange_phone.setText(bean.getAddr().getPhone());
                    // A non-empty addressId enables ordering and makes onResume skip its fetch.
                    addressId = bean.getAddr().getId();
                } else {
                    ll_score_exchange_addr.setVisibility(View.GONE);
                    addressId = "";
                }
                Score = bean.getPro().getScore();
                Glide.with(ScoreExchangeActivity.this).load(bean.getPro().getImg()).into(iv_score_exchange_pic);
                tv_score_exchange_score.setText(bean.getPro().getScore());
                tv_score_exchange_couponprice.setText(bean.getPro().getStock());
                tv_score_exchange_title.setText(bean.getPro().getTitle());
                // The price is shown after a yuan sign.
                tv_score_exchange_price.setText("￥" + bean.getPro().getPrice());
            }
        });
    }


    /**
     * Because it is static, the value outlives this activity instance and every instance shares
     * it. If the screen is opened again with an id still set, onResume skips its fetch.
     */
    public static String addressId = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the new-address form. Its result comes back through onActivityResult.
            case R.id.ll_score_exchange_add:
                Intent intent = new Intent();
                startActivityForResult(intent.setClass(this, ScoreNewAddrActivity.class), 0x3e9);
                break;
            case R.id.ll_score_exchange_addr:
                Intent addr = new Intent();
                // Hands the current addressId to ActivityAddress as the "address" extra. Both
                // launches use the same request code, and onActivityResult never checks it, so
                // results from either screen are handled the same way.
                startActivityForResult(addr.putExtra("address", addressId).setClass(this, ActivityAddress.class), 0x3e9);
                break;
            case R.id.tv_score_save_order:
                // An order is sent only when an address id is set. Otherwise a toast asks the user
                // to add a delivery address.
                if (!"".equals(addressId)) {
                    // The product id is read again from the intent rather than from the id field.
                    // Both come from the same extra.
                    HttpUtil.call(new ScoreSaveOrderRequest(getIntent().getStringExtra("scoreId"), SpUtils.getString(this, "uid"), "1", addressId, SpUtils.getString(this, "token"), ""), new CirclesHttpCallBack() {
                        @Override
                        public void onFail(String error, String msg) {
                            // Only error code "1023" opens a dialog showing the server message.
                            // Any other failure shows the server message as a toast.
                            if ("1023".equals(error)) {
                                DialogBase dialog = new DialogBase(ScoreExchangeActivity.this, R.style.dialog, msg);
                                dialog.show();
                                dialog.cancelTxt(false);
                            } else {
                                ToastUtils.makeLongText(msg, ScoreExchangeActivity.this);
                            }
                        }

                        @Override
                        public void onSuccess(Object o, String json) {
                            DialogBase dialog = new DialogBase(ScoreExchangeActivity.this, R.style.dialog, "恭喜您，兑换成功！");
                            // When the success dialog is closed, by its button or by a touch
                            // outside it, this screen finishes.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            setFinishOnTouchOutside(true);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                            dialog.iv_dialog_success(false);
                        }
                    });
                } else {
                    ToastUtils.makeLongText("请添加收货地址", this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result that carries data is accepted, whatever the request code. The returning
        // activity must put "username", "address", "phone" and "addrId" in its result, as
        // ScoreNewAddrActivity does.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ll_score_exchange_addr.setVisibility(View.VISIBLE);
                tv_score_exchange_username.setText(data.getStringExtra("username"));
                tv_score_exchange_address.setText(data.getStringExtra("address"));
                tv_score_exchange_phone.setText(data.getStringExtra("phone"));
                // onActivityResult runs before onResume, so setting addressId here makes the next
                // onResume skip its fetch. This keeps the returned address on screen.
                addressId = data.getStringExtra("addrId");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty addressId means no address is chosen, so the whole screen is fetched again,
        // just as in initView. On first launch this runs right after initView's request, so the
        // same request goes out twice.
        if ("".equals(addressId)) {
            HttpUtil.call(new ScoreExchangeRequest(SpUtils.getString(this, "uid"), id, SpUtils.getString(this, "token")), new CirclesHttpCallBack<ScoreExchangeBean>() {
                @Override
                public void onFail(String error, String msg) {
                    ToastUtils.makeLongText(msg, ScoreExchangeActivity.this);
                }

                @Override
                public void onSuccess(ScoreExchangeBean bean, String json) {
                    if (!"".equals(bean.getAddr().getId())) {
                        ll_score_exchange_addr.setVisibility(View.VISIBLE);
                        tv_score_exchange_username.setText(bean.getAddr().getUsername());
                        tv_score_exchange_address.setText(bean.getAddr().getAddress());
                        tv_score_exchange_phone.setText(bean.getAddr().getPhone());
                        addressId = bean.getAddr().getId();
                    } else {
                        ll_score_exchange_addr.setVisibility(View.GONE);
                    }
                    Score = bean.getPro().getScore();
                    Glide.with(ScoreExchangeActivity.this).load(bean.getPro().getImg()).into(iv_score_exchange_pic);
                    tv_score_exchange_score.setText(bean.getPro().getScore());
                    tv_score_exchange_couponprice.setText(bean.getPro().getStock());
                    tv_score_exchange_title.setText(bean.getPro().getTitle());
                    tv_score_exchange_price.setText("￥" + bean.getPro().getPrice());
                }
            });
        }
    }
}
