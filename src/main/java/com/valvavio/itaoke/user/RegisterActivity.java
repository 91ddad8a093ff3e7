/*
 * First registration step: collects a mobile number and an SMS code, and moves on to
 * RegisterActivity's final step only when they match what the server sent. The get-code button
 * asks VerifyCodeManager whether a code may be requested, then calls smsSend for "register" and
 * stores the returned code together with the number it was sent to. The next button turns red once
 * both fields have text, and on click it checks the number format, then that the typed code and
 * number both match the stored pair. The title close icon finishes the screen, and the agreement
 * link opens the protocol URL in HttpActivity.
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
import com.valvavio.itaoke.EditTextChangeListener;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.ui.HttpActivity;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.valvavio.itaoke.user.response.SmsSendResponse;
import com.valvavio.itaoke.utils.CheckEditForButton;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.verifycode.RegexUtils;
import com.valvavio.itaoke.utils.verifycode.VerifyCodeManager;

public class RegisterActivity extends Activity {

    @BindView(R.id.left_img)
    ImageView left_img;
    @BindView(R.id.center_text)
    TextView center_text;
    @BindView(R.id.right_img)
    ImageView right_img;

    @BindView(R.id.et_input_mobile)
    EditText et_input_mobile;
    @BindView(R.id.tv_get_verification_code)
    TextView tv_get_verification_code;  //获取验证码
    @BindView(R.id.et_input_verification_code)
    EditText et_input_verification_code;
    @BindView(R.id.tv_register_ok)
    TextView tv_register_ok;  // 下一步 注册闭环
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;  // 用户协议

    private VerifyCodeManager codeManager;

    private String mobile;
    /**
     * Code from the last successful smsSend, kept as a string; null until one succeeds, which
     * blocks the next step.
     */
    private String responseCode;
    /**
     * Trimmed number the stored code was sent to, so editing the number field afterwards
     * invalidates the code.
     */
    private String codeMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        initTitle();

        codeManager = new VerifyCodeManager(this, et_input_mobile, tv_get_verification_code);

        // CheckEditForButton reports through allHasContent whether every listed field has text;
        // here that only swaps the button background between red and light black.
        CheckEditForButton mCorner = new CheckEditForButton(tv_register_ok); // 条件  按钮
        mCorner.addEditText(et_input_mobile, et_input_verification_code);
        mCorner.setListener(new EditTextChangeListener() {

            @Override
            public void allHasContent(boolean isHasContent) {

                if (isHasContent) {
                    tv_register_ok.setBackgroundResource(R.drawable.bg_button_red);
                } else {
                    tv_register_ok.setBackgroundResource(R.drawable.bg_button_light_black);
                }
            }
        });

        tv_get_verification_code.setOnClickListener(new View.OnClickListener() {  //获取验证码
            @Override
            public void onClick(View view) {
                // Nothing is sent unless getVerifyCode(1) returns true; the copy captured for the
                // callback is trimmed to match the trim done by the next button.
                if (codeManager.getVerifyCode(1)) {

                    mobile = et_input_mobile.getText().toString();
                    final String sentMobile = mobile.trim();

                    UserManager.getManager().smsSend("", "", mobile, "register", new CirclesHttpCallBack<SmsSendResponse>() {

                        @Override
                        public void onSuccess(SmsSendResponse smsSendResponse, String data) {

                            ToastUtils.showLong(App.getApp(), smsSendResponse.getMsg());
                            // String.valueOf turns send_code into text so it can be compared with
                            // the typed code: it matches the input "4821" only if send_code
                            // converts to exactly "4821".
                            responseCode = String.valueOf(smsSendResponse.getSend_code());
                            codeMobile = sentMobile;
                        }

                        @Override
                        public void onFail(String code, String message) {
                            ToastUtils.showLong(App.getApp(), "验证码获取失败!");
                        }
                    });

                }
            }
        });

        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Fetched at click time, so the link opens whatever protocol URL the launch
                // response holds then.
                LaunchResponse launchResponse = UserManager.getManager().getLaunchResponse(); // 启动页接口
                startActivity(new Intent()
                        .putExtra("title", "用户协议")
                        .putExtra("url", launchResponse.getUser_protocol())
                        .setClass(RegisterActivity.this, HttpActivity.class)
                );
            }
        });

        tv_register_ok.setOnClickListener(new View.OnClickListener() { // 注册下一步
            @Override
            public void onClick(View view) {

                mobile = et_input_mobile.getText().toString().trim();
                String code = et_input_verification_code.getText().toString().trim();

                if (!RegexUtils.checkMobile(mobile)) {
                    ToastUtils.showShort(App.getApp(), "请输入正确格式的手机号码！");
                } else if (responseCode == null || !responseCode.equals(code) || !mobile.equals(codeMobile)) {
                    ToastUtils.showShort(App.getApp(), "验证码不正确或已经失效，请重新获取！");
                } else {

                    Intent intent = new Intent(RegisterActivity.this, RegisterFinalActivity.class);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                    // Finishing here means going back from the final step does not return to this
                    // screen.
                    finish();
                }
            }
        });
    }

    /**
     * Hides the left icon and shows a close icon on the right that simply finishes the screen.
     */
    public void initTitle() {
        right_img.setVisibility(View.VISIBLE);
        left_img.setVisibility(View.INVISIBLE);

        right_img.setImageResource(R.drawable.close);
        center_text.setText("注册");

        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes an empty value under the "sms_code" preference each time this screen is paused.
        SpUtils.putString(App.getApp(), "sms_code", "");
    }
}
