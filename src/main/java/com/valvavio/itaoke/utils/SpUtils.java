/*
 * Saves and reads typed values in one private SharedPreferences file named by NAME, which is
 * opened afresh on each call. Writes use apply, so the value can be read back at once while the
 * disk write finishes in the background. Each getter without a default returns "", 0 or false for
 * a missing key.
 */
package com.valvavio.itaoke.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings and session, in one SharedPreferences file.
 */
public class SpUtils {
    private static final String NAME = "itaoke";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    /**
     * Stores any object as its string form, so put(ctx, "n", 5) must be read back with getString
     * as "5"; reading it with getInt throws a ClassCastException. A null value is handed to
     * SharedPreferences, which removes the key.
     */
    public static void put(Context context, String key, Object value) {
        putString(context, key, value == null ? null : String.valueOf(value));
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
