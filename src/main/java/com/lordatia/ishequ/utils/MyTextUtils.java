/*
 * Treats null, the text "null" and "" as empty; whitespace is not.
 */
package com.lordatia.ishequ.utils;

public class MyTextUtils {
    public static boolean isEmpty(String str) {
        if (str == null || str.equals("null") || str.isEmpty()) {
            return true;
        }
        return false;
    }
}
