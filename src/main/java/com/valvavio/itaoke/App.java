/*
 * Keeps a process-wide handle to the Application and tracks which activity is in front. onCreate
 * stores the instance in a static field and gives it to the auth kernel's static context before it
 * registers lifecycle callbacks, so getApp returns null only before onCreate has run. The
 * callbacks set currentActivity when an activity is created or resumed. They clear it on destroy
 * only when the destroyed activity is still the one held.
 */
package com.valvavio.itaoke;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ali.auth.third.core.context.KernelContext;

/**
 * The application: a static handle used as the context everywhere, and the activity in front,
 * which code without an activity of its own (logout, loading dialogs) starts screens from.
 */
public class App extends Application {
    private static App app;
    private Activity currentActivity;

    public static App getApp() {
        return app;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        KernelContext.context = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume sets it too, so when the activity on top finishes, the one it returns to
                // becomes current again.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // A newer activity may already be resumed when an older one is destroyed, and
                // clearing without this check would drop the one in front.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }
}
