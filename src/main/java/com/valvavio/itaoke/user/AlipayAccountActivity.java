/*
 * Lets a signed-in user change the stored real name and payout account after proving control of
 * the saved mobile number with an SMS code. onCreate reads uid, token, mobile, realname and the
 * account from SpUtils, fills the two input fields with them and wires three buttons. Requesting a
 * code sends an SMS to the saved mobile and stores the returned send code under "sms_code". commit
 * later checks the typed code against that stored value before calling editUserInfo. On success
 * the new name and account are written back to SpUtils, so the next opening of this screen shows
 * them.
 */
package com.valvavio.itaoke.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.user.response.SmsSendResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.verifycode.RegexUtils;
import com.valvavio.itaoke.utils.verifycode.VerifyCodeManager;

/**
 * desc :  支付宝设置
 */

public class AlipayAccountActivity extends Activity {

    /**
     * Filled from SpUtils in onCreate. Each run of commit overwrites mobile, code, realname and
     * alipay_account from storage and the inputs, and the success callback reads realname and
     * alipay_account from these fields.
     */
    private String code, alipay_account, realname, uid, token,mobile;
    @BindView(R.id.left_img)
    ImageView iv_back;
    @BindView(R.id.et_input_name)
    EditText et_input_name;
    @BindView(R.id.et_alipay_account)
    EditText et_alipay_account;
    @BindView(R.id.et_account_code)
    EditText et_account_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.tv_done)
    TextView tv_done;
    private VerifyCodeManager codeManager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_account);
        // Must come after setContentView, because binding looks up the annotated views in the
        // inflated layout; until it runs, the view fields are null.
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.center_text)).setText("收款账户");
        uid = SpUtils.getString(App.getApp(), "uid");
        token = SpUtils.getString(App.getApp(), "token");
        mobile = SpUtils.getString(App.getApp(), "mobile");
        realname = SpUtils.getString(App.getApp(), "realname");
        alipay_account = SpUtils.getString(App.getApp(), "alipay_account");
        // Shows the current stored values so the user edits rather than retypes them.
        et_input_name.setText(realname);
        et_alipay_account.setText(alipay_account);

        codeManager = new VerifyCodeManager(this, mobile, tv_get_code);
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uid and token are sent as stored, and the fourth argument is empty here where
                // the reset and login screens pass "reset" and "login". On success the send code
                // is converted with String.valueOf and saved as "sms_code", replacing any earlier
                // code; commit compares against this value.
                UserManager.getManager().smsSend(uid, token, mobile, "", new CirclesHttpCallBack<SmsSendResponse>() {
                    @Override
                    public void onFail(String code, String message) {
                        ToastUtils.showLong(App.getApp(), "验证码获取失败!");
                    }

                    @Override
                    public void onSuccess(SmsSendResponse smsSendResponse, String msg) {
                        ToastUtils.showLong(App.getApp(), "发送成功！");
                        SpUtils.putString(App.getApp(), "sms_code", String.valueOf(smsSendResponse.getSend_code()));
                    }
                });

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlipayAccountActivity.this.finish();
            }
        });

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }


    /**
     * Validates in a fixed order: saved mobile format, then the typed code against "sms_code",
     * then a non-empty name and account. The first failure shows a toast and returns, so no
     * request is sent. The mobile is re-read from storage, not taken from the input fields.
     * Example: the stored code is "4821" and the typed " 4821 " trims to "4821" and passes, but an
     * empty name then stops with the name toast.
     */
    public void commit() {
        //保存的手机号码
        mobile = SpUtils.getString(App.getApp(), "mobile");
        //输入的短信验证码
        code = et_account_code.getText().toString().trim();
        //姓名
        realname = et_input_name.getText().toString().trim();
        //阿里账户
        alipay_account = et_alipay_account.getText().toString().trim();
        //验证手机的发送验证码
        String t_code = SpUtils.getString(App.getApp(), "sms_code");

        if (!RegexUtils.checkMobile(mobile)) {
            ToastUtils.showShort(App.getApp(), "保存的手机号码不正确！");
        } else {
            // code comes from trim and is never null, so equals is called on it; the isEmpty test
            // makes a blank entry fail even if it matches the stored value.
            if (code.equals(t_code) && !code.isEmpty()) {
                if (realname.isEmpty()) {
                    ToastUtils.showLong(App.getApp(), "姓名不能为空！");
                    return;
                }
                if (alipay_account.isEmpty()) {
                    ToastUtils.showLong(App.getApp(), "阿里账户不能为空！");
                    return;
                }

                // Sends uid and token with the new name, account and typed code; the remaining
                // positions carry empty strings and "1" as fixed values.
                UserManager.getManager().editUserInfo(uid, token, "", realname, alipay_account,
                        "", "", "1", code, new CirclesHttpCallBack() {
                            @Override
                            public void onFail(String code, String message) {
                                ToastUtils.showLong(App.getApp(), message);
                            }

                            @Override
                            public void onSuccess(Object data, String msg) {
                                ToastUtils.showLong(App.getApp(), "修改成功!");
                                // Storage is updated only after the server accepts the change, so
                                // a failed request leaves the old values to be shown next time.
                                SpUtils.putString(App.getApp(), "realname", realname);
                                SpUtils.putString(App.getApp(), "alipay_account", alipay_account);
                                AlipayAccountActivity.this.finish();
                            }
                        });
            } else {
                ToastUtils.showShort(App.getApp(), "验证码不正确或已经失效，请重新获取！");
            }
        }


    }


}
