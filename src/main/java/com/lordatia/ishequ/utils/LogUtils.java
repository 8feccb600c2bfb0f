/*
 * Both logging helpers have empty bodies, so calls do nothing.
 */
package com.lordatia.ishequ.utils;

public class LogUtils {

    public static void log(String tag, String dsc) {
    }

    public static void url(String dsc) {
    }

}
