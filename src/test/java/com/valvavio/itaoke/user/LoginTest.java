/*
 * Checks the login screen's paths: password, WeChat, QQ and Taobao sign-ins. When a third-party
 * account is new, the user binds a phone by SMS code in AddPhoneActivity. The third-party account
 * is chosen by setting UMShareAPI.account or AlibcLogin.account before the tap, and AccountScreens
 * clears both after each test. Checks compare the stub server's user records with the session the
 * app stored.
 */
package com.valvavio.itaoke.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareAPI;
import com.valvavio.itaoke.global.SaveLoginInfo;
import com.valvavio.itaoke.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class LoginTest extends AccountScreens {

    /**
     * Builds the account map the share login hands back. For "qq-openid-9" the uid is
     * "union-qq-openid-9" and the icon URL ends in "qq-openid-9.png", which is checked later as
     * the user's avatar.
     */
    private static Map<String, String> umengAccount(String openid, String name) {
        Map<String, String> account = new HashMap<>();
        account.put("uid", "union-" + openid);
        account.put("openid", openid);
        account.put("name", name);
        account.put("iconurl", "http://img.example/" + openid + ".png");
        return account;
    }

    @Test
    public void theRightPasswordLogsTheUserInAndClosesTheScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_loginUser, "13800000001");
        type(login, R.id.et_loginPwd, "123456");
        tap(login, R.id.btn_login);

        waitFor(login::isFinishing);
        assertTrue(loggedIn());
        assertEquals("101", stored("uid"));
        assertEquals(server.users.byMobile("13800000001").getString("token"), stored("token"));
        assertEquals("小淘", stored("nickname"));
        assertEquals("256.80", stored("money"));
    }

    @Test
    public void aWrongPasswordIsRefusedWithANoticeAndTheAppStaysLoggedOut() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_loginUser, "13800000001");
        type(login, R.id.et_loginPwd, "654321");
        tap(login, R.id.btn_login);

        answered();
        assertFalse(login.isFinishing());
        assertFalse(loggedIn());
        assertEquals("", stored("uid"));
        assertNull(UserManager.getManager().getCurrentUser());
        // A refused login leaves the server's token empty as well as the app's session.
        assertEquals("", server.users.byMobile("13800000001").getString("token"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_failed).getVisibility());

        type(login, R.id.et_loginPwd, "123456");
        tap(login, R.id.btn_login);
        // The failure notice hides as soon as login is tapped again, before any answer arrives.
        assertEquals(View.GONE, login.findViewById(R.id.login_failed).getVisibility());
        waitFor(login::isFinishing);
    }

    @Test
    public void aBoundWeChatAccountLogsItsUserIn() throws Exception {
        // Third-party login needs the launch first; without it WeChat is refused, as the last test
        // shows.
        launch();
        UMShareAPI.account = umengAccount("wx-openid-101", "小淘");
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.wechat_login);

        waitFor(login::isFinishing);
        assertEquals("101", stored("uid"));
        assertEquals(server.users.byMobile("13800000001").getString("token"), stored("token"));
    }

    @Test
    public void anUnknownQqAccountBindsAPhoneAndIsThenLoggedIn() throws Exception {
        launch();
        UMShareAPI.account = umengAccount("qq-openid-9", "QQ新人");
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.qq_login);
        // An unknown QQ account makes the app ask for a phone, through AddPhoneActivity.
        answered();
        AddPhoneActivity addPhone = next(login, AddPhoneActivity.class);

        String code = askCode(addPhone, "13900000009");
        type(addPhone, R.id.et_input_verification_code, code);
        tap(addPhone, R.id.tv_login_fast);
        waitFor(addPhone::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(addPhone).getResultCode());
        // Robolectric does not deliver the result by itself, so it is passed to the login screen
        // by hand, which then finishes.
        shadowOf(login).receiveResult(addPhone.getIntent(), Activity.RESULT_OK, null);

        assertTrue(login.isFinishing());
        JSONObject user = server.users.byMobile("13900000009");
        // Bindings are keyed by provider and openid, here "qq:qq-openid-9".
        assertTrue(user.getJSONObject("openids").containsKey("qq:qq-openid-9"));
        assertEquals("QQ新人", user.getString("nickname"));
        assertEquals("http://img.example/qq-openid-9.png", user.getString("avatar"));
        assertEquals(user.getString("uid"), stored("uid"));
        assertEquals("QQ新人", stored("nickname"));
    }

    @Test
    public void aTaobaoAccountBoundToAnExistingPhoneLogsThatUserInNextTimeStraightAway() throws Exception {
        launch();
        Session session = new Session();
        session.nick = "tb阿省";
        session.avatarUrl = "http://img.example/tb.png";
        session.openId = "tb-open-102";
        session.userid = "tb-user-102";
        AlibcLogin.account = session;
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.taobao_login);
        answered();
        AddPhoneActivity addPhone = next(login, AddPhoneActivity.class);
        type(addPhone, R.id.et_input_verification_code, askCode(addPhone, "13800000002"));
        tap(addPhone, R.id.tv_login_fast);
        waitFor(addPhone::isFinishing);
        assertEquals("102", stored("uid"));

        // After quitting, the bound Taobao account logs user 102 in again with no phone step.
        SaveLoginInfo.quit();
        LoginActivity again = start(LoginActivity.class);
        tap(again, R.id.taobao_login);
        waitFor(again::isFinishing);
        assertEquals(server.users.byMobile("13800000002").getString("token"), stored("token"));
        assertTrue(server.users.byMobile("13800000002").getJSONObject("openids").containsKey("taobao:tb-open-102"));
    }

    @Test
    public void thirdPartyLoginFailuresShowTheAppsMessages() throws Exception {
        // Before launch WeChat is refused. After launch, with no account set, WeChat reports an
        // authorization problem and Taobao a failed login.
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.wechat_login);
        assertEquals("亲，暂时不支持微信登录哦～", ShadowToast.getTextOfLatestToast());

        launch();
        login = start(LoginActivity.class);
        tap(login, R.id.wechat_login);
        assertEquals("亲，授权好像有点问题哦～", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.taobao_login);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

        UMShareAPI.account = umengAccount("qq-openid-8", "QQ用户");
        tap(login, R.id.qq_login);
        answered();
        AddPhoneActivity addPhone = next(login, AddPhoneActivity.class);
        String code = askCode(addPhone, "13900000008");
        // A wrong code shows an error, keeps the screen open and creates no user on the server.
        type(addPhone, R.id.et_input_verification_code, code.equals("111111") ? "222222" : "111111");
        tap(addPhone, R.id.tv_login_fast);
        assertEquals("验证码错误，请检查！", ShadowToast.getTextOfLatestToast());
        assertFalse(addPhone.isFinishing());
        assertNull(server.users.byMobile("13900000008"));
        assertFalse(loggedIn());
    }
}
