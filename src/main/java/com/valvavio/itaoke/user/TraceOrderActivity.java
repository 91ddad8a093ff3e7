/*
 * Submits order numbers to the server through AutoOrderRequest, either typed by hand or returned
 * as a "list" extra from AutoOrderWebActivity. Two tabs switch which input panel is visible
 * through showAutoFound and showHandFound, and the auto tab is shown first. The typed path takes
 * uid and token from UserManager's current user, while the result path reads them from SpUtils, so
 * both stores must be populated. Server replies appear only as toasts: the failure message, or the
 * "msg" field of the raw JSON on success.
 */
package com.valvavio.itaoke.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.AutoOrderWebActivity;
import com.valvavio.itaoke.ui.request.AutoOrderRequest;
import com.valvavio.itaoke.user.bean.UserInfoBean;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;

public class TraceOrderActivity extends Activity {


    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.layout_auto_found)
    LinearLayout layout_auto_found;

    @BindView(R.id.layout_find_yourself)
    LinearLayout layout_hand_found;

    @BindView(R.id.tv_auto_found)
    TextView tv_auto_found;

    @BindView(R.id.tv_hand_found)
    TextView tv_hand_found;

    @BindView(R.id.tv_click_info)
    TextView tv_click_info;

    @BindView(R.id.view_auto_found)
    View view_auto_found;

    @BindView(R.id.view_hand_found)
    View view_hand_found;

    @BindView(R.id.tv_order_record)
    TextView tv_order_record;

    @BindView(R.id.tv_btn_ok)
    TextView tv_btn_ok;

    @BindView(R.id.et_input_order)
    EditText et_input_order;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_order);
        ButterKnife.bind(this);
        // Sets the initial tab state before any listener exists, so the auto panel shows on first
        // display whatever the layout's defaults are.
        showAutoFound();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_auto_found.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAutoFound();
            }
        });

        tv_hand_found.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHandFound();
            }
        });

        String exchange = getString(R.string.auto_found);
        // The resource text is parsed as HTML, so any markup in auto_found is rendered as styling
        // rather than shown literally.
        tv_click_info.setText(Html.fromHtml(exchange));

        tv_order_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TraceOrderActivity.this, AutoOrderWebActivity.class);
                // Request code 20 is the value onActivityResult matches, so changing one means
                // changing the other.
                startActivityForResult(intent, 20);
            }
        });

        tv_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String order = et_input_order.getText().toString();
                // Only emptiness is checked, so whitespace-only or malformed text is still sent to
                // the server unchanged.
                if(!TextUtils.isEmpty(order))
                {
                    UserInfoBean userInfoBean = UserManager.getManager().getCurrentUser();
                    UserInfoBean.userToken userToken = userInfoBean.getUser_token();
                    // Credentials here come from UserManager's in-memory user, not from SpUtils as
                    // in onActivityResult.
                    AutoOrderRequest autoOrderRequest = new AutoOrderRequest(userToken.getUid(), userToken.getToken(), order);
                    HttpUtil.call(autoOrderRequest, new CirclesHttpCallBack() {
                        @Override
                        public void onFail(String code, String message) {
                            ToastUtils.showShort(TraceOrderActivity.this, message);
                        }

                        @Override
                        public void onSuccess(Object data, String string) {
                            // Parses the raw response string rather than the data argument, and
                            // shows only its "msg" field; fastjson's getString returns null if
                            // that key is absent.
                            JSONObject jsonObject = JSON.parseObject(string);
                            ToastUtils.showShort(TraceOrderActivity.this, jsonObject.getString("msg"));
                        }
                    });


                }
                else
                {
                    // Toast text says the order number must not be empty.
                    ToastUtils.showShort(TraceOrderActivity.this, "订单号不能为空");
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, and any result other than RESULT_OK, is ignored, so backing out
        // of AutoOrderWebActivity does nothing.
        if(requestCode == 20 && resultCode == RESULT_OK)
        {
            String list = data.getStringExtra("list");
            // A value needs at least two characters to be sent. For example, "5" falls to the
            // empty-order toast, while "12" is submitted.
            if(list != null && list.length() >= 2 )
            {
                String uid = SpUtils.getString(App.getApp(), "uid");
                String token = SpUtils.getString(App.getApp(), "token");
                // The whole "list" string goes into the same order argument that a single typed
                // order uses.
                AutoOrderRequest autoOrderRequest = new AutoOrderRequest(uid, token, list);
                HttpUtil.call(autoOrderRequest, new CirclesHttpCallBack() {
                    @Override
                    public void onFail(String code, String message) {
                        ToastUtils.showShort(TraceOrderActivity.this, message);
                    }

                    @Override
                    public void onSuccess(Object data, String string) {
                        JSONObject jsonObject = JSON.parseObject(string);
                        ToastUtils.showShort(TraceOrderActivity.this, jsonObject.getString("msg"));
                    }
                });
            }
            else {
                ToastUtils.showShort(this,"订单号为空");
            }
        }
    }


    /**
     * Marks the auto tab active: red label and visible underline for it, black label and INVISIBLE
     * underline for the other, so the tab row keeps its height. The hand panel is GONE, so it
     * takes no space.
     */
    public void showAutoFound()
    {
        tv_auto_found.setTextColor(Color.RED);
        tv_hand_found.setTextColor(Color.BLACK);
        view_auto_found.setVisibility(View.VISIBLE);
        view_hand_found.setVisibility(View.INVISIBLE);
        layout_auto_found.setVisibility(View.VISIBLE);
        layout_hand_found.setVisibility(View.GONE);
    }

    /**
     * Mirrors showAutoFound for the hand tab. Both methods must set the same six properties, or
     * switching tabs leaves stale colours or visibility behind.
     */
    void showHandFound()
    {

        tv_hand_found.setTextColor(Color.RED);
        tv_auto_found.setTextColor(Color.BLACK);
        view_hand_found.setVisibility(View.VISIBLE);
        view_auto_found.setVisibility(View.INVISIBLE);
        layout_hand_found.setVisibility(View.VISIBLE);
        layout_auto_found.setVisibility(View.GONE);
    }

}
