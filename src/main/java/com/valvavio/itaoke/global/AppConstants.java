/*
 * Keys for stored flags, plus the page size used by paged list requests.
 */
package com.valvavio.itaoke.global;

public class AppConstants {
    public static final String SMS_CODE = "sms_code";
    public static final String FIRST_OPEN = "first_open";
    public static final int PAGE_COUNT = 20;//分页请求加载数目

}
