/*
 * Binds a phone number to an oauth login. The caller passes the account's name, type name, icon
 * URL, uid and openid as Intent extras, the user asks for an SMS code, and the login button sends
 * everything through UserManager.loginOauth. The code and the number it was sent to are kept from
 * the SMS reply and checked locally before login. On success the user and token are saved and the
 * activity finishes with RESULT_OK; the close icon finishes it with RESULT_CANCELED.
 */
package com.valvavio.itaoke.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.global.SaveLoginInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.user.response.LoginOauthResponse;
import com.valvavio.itaoke.user.response.SmsSendResponse;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.verifycode.VerifyCodeManager;

public class AddPhoneActivity extends Activity {


    @BindView(R.id.center_text)
    TextView center_text;
    @BindView(R.id.right_img)
    ImageView right_img;
    @BindView(R.id.left_img)
    ImageView left_img;
    @BindView(R.id.et_input_mobile)
    EditText et_input_mobile;
    @BindView(R.id.et_input_verification_code)
    EditText et_input_verification_code;
    @BindView(R.id.tv_get_verification_code)
    TextView tv_get_verification_code;
    @BindView(R.id.tv_login_fast)
    TextView tv_login_fast;
    String name;
    String typeName;
    String iconUrl;
    String uid;
    String openid;
    private String mobile;
    private String code;
    private VerifyCodeManager codeManager;
    /**
     * Code from the last successful SMS reply; it is 0 until a reply arrives.
     */
    long send_code;
    /**
     * Number the last code was sent to, or null before any reply.
     */
    private String codeMobile;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_phone);
        ButterKnife.bind(this);
        initTitle();
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        typeName = intent.getStringExtra("typeName");
        iconUrl = intent.getStringExtra("iconUrl");
        uid  = intent.getStringExtra("uid");
        openid = intent.getStringExtra("openid");
        //获取验证码
        codeManager = new VerifyCodeManager(this, et_input_mobile, tv_get_verification_code);
        tv_get_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码
                if (codeManager.getVerifyCode(1)) {
                    mobile = et_input_mobile.getText().toString();
                    // The number is captured now, so codeMobile records where this code went even
                    // if the field is edited before the reply arrives.
                    final String sentMobile = mobile;
                    //请求后台
                    UserManager.getManager().smsSend("", "", mobile, "oauth", new CirclesHttpCallBack<SmsSendResponse>() {
                        @Override
                        public void onFail(String code, String message) {
                            ToastUtils.showLong(App.getApp(), "验证码获取失败!");
                        }

                        @Override
                        public void onSuccess(SmsSendResponse smsSendResponse, String string) {
                            send_code = smsSendResponse.getSend_code();
                            codeMobile = sentMobile;
                            ToastUtils.showLong(App.getApp(), smsSendResponse.getMsg());
                        }
                    });
                }
            }
        });
        tv_login_fast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = et_input_mobile.getText().toString();
                code  = et_input_verification_code.getText().toString();

                // Both values must match the last reply: with send_code 4821 sent to the number
                // typed, only the text "4821" passes. Before any reply codeMobile is null, so the
                // check always fails and the error toast is shown.
                if(!code.equals(Long.toString(send_code)) || !mobile.equals(codeMobile)){
                    ToastUtils.showShort(AddPhoneActivity.this,"验证码错误，请检查！");
                }else{
                    UserManager.getManager().loginOauth(typeName, name, iconUrl, mobile, openid, uid, new CirclesHttpCallBack<LoginOauthResponse>() {
                        @Override
                        public void onFail(String code, String message) {
                            ToastUtils.showShort(AddPhoneActivity.this,message);
                        }

                        @Override
                        public void onSuccess(LoginOauthResponse userInfoBean, String string) {
                            // Only an oauth_status of "0" counts as success; any other value keeps
                            // the activity open and shows a retry toast.
                            if ("0".equals(userInfoBean.getOauth_status())) {
                                SaveLoginInfo.save(AddPhoneActivity.this, userInfoBean.getUser());
                                SaveLoginInfo.saveToken(AddPhoneActivity.this, userInfoBean.getUser_token());
                                setResult(RESULT_OK);
                                finish();

                            } else {
                                ToastUtils.showShort(AddPhoneActivity.this, "登录失败，请重试");
                            }
                        }
                    });
                }
            }
        });

    }
    /**
     * Sets up the title bar: the left icon is hidden but still takes its space, and the right icon
     * closes the screen with RESULT_CANCELED.
     */
    public void initTitle() {
        right_img.setVisibility(View.VISIBLE);
        right_img.setImageResource(R.drawable.close);
        left_img.setVisibility(View.INVISIBLE);
        center_text.setText("绑定手机号");

        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();

            }
        });
    }

}
