/*
 * Drives MainActivity under Robolectric to check how the launch answer's bottom_icon list decides
 * which screen each bottom tab shows. tabs() rewrites the server's launch data. startController()
 * fetches that data through launch(), builds the activity and waits for its tabs. shown() idles
 * the main looper and picks the visible fragment in frame_container. Tests select BottomBar
 * positions and compare either the web view's last loaded URL or the fragment's simple class name.
 * Further tests cover recreation, failed categories, the update offer and download, the advert,
 * the offline overlay and the double back press.
 */
package com.valvavio.itaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.roughike.bottombar.BottomBar;
import com.valvavio.itaoke.ui.AdvertActivity;
import com.valvavio.itaoke.ui.HttpActivity;
import com.valvavio.itaoke.user.LoginActivity;
import com.valvavio.itaoke.utils.DownloadService;
import com.valvavio.itaoke.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import stubserver.ApiServer;

public class MainTabsTest extends ServerTest {


    /** The fragment MainActivity shows in its frame. */
    public static Fragment shown(MainActivity main) {
        // Idling first lets pending fragment transactions run, so the fragment a tab selection
        // just asked for is in the list.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first fragment in frame_container that isn't hidden. It returns null when
        // there is none, as when the categories failed to load.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frame_container && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** The launch answer's tabs: each "type" or "type:catid". */
    public static void tabs(ApiServer server, String... types) {
        // Each code becomes one icon. For example, "0:2" gives type "0", name "T0", catid "2" and
        // url "{host}/page/t0.html", while a plain "5" gets catid "0". Every icon has url_type
        // "1".
        JSONArray icons = new JSONArray();
        for (String type : types) {
            String[] parts = type.split(":");
            JSONObject icon = new JSONObject();
            icon.put("type", parts[0]);
            icon.put("name", "T" + parts[0]);
            icon.put("catid", parts.length > 1 ? parts[1] : "0");
            icon.put("url", "{host}/page/t" + parts[0] + ".html");
            icon.put("url_type", "1");
            icons.add(icon);
        }
        // Replaces bottom_icon in the server's launch data, so it has to run before launch()
        // fetches that data.
        server.data.getJSONObject("launch").put("bottom_icon", icons);
    }

    /** Starts the main screen after the launch answer, as the start does, once it has the categories. */
    public static MainActivity start() throws Exception {
        return startController().get();
    }

    /**
     * Runs launch() before building the activity, then waits until main.getTabs() holds three
     * entries. Every caller gets the activity only after that point.
     */
    public static ActivityController<MainActivity> startController() throws Exception {
        launch();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        waitFor(() -> main.getTabs().size() == 3);
        // When the first queued intent is a permission request, it is taken off the queue so
        // callers' getNextStartedActivity sees the screens that came after it. Only that first
        // intent is checked.
        Intent first = shadowOf(main).peekNextStartedActivity();
        if (first != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(first.getAction())) {
            shadowOf(main).getNextStartedActivity();
        }
        return controller;
    }

    private static String page(String name) {
        return "file:///android_asset/html/" + name;
    }

    @Test
    public void everyTabCodeShowsItsScreen() throws Exception {
        signIn("13800000001", "123456");
        String h = server.host();
        String[] expected = {h + "/page/t0.html",
                page("frame1.html?type=1&title=T1"), page("frame1.html?type=2&title=T2"), page("frame1.html?type=3&title=T3"),
                page("frame1.html?type=4&title=T4"), page("frame1.html?type=5&title=T5"), page("frame1.html?type=6&title=T6"),
                page("frame1.html?type=7&title=T7"), h + "/page/tmall.html", page("inviteFriends.html"),
                "LianMenFragment", "RebateFragment", "ShowOrderFragment", "RedPacketFragment", "SignFragment",
                "ExchangeCreditFragment", page("frame0.html"), "MyFragment", "DistributionFragment", "GoodsShareFragment",
                page("frame0.html"), "CircleFragment", "GoodsRankFragment", "PddFragment", "JdFragment",
                "BrandCatsFragment", page("frame2.html"), "StoreListFragment"};
        // The codes are "0" to "26" plus "0:2", which is code 0 with catid "2". The expected array
        // uses the same order, so plain "0" loads the server page t0.html while "0:2" ends on
        // StoreListFragment.
        String[] codes = new String[28];
        for (int i = 0; i < 27; i++) {
            codes[i] = String.valueOf(i);
        }
        codes[27] = "0:2";
        // The tabs are started in groups of five codes. With 28 codes the groups start at 0, 5, …,
        // 25. Math.min cuts the last group to three codes: 25, 26 and "0:2".
        for (int start = 0; start < codes.length; start += 5) {
            String[] group = java.util.Arrays.copyOfRange(codes, start, Math.min(start + 5, codes.length));
            tabs(server, group);
            MainActivity main = start();
            BottomBar bar = main.findViewById(R.id.bottomBar);
            assertEquals(group.length, bar.getTabCount());
            for (int i = 0; i < group.length; i++) {
                bar.selectTabAtPosition(i);
                Fragment f = shown(main);
                String want = expected[start + i];
                // URL entries are checked against the WebView's last loaded URL, and the rest
                // against the fragment's simple class name. The code goes in the failure message.
                if (want.startsWith("file:") || want.startsWith("http")) {
                    WebView web = f.getView().findViewById(R.id.web_view);
                    assertEquals("code " + group[i], want, shadowOf(web).getLastLoadedUrl());
                } else {
                    assertEquals("code " + group[i], want, f.getClass().getSimpleName());
                }
            }
        }
    }

    @Test
    public void recreatedTheMainScreenShowsTheFirstTabsOwnPageAlone() throws Exception {
        tabs(server, "0", "1", "11", "12", "13");
        ActivityController<MainActivity> controller = startController();
        ((BottomBar) controller.get().findViewById(R.id.bottomBar)).selectTabAtPosition(2);
        // Position 2 is code 11, which shows RebateFragment before the activity is recreated.
        assertEquals("RebateFragment", shown(controller.get()).getClass().getSimpleName());
        controller.recreate();
        Fragment first = shown(controller.get());
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            // After recreation, any fragment other than the first tab's that is still in
            // frame_container has to be hidden.
            assertTrue(f.getClass().getSimpleName(), f == first || f.getId() != R.id.frame_container || f.isHidden());
        }
        WebView web = first.getView().findViewById(R.id.web_view);
        assertEquals(server.host() + "/page/t0.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("T0", ((TextView) first.getView().findViewById(R.id.center_text)).getText().toString());
    }

    @Test
    public void aPddFirstTabIsShownOnceTheCategoriesItPagesByAreIn() throws Exception {
        // Code 23 comes first, so the first screen can only appear once the categories it pages by
        // have arrived. It gets three of them in its "tabs" argument.
        tabs(server, "23", "1", "9", "26", "17");
        MainActivity main = start();
        assertEquals("PddFragment", shown(main).getClass().getSimpleName());
        assertEquals(3, ((List<?>) shown(main).getArguments().getSerializable("tabs")).size());
    }

    @Test
    public void aPddFirstTabWhoseCategoriesFailedAsksAgainWhenSelectedAgain() throws Exception {
        tabs(server, "23", "1", "9", "26", "17");
        // Keeps the original handler so it can be put back once the failure has been seen.
        ApiServer.Method categories = server.methods.get("itaoke.app.cat.get");
        server.on("itaoke.app.cat.get", r -> {
            throw new ApiServer.ApiError("1001", "类目获取失败");
        });
        // Builds the activity without startController and its wait on getTabs(). This test waits
        // for the failure toast instead and expects no fragment in the frame.
        launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "类目获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shown(main));

        server.on("itaoke.app.cat.get", categories);
        BottomBar bar = main.findViewById(R.id.bottomBar);
        // Moving to another tab and back re-selects the first tab. That has to request the
        // categories again and end on PddFragment.
        bar.selectTabAtPosition(1);
        bar.selectTabAtPosition(0);
        waitFor(() -> shown(main) != null && "PddFragment".equals(shown(main).getClass().getSimpleName()));
    }

    @Test
    public void withoutTabsInTheLaunchAnswerEachTabShowsItsDefaultScreen() throws Exception {
        // With bottom_icon removed from the launch answer, the five positions show the screens
        // listed in expected.
        server.data.getJSONObject("launch").remove("bottom_icon");
        MainActivity main = start();
        BottomBar bar = main.findViewById(R.id.bottomBar);
        String[] expected = {page("frame0.html"), page("frame1.html?type=1&title=精选"), "RebateFragment",
                "ShowOrderFragment", "MyFragment"};
        for (int i = 0; i < expected.length; i++) {
            bar.selectTabAtPosition(i);
            Fragment f = shown(main);
            if (expected[i].startsWith("file:")) {
                assertEquals(expected[i], shadowOf((WebView) f.getView().findViewById(R.id.web_view)).getLastLoadedUrl());
            } else {
                assertEquals(expected[i], f.getClass().getSimpleName());
            }
        }
    }

    @Test
    public void theCategoriesReachTheChannelTabsAndAStoredSessionIsRefreshed() throws Exception {
        tabs(server, "16", "23", "24", "25", "10");
        MainActivity main = start();
        // The start is made before any sign-in, and no user.info request may have been sent yet.
        assertFalse(server.requests.contains("itaoke.app.user.info"));
        BottomBar bar = main.findViewById(R.id.bottomBar);
        // Positions 1 to 3 are codes 23, 24 and 25. Each channel fragment gets the three
        // categories in its "tabs" argument.
        for (int i = 1; i < 4; i++) {
            bar.selectTabAtPosition(i);
            Serializable tabs = shown(main).getArguments().getSerializable("tabs");
            assertEquals(3, ((List<?>) tabs).size());
        }
        // Code 10 opens LoginActivity while no user is signed in.
        bar.selectTabAtPosition(4);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000002", "abcdef");
        // After the sign-in, the nickname is changed on the server. The next start must send
        // user.info and store the new nickname.
        server.users.byMobile("13800000002").put("nickname", "新名字");
        start();
        waitFor(() -> "新名字".equals(SpUtils.getString(App.getApp(), "nickname")));
        assertTrue(server.requests.contains("itaoke.app.user.info"));
    }

    @Test
    public void aNewerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
        // A higher android_version in the launch answer brings the offer dialog, with its cancel
        // button shown.
        server.data.getJSONObject("launch").put("android_version", "1.60");
        MainActivity main = start();
        Dialog offer = ShadowDialog.getLatestDialog();
        View content = offer.getWindow().getDecorView();
        assertNotNull(withText(content, "V1.60版本更新啦"));
        assertEquals(View.VISIBLE, content.findViewById(R.id.dialog_cancel).getVisibility());

        content.findViewById(R.id.dialog_sure).performClick();
        // The first tap, made without write permission, asks for it with request code 102. After
        // the grant, a second tap closes the dialog and starts DownloadService.
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        content.findViewById(R.id.dialog_sure).performClick();
        assertFalse(offer.isShowing());
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());

