/*
 * getTempUrl is the one entry point every request's getOther goes through. It reads the key pair
 * from ProperTies on each call, merges and sorts the parameters, then signs with md5 and
 * URL-encodes the values with encode.
 */
package com.valvavio.itaoke.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Builds the query of an API request: the method, the app key, the parameters and a signature,
 * the upper-case md5 of the secret, each name and value in name order, and the secret again.
 * Parameters with a null value are left out.
 */
public class CountSign {

    public static String getTempUrl(String method, Map<String, ?> params, Context context) {
        Properties properties = ProperTies.getProperties(context);
        String secret = properties.getProperty("app_secret", "");
        // A TreeMap sorts the names so that client and server concatenate them in the same order,
        // whatever order the caller's HashMap iterated in.
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Null values are skipped here, so they appear in neither the query nor the signature.
            if (entry.getValue() != null) {
                sorted.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // These two go in after the caller's parameters and overwrite any caller entry named
        // "method" or "app_key".
        sorted.put("method", method);
        sorted.put("app_key", properties.getProperty("app_key", ""));
        // The signature uses raw values, while the query uses encoded ones. For example, with
        // uid=7 the signed text is secret + "app_key" + key + "method" + method + "uid7" + secret.
        StringBuilder sign = new StringBuilder(secret);
        StringBuilder query = new StringBuilder("/?");
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sign.append(entry.getKey()).append(entry.getValue());
            // Each pair ends with '&', so the final "sign=" needs no separator of its own.
            query.append(entry.getKey()).append('=').append(encode(entry.getValue())).append('&');
        }
        sign.append(secret);
        // The result is a path and query such as "/?app_key=..&method=..&uid=7&sign=<32 upper-case
        // hex>", with no host. The host is added elsewhere.
        return query.append("sign=").append(md5(sign.toString()).toUpperCase()).toString();
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x pads to two
                // lower-case digits. The 16 MD5 bytes thus become 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are always present on Android, so these checked exceptions are turned
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            // Form encoding turns a space into "+" and "&" into "%26", so values cannot break the
            // query apart.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
