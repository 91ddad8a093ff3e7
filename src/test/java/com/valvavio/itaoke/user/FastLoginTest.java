/*
 * Checks signing in by SMS code, with the code read from the stub server's record of texted codes.
 * The first test follows a login screen that opened the fast login and was paused meanwhile. The
 * second covers a malformed number, an unknown number and a wrong code.
 */
package com.valvavio.itaoke.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valvavio.itaoke.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FastLoginTest extends AccountScreens {

    @Test
    public void theCodeTheServerTextedLogsTheUserInAndTheLoginScreenClosesToo() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        tap(login.get(), R.id.tv_login_fast);
        FastLoginActivity fast = next(login.get(), FastLoginActivity.class);
        // Pausing mimics the login screen lying behind; once resumed it must finish on its own
        // because the user is now logged in.
        login.pause();

        String code = askCode(fast, "13800000002");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(fast, R.id.et_input_verification_code, code);
        tap(fast, R.id.tv_login_fast);
        waitFor(fast::isFinishing);
        assertTrue(loggedIn());
        assertEquals("102", stored("uid"));
        assertEquals(server.users.byMobile("13800000002").getString("token"), stored("token"));

        login.resume();
        waitFor(login.get()::isFinishing);
        assertEquals("阿省", stored("nickname"));
    }

    @Test
    public void aBadNumberAnUnknownNumberOrAWrongCodeLeaveTheUserLoggedOut() throws Exception {
        FastLoginActivity fast = start(FastLoginActivity.class);
        type(fast, R.id.et_input_mobile, "1380000");
        tap(fast, R.id.tv_get_verification_code);
        assertEquals("请输入正确格式的手机号码！", ShadowToast.getTextOfLatestToast());
        // A malformed number is rejected on the device, so no SMS request reaches the server.
        assertFalse(server.requests.contains("itaoke.app.sms.send"));

        // No code is texted for an unknown number, so askCode returns null.
        assertNull(askCode(fast, "13900000077"));
        assertEquals("验证码获取失败!", ShadowToast.getTextOfLatestToast());

        fast = start(FastLoginActivity.class);
        String code = askCode(fast, "13800000002");
        // Chooses a code sure to differ from the texted one, e.g. "222222" when the real code is
        // "111111".
        type(fast, R.id.et_input_verification_code, code.equals("111111") ? "222222" : "111111");
        tap(fast, R.id.tv_login_fast);
        answered();
        assertFalse(fast.isFinishing());
        assertFalse(loggedIn());
        assertEquals("", stored("uid"));
    }
}