        // The service is run by hand with the captured intent. It has to write itaoke_1.60.apk,
        // exactly 22 bytes long, to the app's external downloads directory and then start
        // ACTION_VIEW on that file.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        final File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "itaoke_1.60.apk");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertEquals(22, apk.length());
    }

    @Test
    public void aForcedUpdateCannotBeCancelled() throws Exception {
        // With android_force_update set to "1", cancel is hidden and a back press leaves the
        // dialog open.
        server.data.getJSONObject("launch").put("android_version", "2.0");
        server.data.getJSONObject("launch").put("android_force_update", "1");
        start();
        Dialog offer = ShadowDialog.getLatestDialog();
        View content = offer.getWindow().getDecorView();
        assertEquals(View.GONE, content.findViewById(R.id.dialog_cancel).getVisibility());
        offer.onBackPressed();
        assertTrue(offer.isShowing());
    }

    @Test
    public void withNoUpdateTheAdvertShowsOnceADayAndOpensItsPage() throws Exception {
        // Without an update offer, the start opens AdvertActivity with the server's picture.
        // Tapping it opens the ad page in HttpActivity and finishes the advert. A second start
        // opens nothing.
        MainActivity main = start();
        AdvertActivity advert = next(main, AdvertActivity.class);
        assertEquals(server.host() + "/img/layer_ad.png", advert.getIntent().getStringExtra("pic_url"));
        advert.findViewById(R.id.iv_advert).performClick();
        Intent page = shadowOf(advert).getNextStartedActivity();
        assertEquals(HttpActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.host() + "/ad/layer.html", page.getStringExtra("url"));
        assertTrue(advert.isFinishing());

        main = start();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void offlineTheOverlayLeadsToTheNetworkSettings() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) App.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the overlay shows and an alert's positive button leads to the
        // Wi-Fi settings. Once a connected Wi-Fi network is set, tapping the overlay hides it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = start();
        View overlay = main.findViewById(R.id.framelayout_network);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void aSecondBackPressWithinTwoSecondsExits() throws Exception {
        MainActivity main = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the toast and keeps the activity running. The second
        // one, made right after, finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
