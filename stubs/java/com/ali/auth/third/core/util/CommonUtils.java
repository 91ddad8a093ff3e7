/*
 * Stands in for the Alibaba account kernel's helpers. Here: isNetworkAvailable asks Android's
 * ConnectivityManager through KernelContext.context, and answers true when no context is known.
 */
package com.ali.auth.third.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ali.auth.third.core.context.KernelContext;

public class CommonUtils {

    public static boolean isNetworkAvailable() {
        Context context = KernelContext.getApplicationContext();
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
