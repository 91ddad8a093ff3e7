/*
 * Withdrawal screen where the typed amount is submitted through UserManager.draw, together with
 * uid, token and a type passed in by the caller. Credentials and the Alipay account name and
 * number are read from SpUtils. The account labels are re-read in onResume, so they reflect
 * whatever is stored when the user returns from AlipayAccountActivity. The launching intent must
 * carry extras; "hint" is appended to the amount field's hint text to show the available amount.
 */
package com.valvavio.itaoke.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.user.response.UserDrawResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;

/**
 * 提现页
 */

public class UserDrawActivity extends Activity {
    @BindView(R.id.et_draw)
    EditText et_draw;//提现金额，输入框.
    @BindView(R.id.left_img)
    ImageView iv_back;//返回
    @BindView(R.id.layout_aliaccount)
    LinearLayout layout_aliaccount;//支付宝账号区域

    @BindView(R.id.tv_ali_user_name)
    TextView tv_ali_user_name;//支付宝姓名
    @BindView(R.id.tv_ali_account_name)
    TextView tv_ali_account_name;//支付宝账号
    @BindView(R.id.tv_done)
    TextView tv_done;

    /**
     * Copies of SpUtils values taken in onCreate; only realname and alipay_account are refreshed
     * in onResume.
     */
    private String realname;
    private String alipay_account;
    private String uid;
    private String token;
    /**
     * type defaults to "0" and hint to "0集分宝" when the intent lacks those keys.
     */
    private String type;
    private String hint;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_draw);
        ButterKnife.bind(this);

        ((TextView) findViewById(R.id.center_text)).setText("提现");

        alipay_account = SpUtils.getString(App.getApp(), "alipay_account");
        realname = SpUtils.getString(App.getApp(), "realname");
        uid = SpUtils.getString(App.getApp(), "uid");
        token = SpUtils.getString(App.getApp(), "token");
        // getExtras() is dereferenced directly, so the intent must have at least one extra or this
        // line throws.
        type = getIntent().getExtras().getString("type", "0");
        hint = getIntent().getExtras().getString("hint", "0集分宝");
        // Must run after the SpUtils reads above, because initView uses alipay_account.
        initView();
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });


    }

    //提交请求
    public void commit() {
        // The comparison uses trimmed text, so input such as "  " counts as empty and ends here
        // with a toast.
        if (et_draw.getText().toString().trim().equals("") || et_draw.getText().toString().trim().equals(null)) {
            ToastUtils.showLong(App.getApp(), "请输入需要提取金额！");
            return;
        }

        // The trimmed text is sent as is, with no numeric parsing or range check in this class.
        UserManager.getManager().draw(uid, token, et_draw.getText().toString().trim(), type, new CirclesHttpCallBack<UserDrawResponse>() {
            @Override
            public void onFail(String code, String message) {
                // On failure the message is shown to the user, and the entered amount stays in the
                // field.
                ToastUtils.showLong(App.getApp(), message);
            }

            @Override
            public void onSuccess(UserDrawResponse response, String string) {
                // The confirmation text shown comes entirely from the server's draw_msg.
                ToastUtils.showLong(App.getApp(), response.getDraw_msg());
            }

        });

    }

    //初始化View
    public void initView() {

        // With the default hint, the field reads the fixed prefix followed by "0集分宝".
        et_draw.setHint("请输入提取金额,当前可提取" + hint);

        // Labels are set here only when an account is stored. The fallback text for the empty case
        // comes from onResume, which runs after onCreate.
        if (!alipay_account.equals("")) {

            tv_ali_account_name.setText(alipay_account);
            tv_ali_user_name.setText(realname);
        }

        //返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        //设置账号
        layout_aliaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onResume re-reads the stored account when this screen returns to the foreground.
                Intent intent1 = new Intent(UserDrawActivity.this, AlipayAccountActivity.class);
                startActivity(intent1);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        alipay_account = SpUtils.getString(App.getApp(), "alipay_account");
        realname = SpUtils.getString(App.getApp(), "realname");
        // Covers both cases on every resume, so the labels never keep a stale account after it is
        // cleared from storage.
        if (!alipay_account.equals("")) {

            tv_ali_account_name.setText(alipay_account);
            tv_ali_user_name.setText(realname);
        }else{
            tv_ali_account_name.setText("支付宝");
            tv_ali_user_name.setText("还没有添加支付宝账户，请点击添加!");
        }

    }

}
