package com.lordatia.ishequ.utils;

/**
 * Text checks for server values: null, "" and the text "null" count as empty.
 */
public class StrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty() || str.equals("null");
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
