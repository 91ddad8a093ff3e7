/*
 * Checks the user's identity with an SMS code before they go on to ChangePhoneActivity. It reuses
 * the register layout and retitles it in initTitle. uid and token come from SpUtils and are sent
 * with the SMS request. A successful send stores the returned code under "sms_code", and the
 * confirm button compares the typed code with that stored value. onDestroy blanks the stored code
 * so it cannot be reused on a later visit.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.EditTextChangeListener;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.response.SmsSendResponse;
import com.valvavio.itaoke.utils.CheckEditForButton;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.verifycode.RegexUtils;
import com.valvavio.itaoke.utils.verifycode.VerifyCodeManager;

/**
 * 身份验证页面
 */
public class IdCardVerActivity extends Activity {
    @BindView(R.id.left_img)
    ImageView left_img;
    @BindView(R.id.right_img)
    ImageView right_img;
    @BindView(R.id.tv_register_ok)
    TextView tv_register_ok;
    @BindView(R.id.et_input_mobile)
    EditText et_input_mobile;
    @BindView(R.id.et_input_verification_code)
    EditText et_input_verification_code;
    @BindView(R.id.tv_get_verification_code)
    TextView tv_get_verification_code;
    @BindView(R.id.center_text)
    TextView center_text;
    @BindView(R.id.layout_agree)
    LinearLayout layout_agree;

    /**
     * Read once in onCreate and passed with each SMS request.
     */
    private String token;
    private String uid;

    /**
     * 获取验证码
     */
    private VerifyCodeManager codeManager;
    /**
     * Both are re-read from the input fields on every click.
     */
    private String mobile,code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the register screen's layout; initTitle hides the agreement row and changes the
        // texts for this use.
        setContentView(R.layout.activity_register);
        //初始化ButterKnife
        ButterKnife.bind(this);
        initTitle();
        uid = SpUtils.getString(App.getApp(),"uid");
        token = SpUtils.getString(App.getApp(),"token");
        codeManager = new VerifyCodeManager(IdCardVerActivity.this, et_input_mobile, tv_get_verification_code);
        // Watches both inputs, and the listener turns the confirm button red only while both have
        // content.
        CheckEditForButton checkEditForButton = new CheckEditForButton(tv_register_ok);
        checkEditForButton.addEditText(et_input_mobile, et_input_verification_code);
        checkEditForButton.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean isHasContent) {
                if (isHasContent) {
                    tv_register_ok.setBackgroundResource(R.drawable.bg_button_red);
                } else {
                    tv_register_ok.setBackgroundResource(R.drawable.bg_button_light_black);
                }
            }
        });
        //获取验证码
        tv_get_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS request is sent only when the code manager returns true for this call.
                boolean b = codeManager.getVerifyCode(1);
                if (b) {
                    //前三个参数依次是uid、token、手机号码
                    mobile = et_input_mobile.getText().toString();
                    UserManager.getManager().smsSend(uid,token,mobile,"",new CirclesHttpCallBack<SmsSendResponse>(){

                        @Override
                        public void onFail(String fail_code, String fail_msg) {
                            // On failure any code stored from an earlier send stays valid.
                            ToastUtils.showLong(App.getApp(), "验证码获取失败!");

                        }

                        @Override
                        public void onSuccess(SmsSendResponse bean, String success_msg) {
                            ToastUtils.showLong(App.getApp(), bean.getMsg());
                            // The code is stored as text because the check below compares strings;
                            // send_code 123456 becomes "123456".
                            SpUtils.putString(App.getApp(),"sms_code",String.valueOf(bean.getSend_code()));
                        }
                    });
                }
            }
        });
        tv_register_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = et_input_mobile.getText().toString().trim();
                code = et_input_verification_code.getText().toString().trim();
                String t_code = SpUtils.getString(App.getApp(),"sms_code");
                // Checks run in order: mobile format first, then the code, so a bad number is
                // reported even if the code matches.
                if (!RegexUtils.checkMobile(mobile)) {
                    ToastUtils.showShort(App.getApp(), "请输入正确格式的手机号码！");
                }else if(code.isEmpty() || !code.equals(t_code)){
                    ToastUtils.showShort(App.getApp(), "验证码不正确或已经失效，请重新获取！");
                }else {
                    ToastUtils.showShort(App.getApp(), "身份验证ok！进行下一步");
                    Intent intent = new Intent(IdCardVerActivity.this,ChangePhoneActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen so back from ChangePhoneActivity does not
                    // return to it.
                    finish();
                }
            }
        });
    }
    public void initTitle() {
        right_img.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the back button's space in the title bar while the close button on the
        // right is the only way out.
        left_img.setVisibility(View.INVISIBLE);
        layout_agree.setVisibility(View.GONE);
        right_img.setImageResource(R.drawable.close);

        tv_register_ok.setText("开始验证");
        center_text.setText("身份验证");
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Blanks the stored code so a later visit must request a new one.
        SpUtils.putString(App.getApp(),"sms_code","");
    }
}
