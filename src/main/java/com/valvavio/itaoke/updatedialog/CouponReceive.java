/*
 * Inflates the given layout and shows it at once as a content-sized popup centred on the parent
 * view's window, so constructing one is all it takes to display it.
 */
package com.valvavio.itaoke.updatedialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CouponReceive extends PopupWindow {
    private Context context;
    public CouponReceive(Context context, int resource, View parentView) {


        View view = LayoutInflater.from(context).inflate(resource, null,
                false);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with outside touches allowed and a transparent background, so the popup takes
        // key input and a tap outside it closes it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setTouchable(true);

        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        showAtLocation(parentView, Gravity.CENTER,0,0);
    }


}
