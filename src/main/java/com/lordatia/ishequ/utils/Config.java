package com.lordatia.ishequ.utils;

import com.lordatia.dangjian.MyApplication;
import com.lordatia.ishequ.R;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The server's base addresses, built on the app's one server setting (R.string.server_address), and the
 * logged-in user's ids that every request carries.
 */
public class Config {

    private static Config instance;
    private String userId = "", userNum = "";

    public static Config getInstance() {
        if (instance == null)
            instance = new Config();
        return instance;
    }

    private String server() {
        return MyApplication.getInstance().getString(R.string.server_address);
    }

    public String getBasePath() {
        return server();
    }

    public String getBaseDomin() {
        return server() + "ishequ/";
    }

    public String getBaseImage() {
        return server() + "image/";
    }

    public String getBaseShareDomin() {
        return server() + "share/Topicshare?";
    }

    public String getRendaDemin() {
        return server() + "renda/";
    }

    /** Seconds since the epoch: the apptime of a signed request. */
    public String timeTemp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** The appkey of a signed request: the MD5 of its apptime. */
    public String getToken(String time) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(time.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return time;
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }
}
