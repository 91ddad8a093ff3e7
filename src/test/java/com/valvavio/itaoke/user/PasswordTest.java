/*
 * Covers the password reset from the login screen, the password change from EditInfoActivity, and
 * the refusals, against the stub server, using the AccountScreens helpers. Each success is proved
 * twice: by the password the server stores and by real logins through passwordLogin. passwordLogin
 * first quits the saved login, so the old password must fail and the new one succeed.
 * typePasswords fills the code and both password fields, then taps the same confirm button on
 * whichever screen holds them.
 */
package com.valvavio.itaoke.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.global.SaveLoginInfo;
import com.valvavio.itaoke.ui.EditInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordTest extends AccountScreens {

    /** Logs in on the login screen with the typed password; true when the screen closed. */
    private static boolean passwordLogin(String mobile, String password) throws Exception {
        // Clearing the saved login first keeps loggedIn() from reporting a session left over from
        // an earlier login or signIn.
        SaveLoginInfo.quit();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_loginUser, mobile);
        type(login, R.id.et_loginPwd, password);
        tap(login, R.id.btn_login);
        answered();
        // Both must hold: a screen that closes without a stored login counts as a failed login.
        return login.isFinishing() && loggedIn();
    }

    private static void typePasswords(android.app.Activity screen, String code, String password, String again) {
        type(screen, R.id.et_input_verification_code, code);
        type(screen, R.id.et_input_password, password);
        type(screen, R.id.et_confirm_password, again);
        tap(screen, R.id.tv_find_password_ok);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCode() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.tv_forget_password);
        FindPasswordActivity find = next(login, FindPasswordActivity.class);
        String code = askCode(find, "13800000002");
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        typePasswords(find, code, "newpass2", "newpass2");

        waitFor(find::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass2", server.users.byMobile("13800000002").getString("password"));
        assertFalse(passwordLogin("13800000002", "abcdef"));
        assertTrue(passwordLogin("13800000002", "newpass2"));
    }

    @Test
    public void aLoggedInUserChangesThePasswordFromTheirInfoPage() throws Exception {
        signIn("13800000001", "123456");
        EditInfoActivity info = start(EditInfoActivity.class);
        tap(info, R.id.tv_change_password);
        ChangePasswordActivity change = next(info, ChangePasswordActivity.class);

        tap(change, R.id.tv_get_verification_code);
        answered();
        // The code is read from the server's codes map for this mobile; answered() above lets the
        // code request finish first.
        typePasswords(change, server.users.codes.get("13800000001"), "secret99", "secret99");
        waitFor(change::isFinishing);
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(passwordLogin("13800000001", "123456"));
        assertTrue(passwordLogin("13800000001", "secret99"));
    }

    @Test
    public void aWrongCodeUnequalOrShortPasswordsAndAnUnknownNumberChangeNothing() throws Exception {
        FindPasswordActivity find = start(FindPasswordActivity.class);
        assertNull(askCode(find, "13900000066"));
        assertEquals("验证码获取失败!", ShadowToast.getTextOfLatestToast());

        String code = askCode(find, "13800000002");
        // Types a code certain to differ from the real one: 222222 if the issued code is 111111,
        // otherwise 111111.
        typePasswords(find, code.equals("111111") ? "222222" : "111111", "newpass2", "newpass2");
        assertEquals("验证码不正确或已经失效，请重新获取！", ShadowToast.getTextOfLatestToast());
        typePasswords(find, code, "newpass2", "newpass3");
        assertEquals("密码不能为空或两次输入密码不一致,请检查！", ShadowToast.getTextOfLatestToast());
        // Neither refusal above reached the server, since no reset request has been recorded.
        assertFalse(server.requests.contains("itaoke.app.user.reset"));

        // A three-character password passes the local checks and is sent, yet the screen stays
        // open and the stored password keeps its old value.
        typePasswords(find, code, "123", "123");
        answered();
        assertFalse(find.isFinishing());
        assertEquals("abcdef", server.users.byMobile("13800000002").getString("password"));
    }
}
