/*
 * Shows short or long toasts. makeShortText and makeLongText only swap the argument order and pass
 * through to showShort and showLong, so either form gives the same toast.
 */
package com.valvavio.itaoke.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void makeShortText(String text, Context context) {
        showShort(context, text);
    }

    public static void makeLongText(String text, Context context) {
        showLong(context, text);
    }
}
