package com.valvavio.itaoke.utils.verifycode;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.valvavio.itaoke.utils.ToastUtils;

/**
 * Guards the "get SMS code" button: checks the mobile number, then disables the button and counts
 * the seconds down on its text until it may be used again. Sending the code is the caller's part.
 */
public class VerifyCodeManager {

    private static final int SECONDS = 60;

    private final Context context;
    private final EditText mobileEdit;
    private final String mobile;
    private final TextView getCodeButton;

    /**
     * The number is read from mobileEdit when the code is asked for.
     */
    public VerifyCodeManager(Context context, EditText mobileEdit, TextView getCodeButton) {
        this.context = context;
        this.mobileEdit = mobileEdit;
        this.mobile = null;
        this.getCodeButton = getCodeButton;
    }

    /**
     * For a number already known, such as the account's stored one.
     */
    public VerifyCodeManager(Context context, String mobile, TextView getCodeButton) {
        this.context = context;
        this.mobileEdit = null;
        this.mobile = mobile;
        this.getCodeButton = getCodeButton;
    }

    /**
     * Checks the number (toasting what is wrong) and, when it is valid, starts the countdown on
     * the button, which stays disabled until the countdown ends. Returns true when the caller
     * should send the code.
     *
     * @param type the kind of code asked for (1: an SMS code); every kind is checked the same way
     */
    public boolean getVerifyCode(int type) {
        String number = mobileEdit != null ? mobileEdit.getText().toString().trim() : mobile;
        if (!RegexUtils.checkMobile(number)) {
            ToastUtils.showShort(context, "请输入正确格式的手机号码！");
            return false;
        }
        startCountDown();
        return true;
    }

    private void startCountDown() {
        final CharSequence text = getCodeButton.getText();
        getCodeButton.setEnabled(false);
        getCodeButton.setText(SECONDS + "秒后重新获取");
        new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText(((millisUntilFinished + 999) / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                getCodeButton.setText(text);
                getCodeButton.setEnabled(true);
            }
        }.start();
    }
}
