/*
 * Stands in for Umeng share's per-platform app keys. Here: the keys are accepted and ignored, as
 * no WeChat or QQ client is reached; sign-in goes through UMShareAPI's account setting instead.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
