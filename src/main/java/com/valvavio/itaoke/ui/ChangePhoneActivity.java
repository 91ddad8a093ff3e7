/*
 * Lets a logged-in user replace the phone number on their account in two steps. Tapping the
 * get-code text asks VerifyCodeManager to check the number. If the check passes, an SMS request
 * goes out through UserManager with the uid and token read from SpUtils, and the send_code in the
 * reply is stored under "sms_code". Tapping confirm re-reads both inputs and compares the typed
 * code with that stored value, and only then calls editUserInfo with the new mobile. The stored
 * code is reset in onDestroy, so a code fetched during one visit is not kept for the next.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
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
 * 修改手机号
 * 步骤：1.输入新手机号，点击获取验证码，输入收到的验证码
 * 2.校验验证码后提交修改
 */


public class ChangePhoneActivity extends Activity {

    @BindView(R.id.center_text)
    TextView center_text;
    @BindView(R.id.right_img)
    ImageView right_img;
    @BindView(R.id.left_img)
    ImageView left_img;

    @BindView(R.id.et_input_mobile)
    EditText et_input_mobile;//输入手机号码
    @BindView(R.id.et_input_verification_code)
    EditText et_input_verification_code;//输入验证码
    @BindView(R.id.tv_get_verification_code)
    TextView tv_get_verification_code;//获取验证码
    @BindView(R.id.tv_register_ok)
    TextView tv_register_ok;//确认修改
    @BindView(R.id.layout_agree)
    LinearLayout layout_agree;//协议

    //输入的验证码
    private String code;
    /**
     * uid and token are read once in onCreate and passed unchanged to both the SMS request and the
     * profile edit.
     */
    private String uid;
    private String token;
    /**
     * Set again on each button press from the mobile input; the confirm handler trims it, while
     * the get-code handler does not.
     */
    private String mobile;

    /**
     * Built with the mobile input and the get-code view, so its check works on whatever is typed
     * at click time.
     */
    private VerifyCodeManager codeManager;//验证码发送器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the registration layout; initTitle hides or relabels the parts that do not apply to
        // a phone change.
        setContentView(R.layout.activity_register);
        // Binding must come before initTitle and the listeners below, because they all use the
        // bound view fields.
        ButterKnife.bind(this);

        initTitle();

        uid = SpUtils.getString(App.getApp(), "uid");
        token = SpUtils.getString(App.getApp(), "token");
        codeManager = new VerifyCodeManager(this, et_input_mobile, tv_get_verification_code);
        //输入框都有内容时切换按钮背景
        CheckEditForButton checkEditForButton = new CheckEditForButton(tv_register_ok);
        // Both inputs are watched together, and the listener gets true only when each has text. It
        // only swaps the confirm button's background, so the button can still be tapped while an
        // input is empty.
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
                                       }
        );
        tv_get_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //校验通过后再发送验证码
                if (codeManager.getVerifyCode(1)) {

                    mobile = et_input_mobile.getText().toString();
                    
                    //请求服务器发送验证码，并保存返回的验证码，等待点击确认时进行对比
                    UserManager.getManager().smsSend(uid, token, mobile, "", new CirclesHttpCallBack<SmsSendResponse>() {
                        @Override
                        public void onFail(String code, String message) {

                            // Only a fixed toast is shown, and "sms_code" is not touched, so a
                            // code saved by an earlier successful send still matches.
                            ToastUtils.showLong(App.getApp(), "验证码获取失败!");

                        }

                        @Override
                        public void onSuccess(SmsSendResponse smsSendResponse, String info) {

                            ToastUtils.showLong(App.getApp(), smsSendResponse.getMsg());
                            // send_code is turned into text with String.valueOf so the confirm
                            // step can compare strings; for example, a send_code of 4821 is stored
                            // as "4821" and matches a typed "4821".
                            SpUtils.putString(App.getApp(), "sms_code", String.valueOf(smsSendResponse.getSend_code()));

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

                String t_code = SpUtils.getString(App.getApp(), "sms_code");
                //手机号格式
                if (!RegexUtils.checkMobile(mobile)) {
                    ToastUtils.showShort(App.getApp(), "请输入正确格式的手机号码！");

                } else if (code.equals(t_code) && !code.isEmpty()) {

                    // 验证码正确，提交修改
                    UserManager.getManager().editUserInfo(uid, token, "", "", "", mobile, "", "1", code, new CirclesHttpCallBack() {


                        @Override
                        public void onFail(String code, String message) {
                            ToastUtils.showLong(App.getApp(), message);
                        }

                        @Override
                        public void onSuccess(Object o, String result) {

                            // The toast appears only when the result is "1", but the screen closes
                            // on every success callback.
                            if (result.equals("1")) {

                                ToastUtils.showLong(App.getApp(), "修改成功");
                            }

                            ChangePhoneActivity.this.finish();

                        }

                    });
                } else {
                    // Covers both a code that does not match and the case where no code was saved
                    // since the last reset.
                    ToastUtils.showShort(App.getApp(), "验证码不正确或已经失效，请重新获取！");
                }

            }
        });

    }

    /**
     * Adapts the layout to this screen: it shows a close icon on the right, hides the left icon
     * and the agreement row, and relabels the button and title; the close icon only finishes the
     * activity.
     */
    public void initTitle() {

        right_img.setVisibility(View.VISIBLE);
        left_img.setVisibility(View.INVISIBLE);
        layout_agree.setVisibility(View.GONE);
        right_img.setImageResource(R.drawable.icon_transblack_close);
        tv_register_ok.setText("确认修改");
        center_text.setText("修改手机号");

        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ChangePhoneActivity.this.finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Writes "" instead of removing the key, and the confirm check treats "" as no code
        // because of its isEmpty test.
        SpUtils.putString(App.getApp(), "sms_code", "");
    }
}
