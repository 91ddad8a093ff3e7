/*
 * Second registration step: shows the mobile number passed as the "mobile" extra and collects a
 * nickname and a password entered twice, then calls register. The confirm button turns red once
 * all three input fields have text. On click it checks the number format, the nickname rule and
 * that both passwords match, in that order, and shows only the first failing message. On success
 * the returned uid and token are saved under "uid" and "token", the keys PaymentActivity reads,
 * and the screen closes; on failure a fixed message is shown and the user stays here.
 */
package com.valvavio.itaoke.user;

import android.app.Activity;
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
import com.valvavio.itaoke.user.response.RegisterResponse;
import com.valvavio.itaoke.utils.CheckEditForButton;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.verifycode.RegexUtils;

public class RegisterFinalActivity extends Activity {

    @BindView(R.id.left_img)
    ImageView left_img;
    @BindView(R.id.center_text)
    TextView center_text;
    @BindView(R.id.right_img)
    ImageView right_img;

    @BindView(R.id.et_input_mobile)
    TextView et_input_mobile;  // 手机号码
    @BindView(R.id.et_input_nick_name)
    EditText et_input_nick_name; // 昵称
    @BindView(R.id.et_input_password)
    EditText et_input_password;
    @BindView(R.id.et_password_confirm)
    EditText et_password_confirm;

    @BindView(R.id.tv_register_final_ok)
    TextView tv_register_final_ok;  // 确认注册 注册闭环

    private String mobile;
    private String nickname;
    private String password;
    private String two_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_final);
        ButterKnife.bind(this);

        initTitle();

        // The number RegisterActivity already matched against its SMS code before starting this
        // screen.
        mobile = getIntent().getStringExtra("mobile");
        et_input_mobile.setText(mobile);

        CheckEditForButton mCorner = new CheckEditForButton(tv_register_final_ok); // 条件  按钮
        // The number field is not watched, so only nickname and the two passwords affect the
        // button colour.
        mCorner.addEditText(et_input_nick_name, et_input_password, et_password_confirm);
        mCorner.setListener(new EditTextChangeListener() {

            @Override
            public void allHasContent(boolean isHasContent) {
                if (isHasContent) {
                    tv_register_final_ok.setBackgroundResource(R.drawable.bg_button_red);
                } else {
                    tv_register_final_ok.setBackgroundResource(R.drawable.bg_button_light_black);
                }
            }
        });

        tv_register_final_ok.setOnClickListener(new View.OnClickListener() { // 确认注册
            @Override
            public void onClick(View view) {

                mobile = et_input_mobile.getText().toString().trim();
                nickname = et_input_nick_name.getText().toString().trim();
                // All fields are trimmed before the checks, so passwords " ab" and "ab " count as
                // equal and both are sent as "ab".
                password = et_input_password.getText().toString().trim();
                two_password = et_password_confirm.getText().toString().trim();

                if (!RegexUtils.checkMobile(mobile)) {

                    ToastUtils.showShort(App.getApp(), "请输入正确格式的手机号码！");
                } else if (!RegexUtils.isNickname(nickname)) {

                    ToastUtils.showLong(App.getApp(), "昵称可输入 a-z,A-Z,0-9,\"_\",汉字，不能以\"_\"结尾,范围是1-20位！");
                } else if (!password.equals(two_password)) {

                    ToastUtils.showShort(App.getApp(), "两次密码输入不一致！");
                } else {

                    // register takes both the password and its confirmation, so both values are
                    // sent even though they were compared just above.
                    UserManager.getManager().register(mobile, nickname, password, two_password, new CirclesHttpCallBack<RegisterResponse>() {

                        @Override
                        public void onSuccess(RegisterResponse registerResponse, String data) {

                            ToastUtils.showLong(App.getApp(), registerResponse.getMsg());
                            // uid and token are read from the nested user_token object of the
                            // response.
                            String uid = registerResponse.getUser_token().getUid();
                            String token = registerResponse.getUser_token().getToken();
                            // Saved with SpUtils under the same keys PaymentActivity loads, which
                            // is how the new account becomes the current user.
                            SpUtils.putString(App.getApp(), "token", token);
                            SpUtils.putString(App.getApp(), "uid", uid);
                            // Closing returns to the screen below, since RegisterActivity finished
                            // itself when it started this one.
                            finish();
                        }

                        @Override
                        public void onFail(String code, String message) {

                            ToastUtils.showLong(App.getApp(), "注册失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * Same title setup as the first step, but with a different close icon; closing here drops the
     * data entered in this step.
     */
    public void initTitle() {
        right_img.setVisibility(View.VISIBLE);
        left_img.setVisibility(View.INVISIBLE);

        right_img.setImageResource(R.drawable.icon_transblack_close);
        center_text.setText("注册");

        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }
}
