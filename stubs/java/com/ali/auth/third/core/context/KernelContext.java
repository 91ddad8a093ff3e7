/*
 * Stands in for the Alibaba account kernel's global context. Here: the application context is
 * whatever the app put into the static field KernelContext.context at start-up (the real SDK's
 * init would do this); null until then.
 */
package com.ali.auth.third.core.context;

import android.content.Context;

public class KernelContext {
    public static Context context;

    public static Context getApplicationContext() {
        return context;
    }
}
