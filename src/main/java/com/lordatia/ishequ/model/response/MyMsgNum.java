package com.lordatia.ishequ.model.response;

/**
 * Unread count of one message kind (cookie/getCookieType).
 */
public class MyMsgNum {
    private int cookietype;
    private int count;

    public int getCookietype() {
        return cookietype;
    }

    public int getCount() {
        return count;
    }
}
