package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.ServerTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Arrays;

import stubserver.ApiServer;

/** The goods screens' tests: the launch answer as the start fetches it, and the pages' bridge. */
public abstract class GoodsServerTest extends ServerTest {


    /** The main screen after the start's launch call, past what it opens by itself (advert, permissions). */
    protected static MainActivity main() throws Exception {
        launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the advert and the permission request
        }
        return main;
    }

    /** The item as the server's detail answer gives it to the user, as a page hands it on. */
    protected String item(String numIid, String uid) {
        ApiServer.Req req = new ApiServer.Req();
        req.params.put("num_iid", numIid);
        req.params.put("uid", uid);
        Object answer = server.methods.get("itaoke.app.item.deatil").handle(req);
        return JSON.toJSONString(answer).replace("{host}", server.host());
    }

    protected JSONObject launchData() {
        return server.data.getJSONObject("launch");
    }

    /** Calls a method of the "phone" bridge object as the page's script would. */
    protected static Object js(WebView webView, String method, String... args) throws Exception {
        Object phone = shadowOf(webView).getJavascriptInterface("phone");
        assertNotNull("no phone bridge", phone);
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = phone.getClass().getMethod(method, types);
        m.setAccessible(true);
        return m.invoke(phone, (Object[]) args);
    }

    /** The address of the page the Baichuan stand-in opened outside the app (ACTION_VIEW). */
    protected static String openedOutside(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** What the Umeng stand-in handed to Android's share chooser. */
    protected static Intent shared(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
