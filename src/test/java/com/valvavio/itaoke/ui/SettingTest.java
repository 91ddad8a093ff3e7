/*
 * Tests the settings screen of a signed-in user: cache size display and clearing, the push switch
 * kept in the "isOpen" preference, sharing the invite link once storage is allowed, the help page
 * and logout. The @Before method launches the app and signs in before every test, so each screen
 * starts with a stored session. The start, tap, next, loggedIn and stored helpers and the server
 * field come from AccountScreens.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.user.AccountScreens;
import com.valvavio.itaoke.user.LoginActivity;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SettingTest extends AccountScreens {

    @Before
    public void launchedAndLoggedIn() throws Exception {
        launch();
        signIn("13800000001", "123456");
    }

    /**
     * Reads the resource id the switch's drawable was created from, so open and closed are
     * compared by drawable id rather than by pixels.
     */
    private static int icon(SettingActivity setting) {
        return shadowOf(((ImageView) setting.findViewById(R.id.iv_open_close)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theCacheSizeIsShownAndClearedAfterConfirming() throws Exception {
        // A 2048-byte file gives a known size: 2048 / 1024 = 2, shown with three decimals as
        // "2.000KB"; after clearing, the same format gives "0.000B".
        File cached = new File(App.getApp().getCacheDir(), "page.bin");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();
        SettingActivity setting = start(SettingActivity.class);
        TextView size = setting.findViewById(R.id.tv_clean_flush);
        assertEquals("2.000KB", size.getText().toString());

        tap(setting, R.id.layout_clean_flush);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirm click before the file and the
        // label are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(cached.exists());
        assertEquals("0.000B", size.getText().toString());
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePushSwitchStartsOnTurnsOffAndKeepsItsState() {
        SettingActivity setting = start(SettingActivity.class);
        assertEquals(R.drawable.icon_set_open, icon(setting));
        tap(setting, R.id.iv_open_close);
        assertEquals("推送关闭", ShadowToast.getTextOfLatestToast());
        // The default passed to getBoolean is the opposite of the expected value, so the assertion
        // fails if nothing was stored. The same holds for the false default below.
        assertFalse(SpUtils.getBoolean(App.getApp(), "isOpen", true));

        // A new activity must read the stored false and show the closed icon, so the state
        // outlives the screen.
        setting = start(SettingActivity.class);
        assertEquals(R.drawable.icon_set_close, icon(setting));
        tap(setting, R.id.iv_open_close);
        assertEquals("推送打开", ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtils.getBoolean(App.getApp(), "isOpen", false));
    }

    @Test
    public void sharingTheAppOffersTheInviteLinkWithTheUsersIdOnceStorageIsAllowed() throws Exception {
        SettingActivity setting = start(SettingActivity.class);
        tap(setting, R.id.tv_share_app);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(setting).getLastRequestedPermission().requestedPermissions[0]);
        // Without the permission the tap requests it, and whatever intent was started is not the
        // share chooser.
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(setting).getNextStartedActivity().getAction());

        // Once the permission is granted, a second tap on the same screen goes straight to the
        // chooser.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(setting, R.id.tv_share_app);
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The expected invite link carries pid=101 for the account signed in before each test. The
        // link must also answer HTTP 200 on the test server.
        String link = server.host() + "/page/one.html?from=app&pid=101";
        assertEquals("一起来省钱\n领券购物再返利\n" + link, text);
        assertEquals(200, ((HttpURLConnection) new URL(link).openConnection()).getResponseCode());
        assertEquals("手机QQ分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHelpEntryOpensTheLaunchHelpPage() {
        SettingActivity setting = start(SettingActivity.class);
        tap(setting, R.id.tv_help_center);
        // The help entry must open HttpActivity with the help title, and its web view must load
        // the server's help page.
        HttpActivity help = next(setting, HttpActivity.class);
        assertEquals("帮助中心", ((TextView) help.findViewById(R.id.center_text)).getText().toString());
        assertEquals(server.host() + "/page/help.html", shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheLoginScreen() {
        SettingActivity setting = start(SettingActivity.class);
        tap(setting, R.id.tv_quit_login);

        assertTrue(setting.isFinishing());
        assertFalse(loggedIn());
        // After logout each session key reads back as an empty string, the in-memory user is null,
        // and the login screen is started and still alive.
        assertEquals("", stored("uid"));
        assertEquals("", stored("token"));
        assertEquals("", stored("nickname"));
        assertNull(UserManager.getManager().getCurrentUser());
        LoginActivity login = next(setting, LoginActivity.class);
        assertFalse(login.isFinishing());
    }
}
