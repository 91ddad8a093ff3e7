/*
 * Registers new users through the two steps RegisterActivity then RegisterFinalActivity, against
 * the stub server. firstStep asks for a code, types it and confirms, returning the second screen.
 * secondStep types the nickname and both passwords and confirms. The main test keeps the
 * LoginActivity controller paused while registering. When resumed afterwards, it fetches user info
 * and finishes with the stored fields. The other tests check each refusal in turn (number, code,
 * nickname pattern, password match, a short password) and that nothing is stored then.
 */
package com.valvavio.itaoke.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvavio.itaoke.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AccountScreens {

    /** Gets a code for the mobile on the register screen, types it and goes to the second step. */
    private RegisterFinalActivity firstStep(RegisterActivity register, String mobile) throws Exception {
        // askCode must run before typing, since it yields the code the server issued; for a
        // refused number it would give null.
        type(register, R.id.et_input_verification_code, askCode(register, mobile));
        tap(register, R.id.tv_register_ok);
        return next(register, RegisterFinalActivity.class);
    }

    private static void secondStep(RegisterFinalActivity last, String nickname, String password, String again) {
        type(last, R.id.et_input_nick_name, nickname);
        type(last, R.id.et_input_password, password);
        type(last, R.id.et_password_confirm, again);
        tap(last, R.id.tv_register_final_ok);
    }

    @Test
    public void aNewUserRegistersAndTheLoginScreenLogsThemIn() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        tap(login.get(), R.id.free_register);
        RegisterActivity register = next(login.get(), RegisterActivity.class);
        // Pausing here means the later resume() drives LoginActivity's resume path, after which it
        // requests user info and finishes.
        login.pause();

        RegisterFinalActivity last = firstStep(register, "13900000001");
        // Passing the first step closes the register screen, and the mobile is carried into the
        // second screen's field.
        assertTrue(register.isFinishing());
        assertEquals("13900000001", ((TextView) last.findViewById(R.id.et_input_mobile)).getText().toString());
        secondStep(last, "新来的", "pass1234", "pass1234");
        waitFor(last::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JSONObject user = server.users.byMobile("13900000001");
        assertEquals("新来的", user.getString("nickname"));
        assertEquals("pass1234", user.getString("password"));
        // The new uid is stored locally already, before the login screen is resumed.
        assertEquals(user.getString("uid"), stored("uid"));

        login.resume();
        waitFor(login.get()::isFinishing);
        assertTrue(server.requests.contains("itaoke.app.user.info"));
        assertTrue(loggedIn());
        assertEquals("新来的", stored("nickname"));
        assertEquals("13900000001", stored("mobile"));
    }

    @Test
    public void theFirstStepChecksTheNumberAndTheCode() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        // 13800000001 is a number other tests sign in with, and here no code comes back for it.
        assertNull(askCode(register, "13800000001"));
        assertEquals("验证码获取失败!", ShadowToast.getTextOfLatestToast());

        String code = askCode(register, "13900000002");
        // Types a code certain to be wrong: 222222 if the issued code is 111111, otherwise 111111.
        type(register, R.id.et_input_verification_code, code.equals("111111") ? "222222" : "111111");
        tap(register, R.id.tv_register_ok);
        assertEquals("验证码不正确或已经失效，请重新获取！", ShadowToast.getTextOfLatestToast());

        // A seven-digit mobile gets the format notice even with the right code typed.
        type(register, R.id.et_input_mobile, "1390000");
        type(register, R.id.et_input_verification_code, code);
        tap(register, R.id.tv_register_ok);
        assertEquals("请输入正确格式的手机号码！", ShadowToast.getTextOfLatestToast());
        // A well-formed but different mobile gets the code refusal, because the code was issued
        // for 13900000002.
        type(register, R.id.et_input_mobile, "13900000004");
        tap(register, R.id.tv_register_ok);
        assertEquals("验证码不正确或已经失效，请重新获取！", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void theSecondStepRefusesABadNicknameUnequalPasswordsAndAShortPassword() throws Exception {
        RegisterFinalActivity last = firstStep(start(RegisterActivity.class), "13900000003");
        secondStep(last, "名字_", "pass1234", "pass1234");
        assertEquals("昵称可输入 a-z,A-Z,0-9,\"_\",汉字，不能以\"_\"结尾,范围是1-20位！", ShadowToast.getTextOfLatestToast());
        secondStep(last, "名字", "pass1234", "pass4321");
        assertEquals("两次密码输入不一致！", ShadowToast.getTextOfLatestToast());
        // The two local refusals send no register request.
        assertFalse(server.requests.contains("itaoke.app.user.register"));

        // A three-character password passes the local checks and reaches the server, which refuses
        // it. No user is created and no uid is stored.
        secondStep(last, "名字", "123", "123");
        answered();
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        assertFalse(last.isFinishing());
        assertNull(server.users.byMobile("13900000003"));
        assertEquals("", stored("uid"));
    }
}
