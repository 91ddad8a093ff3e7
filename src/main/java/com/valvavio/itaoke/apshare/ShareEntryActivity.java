/*
 * Empty subclass of Umeng's share callback activity, so it inherits all of that activity's
 * behavior.
 */
package com.valvavio.itaoke.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {
}
