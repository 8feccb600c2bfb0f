package com.lordatia.dangjian.request;

/**
 * The member a log-in returns; memberid becomes the dang id of every later request.
 */
public class LoginInfo {

    private String memberid;

    public String getMemberid() {
        return memberid;
    }
}
