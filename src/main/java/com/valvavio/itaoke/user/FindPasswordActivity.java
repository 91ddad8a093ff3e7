/*
 * Resets a forgotten password for a number the user types, with an SMS code as proof. The get-code
 * button asks VerifyCodeManager, built on the mobile field and the button, whether to proceed,
 * then sends a "reset" SMS and saves the returned send code as "sms_code". commit checks the typed
 * mobile, then the code against that stored value, then the two password entries, and then calls
 * reset with them. The screen closes only when the server accepts.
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
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.user.response.ResetResponse;
import com.valvavio.itaoke.user.response.SmsSendResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.verifycode.RegexUtils;
import com.valvavio.itaoke.utils.verifycode.VerifyCodeManager;

public class FindPasswordActivity extends Activity {
  @BindView(R.id.et_input_mobile)
  EditText et_input_mobile;
  @BindView(R.id.tv_get_verification_code)
  TextView tv_get_verification_code;
  @BindView(R.id.et_input_verification_code)
  EditText et_input_verification_code;
  @BindView(R.id.et_input_password)
  EditText et_input_password;
  @BindView(R.id.et_confirm_password)
  EditText et_confirm_password;
  @BindView(R.id.tv_find_password_ok)
  TextView tv_find_password_ok;

  @BindView(R.id.center_text)
  TextView center_text;
  @BindView(R.id.right_img)
  ImageView right_img;
  @BindView(R.id.left_img)
  ImageView left_img;

  private VerifyCodeManager codeManager;
  /**
   * mobile is set when a code is requested; commit declares its own mobile, read from the field at
   * submit time, which shadows this one.
   */
  private String mobile, code;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_find_password);
    ButterKnife.bind(this);
    initTitle();
    codeManager = new VerifyCodeManager(this, et_input_mobile, tv_get_verification_code);

    tv_get_verification_code.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // No SMS is requested when this returns false, and the field is read only after the check.
        if (codeManager.getVerifyCode(1)) {
          mobile = et_input_mobile.getText().toString();
          UserManager.getManager().smsSend("", "", mobile, "reset", new CirclesHttpCallBack<SmsSendResponse>() {
            @Override
            public void onFail(String code, String message) {
              ToastUtils.showLong(App.getApp(), "验证码获取失败!");
            }

            @Override
            public void onSuccess(SmsSendResponse smsSendResponse, String msg) {
              // Overwrites any earlier "sms_code", so only the latest code passes commit.
              ToastUtils.showLong(App.getApp(), "发送成功！");
              SpUtils.putString(App.getApp(), "sms_code", String.valueOf(smsSendResponse.getSend_code()));
            }
          });
        }
      }
    });

    tv_find_password_ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        commit();
      }
    });


  }

  /**
   * The else-if chain stops at the first failing rule, each with its own toast: mobile format,
   * then code, then passwords. Example: with a valid mobile and an empty code the code toast shows
   * and no request is made. With a correct code but passwords "a1" and "a2", the mismatch toast
   * shows.
   */
  public void commit() {
    // username，用户电话
    String mobile = et_input_mobile.getText().toString().trim();
    // code，验证码
    String captcha = et_input_verification_code.getText().toString().trim();
    // password，密码
    String password = et_input_password.getText().toString().trim();
    String two_password = et_confirm_password.getText().toString().trim();
    String t_code = SpUtils.getString(App.getApp(), "sms_code");
    if (!RegexUtils.checkMobile(mobile)) {
      ToastUtils.showLong(App.getApp(), "手机号码格式不正确，请填写正确手机号码！");
      return;
    } else if (captcha.isEmpty() || !t_code.equals(captcha)) {
      ToastUtils.showLong(App.getApp(), "验证码不正确或已经失效，请重新获取！");
      return;
    } else if (password.isEmpty() || two_password.isEmpty() || !password.equals(two_password)) {
      ToastUtils.showLong(App.getApp(), "密码不能为空或两次输入密码不一致,请检查！");
      return;
    }

    // Both password entries go to reset, as ChangePasswordActivity also sends them.
    UserManager.getManager().reset(mobile, captcha, password, two_password, new CirclesHttpCallBack<ResetResponse>() {
      @Override
      public void onFail(String code, String message) {
        ToastUtils.showLong(App.getApp(), "重置密码失败，请稍后重试！");
      }

      @Override
      public void onSuccess(ResetResponse resetResponse, String msg) {
        // The toast text comes from the response's message, not a fixed string.
        ToastUtils.showLong(App.getApp(), resetResponse.getMsg());
        FindPasswordActivity.this.finish();
      }
    });
  }

  /**
   * The close icon on the right finishes the activity, and the left icon is hidden but keeps its
   * space.
   */
  public void initTitle() {
    right_img.setVisibility(View.VISIBLE);
    left_img.setVisibility(View.INVISIBLE);
    right_img.setImageResource(R.drawable.close);
    center_text.setText("忘记密码");
    right_img.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FindPasswordActivity.this.finish();
      }
    });
  }

}
