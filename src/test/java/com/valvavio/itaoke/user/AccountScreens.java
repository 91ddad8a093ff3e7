package com.valvavio.itaoke.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.umeng.socialize.UMShareAPI;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ServerTest;
import com.valvavio.itaoke.utils.SpUtils;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers of the account screens' tests: the launch the app runs at its start, typing and
 * tapping by view id, and the session the app stored.
 */
public abstract class AccountScreens extends ServerTest {

    @After
    public void forgetThirdPartyAccounts() {
        UMShareAPI.account = null;
        AlibcLogin.account = null;
    }


    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(App.getApp(), type)).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Waits until the app has handled the answer its loading dialog waited for. */
    protected static void answered() throws Exception {
        waitFor(() -> {
            Dialog loading = ShadowDialog.getLatestDialog();
            return loading != null && !loading.isShowing();
        });
    }

    /** Types the mobile, taps the code button and returns the code the server texted to it. */
    protected String askCode(Activity activity, final String mobile) throws Exception {
        type(activity, R.id.et_input_mobile, mobile);
        tap(activity, R.id.tv_get_verification_code);
        answered();
        return server.users.codes.get(mobile);
    }

    protected static String stored(String key) {
        return SpUtils.getString(App.getApp(), key);
    }

    protected static boolean loggedIn() {
        return SpUtils.getBoolean(App.getApp(), "flag_1");
    }
}
