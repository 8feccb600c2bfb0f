/*
 * Callback that delivers a year and a month as two ints.
 */
package com.lordatia.ishequ.utils;

public interface ServiceTimeCallBack {

    void getTime(int year, int month);
}
