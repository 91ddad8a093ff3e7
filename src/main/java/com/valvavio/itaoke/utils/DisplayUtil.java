package com.valvavio.itaoke.utils;

import android.content.Context;

public class DisplayUtil {

    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
