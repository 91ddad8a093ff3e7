/*
 * Shows a web page through HttpFrame and reloads it on start whenever the stored uid has changed
 * since the last check.
 */
package com.valvavio.itaoke.ui.fragment;

import android.annotation.SuppressLint;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.HttpFrame;

@SuppressLint("ValidFragment")
public class ThirdPageFragment extends HttpFrame {
    String uid =  SpUtils.getString(App.getApp(),"uid");

    public ThirdPageFragment() {
        super("frame0.html",null);
    }

    public ThirdPageFragment(String url, String title) {
        super(url, title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reload the page when the logged-in user has changed since the last start
        String currendUid = SpUtils.getString(App.getApp(),"uid");
        // Null on both sides skips via the reference test; a uid that differs only in letter case
        // also counts as unchanged.
        if((uid != currendUid) &&((uid == null) || !uid.equalsIgnoreCase(currendUid))){
            uid = currendUid;
            my_web_view.reload();
        }
    }
}
