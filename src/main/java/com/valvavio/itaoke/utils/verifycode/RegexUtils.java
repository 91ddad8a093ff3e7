package com.valvavio.itaoke.utils.verifycode;

import java.util.regex.Pattern;

/**
 * Input rules of the sign-up and account screens.
 */
public class RegexUtils {

    /**
     * A mainland China mobile number: 11 digits starting with 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * 1 to 20 of a-z, A-Z, 0-9, "_" and Chinese characters, not ending with "_".
     */
    private static final Pattern NICKNAME = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]{0,19}[a-zA-Z0-9\\u4e00-\\u9fa5]$");

    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isNickname(String nickname) {
        return nickname != null && NICKNAME.matcher(nickname).matches();
    }
}
