/*
 * Stands in for Umeng's platform list. Here: just the platforms the app names; they only label
 * the share or sign-in, since everything goes through Android's own share sheet.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
