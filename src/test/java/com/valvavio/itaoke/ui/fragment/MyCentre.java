package com.valvavio.itaoke.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.roughike.bottombar.BottomBar;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ServerTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of the money screens: the launch answer stored as the start stores it, the
 * 个人中心 tab of the main screen, and readers of the lists the screens show.
 */
public abstract class MyCentre extends ServerTest {


    /** Signs in, starts the main screen and selects its last tab, 个人中心. */
    protected static MainActivity myTab(String mobile, String password) throws Exception {
        launch();
        signIn(mobile, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBar) main.findViewById(R.id.bottomBar)).selectTabAtPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the view and starts the activity the tap started. */
    protected static <T extends Activity> T tap(Activity host, int id, Class<T> expected) {
        View view = host.findViewById(id);
        assertNotNull(view);
        view.performClick();
        return next(host, expected);
    }

    /** Like next, but hands back the controller, to pause and resume the started activity. */
    protected static <T extends Activity> ActivityController<T> started(Activity from, Class<T> expected) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** The text of the view with the given id in each row the list shows. */
    protected static List<String> column(ListView list, int id) {
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        if (adapter == null) {
            return texts;
        }
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected JSONObject user(String uid) {
        for (Object o : server.data.getJSONArray("users")) {
            if (uid.equals(((JSONObject) o).getString("uid"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no user " + uid);
    }

    protected JSONObject order(String orderid) {
        for (Object o : server.data.getJSONArray("orders")) {
            if (orderid.equals(((JSONObject) o).getString("orderid"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no order " + orderid);
    }

    protected static void assertToast(String expected) {
        assertEquals(expected, toast());
    }
}
