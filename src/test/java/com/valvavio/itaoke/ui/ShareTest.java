package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.roughike.bottombar.BottomBar;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ServerTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Helpers of the share-post tests: the app's launch, the 晒单 tab, list rows, the server's posts. */
public abstract class ShareTest extends ServerTest {


    /** The main screen after the launch, on its 晒单 tab. */
    protected static ActivityController<MainActivity> squareTab() throws Exception {
        launch();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BottomBar bar = main.get().findViewById(R.id.bottomBar);
        bar.selectTabAtPosition(3);
        waitFor(() -> main.get().findViewById(R.id.lv_all_order) != null);
        loaded(main.get().findViewById(R.id.lv_all_order));
        return main;
    }

    /** Waits until the list has an answer, and lays it out. */
    protected static ListView loaded(final ListView list) throws Exception {
        waitFor(() -> list.getAdapter() != null);
        layout(list);
        return list;
    }

    protected static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view.getRootView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.getRootView().layout(0, 0, 480, 4000);
    }

    /** The rows the list's adapter holds, without its header and footer. */
    protected static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The shown view of the adapter's row i (headers not counted). */
    protected static View row(ListView list, int i) {
        int position = i + list.getHeaderViewsCount();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
        }
        layout(list);
        View row = list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertNotNull("row " + i + " not shown", row);
        return row;
    }

    /** Starts the activity the app last started from its application context. */
    protected static <T extends Activity> T nextFromApp(Class<T> expected) {
        Intent intent = shadowOf(App.getApp()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected JSONObject post(String id) {
        for (Object o : server.data.getJSONArray("shares")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
