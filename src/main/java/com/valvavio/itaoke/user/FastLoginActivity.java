/*
 * Logs a user in with a mobile number and an SMS code instead of a password. The get-code button
 * first asks VerifyCodeManager, built on the mobile field and the button, whether a code may be
 * requested, and only then sends a "login" SMS. Unlike the reset screens, the returned send code
 * is not stored. The login button sends the typed mobile and code to the "fast" login. On success
 * SaveLoginInfo stores the user and the token, and then the screen closes.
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
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.global.SaveLoginInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.user.bean.UserInfoBean;
import com.valvavio.itaoke.user.response.SmsSendResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.verifycode.VerifyCodeManager;

public class FastLoginActivity extends Activity {

  @BindView(R.id.et_input_mobile)
  EditText et_input_mobile;
  @BindView(R.id.tv_get_verification_code)
  TextView tv_get_verification_code;
  @BindView(R.id.et_input_verification_code)
  EditText et_input_verification_code;
  @BindView(R.id.tv_login_fast)
  TextView tv_login_fast;

  @BindView(R.id.center_text)
  TextView center_text;
  @BindView(R.id.right_img)
  ImageView right_img;
  @BindView(R.id.left_img)
  ImageView left_img;

  private VerifyCodeManager codeManager;
  private String mobile, code;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fast_login);
    ButterKnife.bind(this);
    initTitle();
    codeManager = new VerifyCodeManager(this, et_input_mobile, tv_get_verification_code);

    tv_get_verification_code.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The call with 1 gates the request: when it returns false no SMS is sent. The mobile is
        // read from the field only after the check passes.
        if (codeManager.getVerifyCode(1)) {
          mobile = et_input_mobile.getText().toString();
          UserManager.getManager().smsSend("", "", mobile, "login", new CirclesHttpCallBack<SmsSendResponse>() {
            @Override
            public void onFail(String code, String message) {
              ToastUtils.showLong(App.getApp(), "验证码获取失败!");
            }

            @Override
            public void onSuccess(SmsSendResponse smsSendResponse, String msg) {
              ToastUtils.showLong(App.getApp(), smsSendResponse.getMsg());
            }
          });
        }
      }
    });


    tv_login_fast.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // No local check or trimming runs before the request; a rejection comes back through
        // onFail, and its server message is shown as is.
        mobile = et_input_mobile.getText().toString();
        code = et_input_verification_code.getText().toString();

        UserManager.getManager().login("", "", "fast", mobile, code, new CirclesHttpCallBack<UserInfoBean>() {
          @Override
          public void onFail(String code, String message) {
            // Written only on failure; the success path leaves "flag_1" unchanged.
            SpUtils.putBoolean(FastLoginActivity.this, "flag_1", false);
            ToastUtils.showLong(App.getApp(), message);
          }

          @Override
          public void onSuccess(UserInfoBean userInfoBean, String msg) {
            //新的登录信息保存处
            SaveLoginInfo.save(FastLoginActivity.this, userInfoBean.getUser());
            SaveLoginInfo.saveToken(FastLoginActivity.this, userInfoBean.getUser_token());
            FastLoginActivity.this.finish();
          }
        });
      }
    });
  }

  public void initTitle() {
    right_img.setVisibility(View.VISIBLE);
    right_img.setImageResource(R.drawable.close);
    left_img.setVisibility(View.INVISIBLE);
    center_text.setText("快速登陆");
    right_img.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FastLoginActivity.this.finish();
      }
    });
  }
}
