/*
 * Shows a web page, frame0.html by default, and reloads it on start whenever the "uid" preference
 * differs from the one last seen.
 */
package com.valvavio.itaoke.ui.fragment;

import android.annotation.SuppressLint;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.HttpFrame;

@SuppressLint("ValidFragment")
public class SecondPageFragment extends HttpFrame {
    String uid=SpUtils.getString(App.getApp(),"uid");
    public SecondPageFragment() {
        super("frame0.html", null);
    }
    public SecondPageFragment(String url, String title) {
        super(url, title);
    }
    @Override
    public void onStart() {
        super.onStart();
        String currendUid=SpUtils.getString(App.getApp(),"uid");
        // Reloads when one value is null and the other is not, or when both are set and differ
        // ignoring case, so "A" then "a" does not reload.
        if(uid!=currendUid&&(uid==null||(uid!=null&&!uid.equalsIgnoreCase(currendUid)))){
            uid=currendUid;
            my_web_view.reload();
        }
    }
}
