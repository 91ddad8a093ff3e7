package com.valvavio.itaoke.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.roughike.bottombar.BottomBar;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ServerTest;

import org.robolectric.Robolectric;

/** The app as a signed-in user finds it: the launch answer loaded, the main screen up. */
public abstract class PartnerBase extends ServerTest {


    /** Sets the type of the launch answer's tab at the position (the server's tab settings). */
    protected void tabType(int position, String type, String name) {
        JSONObject icon = server.data.getJSONObject("launch").getJSONArray("bottom_icon").getJSONObject(position);
        icon.put("type", type);
        icon.put("name", name);
    }

    /** Signs in, loads the launch answer, opens the main screen and selects the tab. */
    protected MainActivity mainAt(String mobile, String password, int tab) throws Exception {
        signIn(mobile, password);
        launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBar) main.findViewById(R.id.bottomBar)).selectTabAtPosition(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
