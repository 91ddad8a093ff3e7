/*
 * Stands in for Umeng's share callback screen, which platform apps return to after a share.
 * Here: a plain Activity; no platform app ever calls back.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class ShareCallbackActivity extends Activity {
}
