/*
 * Null-safe emptiness check: a null collection counts as empty.
 */
package com.valvavio.itaoke.utils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNullOrEmpty(Collection c) {
        return c == null || c.isEmpty();
    }
}
