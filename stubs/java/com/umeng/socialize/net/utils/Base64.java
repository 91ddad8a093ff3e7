/*
 * Stands in for the Base64 helper bundled with Umeng share. Here: real standard Base64 without
 * line breaks, done by android.util.Base64.
 */
package com.umeng.socialize.net.utils;

public class Base64 {

    public static String encodeBase64String(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
