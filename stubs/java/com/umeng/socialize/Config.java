/*
 * Stands in for Umeng share's global switches. Here: only the DEBUG flag the app sets; nothing
 * reads it.
 */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
