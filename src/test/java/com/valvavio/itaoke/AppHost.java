/*
 * Runs the app from its launcher activity against the local API server, one screen at a time. Each
 * screen that starts is built and set up, and the main looper is polled while the test acts like a
 * user, until that screen starts another one. The started intent then becomes the next screen.
 */
package com.valvavio.itaoke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ApiServer;

/**
 * The app's host for the README's start command (not part of the test run): starts the stand-in
 * server, starts the launcher activity as Android would, follows the activities the app starts,
 * swipes and taps through the first-open guide and the splash's skip as a user would, and prints
 * what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        ApiServer server = new ApiServer(0).start();
        // This is set before any activity is built, so the app's requests go to this server.
        System.setProperty("itaoke.host", server.host());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Intent intent = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // The loop covers at most 10 screens. It ends when a screen starts nothing within its
        // polling, or when a screen starts an intent with no component.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            // An implicit intent, such as a page opened outside the app, is printed rather than
            // built.
            if (intent.getComponent() == null) {
                System.out.println("== opens " + intent);
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            // Up to 400 rounds of a 10 ms sleep plus a looper idle give each screen about four
            // seconds or more to react.
            for (int i = 0; i < 400 && intent == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
                // Only the first screen is the guide. Jumping its pager shows its last page, so
                // that page's button can be found and tapped.
                if (screens == 0) {
                    swipeToEnd(activity.getWindow().getDecorView());
                }
                tap(activity.getWindow().getDecorView(), "立即体验");
                tap(activity.getWindow().getDecorView(), "跳过");
                intent = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
        }
        server.stop();
    }

    /**
     * Depth first: every pager in the tree jumps straight to its last page, without the scroll
     * animation.
     */
    private static void swipeToEnd(View view) {
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                swipeToEnd(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void tap(View view, String word) {
        // isShown requires the view and all its ancestors to be visible, so hidden labels are not
        // clicked. endsWith also matches text that has something before the word.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().endsWith(word)) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), word);
            }
        }
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        // A WebView is also a ViewGroup, so its children are printed after its address.
        if (view instanceof WebView) {
            System.out.println(indent + "[page] " + ((WebView) view).getUrl());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
