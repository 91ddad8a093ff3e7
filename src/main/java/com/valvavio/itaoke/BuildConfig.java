package com.valvavio.itaoke;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.itaoke.ekgw";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ekgw_taoke_release";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "1.52";
  public static final String APPSECRET = "YOUR_APP_SECRET";
  public static final String APPKEY = "YOUR_APP_KEY";
}
