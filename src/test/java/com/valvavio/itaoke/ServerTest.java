package com.valvavio.itaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvavio.itaoke.global.SaveLoginInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.bean.UserInfoBean;
import com.valvavio.itaoke.user.response.LaunchResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import stubserver.ApiServer;

/**
 * Base of the tests: the stand-in API server in this process, with the app's host setting
 * pointing at it, and a wait that runs the main looper until the app has its answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // A test starts as a fresh install: the app's singletons keep no state from another test.
        for (String[] single : new String[][]{{"com.valvavio.itaoke.user.UserManager", "manager"},
                {"com.valvavio.itaoke.ui.ShareManager", "mananger"}, {"com.valvavio.itaoke.db.DBManager", "manager"},
                {"com.valvavio.itaoke.net.HttpUtil", "progressDialog"}, {"com.valvavio.itaoke.utils.WebViewUtil", "loadDialog"},
                {"com.valvavio.itaoke.utils.ActivityGoto", "instance"}}) {
            Field field = Class.forName(single[0]).getDeclaredField(single[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // As Android 7+ does for an app that targets it: a file:// Uri handed to another app is refused.
        if (App.getApp().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            StrictMode.enableDeathOnFileUriExposure();
        }
        server = new ApiServer(0).start();
        System.setProperty("itaoke.host", server.host());
    }

    /** Fetches and stores the launch answer as the start (GuideActivity) does. */
    public static void launch() throws Exception {
        final boolean[] done = {false};
        UserManager.getManager().launch(new CirclesHttpCallBack<LaunchResponse>() {
            @Override
            public void onSuccess(LaunchResponse response, String string) {
                done[0] = true;
            }

            @Override
            public void onFail(String code, String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(() -> done[0]);
    }

    /** Signs the user in as LoginActivity does after a password login. */
    protected static void signIn(String mobile, String password) throws Exception {
        final boolean[] done = {false};
        UserManager.getManager().login(mobile, password, "", "", "", new CirclesHttpCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean, String string) {
                SaveLoginInfo.save(App.getApp(), bean.getUser());
                SaveLoginInfo.saveToken(App.getApp(), bean.getUser_token());
                done[0] = true;
            }

            @Override
            public void onFail(String code, String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(() -> done[0]);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("itaoke.host");
    }

    /** Starts the activity that `from` started last, which must be of the given class. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The first shown view whose text is the given one, or null. */
    protected static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Where a short link the server handed out leads. */
    protected static String whereLeads(String shortLink) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(shortLink).openConnection();
        http.setInstanceFollowRedirects(false);
        assertEquals(302, http.getResponseCode());
        return http.getHeaderField("Location");
    }

    /** The text of the first text view inside the view. */
    protected static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Holds the server's answers to the API method until the returned call, which lets them go and
     * runs what the app does with them, as an answer that comes after the user has moved on.
     */
    protected Callable<Void> hold(String method) throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        ApiServer.Method answer = server.methods.get(method);
        server.on(method, r -> {
            try {
                gate.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return answer.handle(r);
        });
        Field field = Class.forName("com.valvavio.itaoke.net.HttpUtil").getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        return () -> {
            gate.countDown();
            waitFor(() -> client.dispatcher().runningCallsCount() == 0);
            ShadowLooper.idleMainLooper();
            return null;
        };
    }

    protected static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
    }
}
