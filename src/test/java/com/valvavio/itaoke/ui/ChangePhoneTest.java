/*
 * Tests moving an account to a new phone number: the user first proves identity with an SMS code
 * sent to the current number, then asks for and enters a code for the new one. verified() runs
 * that first half and returns the screen for the new number, which the cases then drive to
 * success, to refusal, or through a failed code request. The server's user table is checked
 * afterwards to show which uid owns which number; a refusal must leave both numbers with their own
 * users and keep the session.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.user.AccountScreens;
import com.valvavio.itaoke.user.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

public class ChangePhoneTest extends AccountScreens {

    /** From the info page through the identity check (an SMS to the current number) to the new number's screen. */
    private ChangePhoneActivity verified() throws Exception {
        signIn("13800000001", "123456");
        EditInfoActivity info = start(EditInfoActivity.class);
        // The info page must show the signed-in number, since the identity check sends its code
        // there.
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.tv_phone_num)).getText().toString());
        tap(info, R.id.layout_change_phone);
        IdCardVerActivity check = next(info, IdCardVerActivity.class);
        type(check, R.id.et_input_verification_code, askCode(check, "13800000001"));
        tap(check, R.id.tv_register_ok);
        assertEquals("身份验证ok！进行下一步", ShadowToast.getTextOfLatestToast());
        return next(check, ChangePhoneActivity.class);
    }

    @Test
    public void aVerifiedUserMovesTheAccountToANewNumber() throws Exception {
        ChangePhoneActivity change = verified();
        type(change, R.id.et_input_verification_code, askCode(change, "13900000005"));
        tap(change, R.id.tv_register_ok);

        // The screen closes itself after a successful change, so its finishing marks the server's
        // answer having arrived.
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The uid stays 101 while its number changes, and the old number no longer finds any user.
        assertEquals("101", server.users.byMobile("13900000005").getString("uid"));
        assertNull(server.users.byMobile("13800000001"));
    }

    @Test
    public void aUserWhoLeavesToReadTheCodeCanStillUseIt() throws Exception {
        signIn("13800000001", "123456");
        ActivityController<IdCardVerActivity> check = Robolectric.buildActivity(IdCardVerActivity.class).setup();
        String code = askCode(check.get(), "13800000001");
        // Pausing, stopping and then restarting the same instance stands for leaving to read the
        // SMS; the code asked for before must still be accepted afterwards.
        check.pause().stop().restart().start().resume();
        type(check.get(), R.id.et_input_verification_code, code);
        tap(check.get(), R.id.tv_register_ok);
        assertEquals("身份验证ok！进行下一步", ShadowToast.getTextOfLatestToast());

        ActivityController<ChangePhoneActivity> change =
                Robolectric.buildActivity(ChangePhoneActivity.class, shadowOf(check.get()).getNextStartedActivity()).setup();
        code = askCode(change.get(), "13900000005");
        change.pause().stop().restart().start().resume();
        type(change.get(), R.id.et_input_verification_code, code);
        tap(change.get(), R.id.tv_register_ok);
        answered();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.get().isFinishing());
    }

    @Test
    public void aWrongCodeOrAnotherUsersNumberIsRefused() throws Exception {
        IdCardVerActivity check = start(IdCardVerActivity.class);
        // Without a session the code request fails and askCode gives null.
        assertNull("no session, no code", askCode(check, "13800000001"));
        assertEquals("验证码获取失败!", ShadowToast.getTextOfLatestToast());

        ChangePhoneActivity change = verified();
        String code = askCode(change, "13800000002");
        // Types a code sure to differ from the real one: 222222 if the real code is 111111,
        // otherwise 111111.
        type(change, R.id.et_input_verification_code, code.equals("111111") ? "222222" : "111111");
        tap(change, R.id.tv_register_ok);
        assertEquals("验证码不正确或已经失效，请重新获取！", ShadowToast.getTextOfLatestToast());

        type(change, R.id.et_input_verification_code, code);
        tap(change, R.id.tv_register_ok);
        answered();
        // The right code for a number already bound to user 102 is still refused, and the screen
        // stays open.
        assertEquals("该手机号已被绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        assertEquals("102", server.users.byMobile("13800000002").getString("uid"));
        assertEquals("101", server.users.byMobile("13800000001").getString("uid"));
    }

    @Test
    public void aRefusedCodeLeavesTheUserSignedIn() throws Exception {
        ChangePhoneActivity change = verified();
        // From here every SMS send is answered with error 1009, so the code request for the new
        // number fails.
        server.on("itaoke.app.sms.send", r -> {
            throw new ApiServer.ApiError("1009", "发送过于频繁");
        });
        assertNull(askCode(change, "13900000005"));
        assertEquals("验证码获取失败!", ShadowToast.getTextOfLatestToast());
        // A failed code request must not sign the user out.
        assertNotNull(UserManager.getManager().getCurrentUser());
    }
}
