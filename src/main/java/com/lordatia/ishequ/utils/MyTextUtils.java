package com.lordatia.ishequ.utils;

public class MyTextUtils {
    /**
     * Treats null, the literal text "null" and "" as empty. Whitespace-only text counts as
     * content.
     */
    public static boolean isEmpty(String date) {
        if (date == null || date.equals("null") || date.isEmpty()) {
            return true;
        }
        return false;
    }
}
