package com.lordatia.ishequ;

import android.support.v4.app.FragmentActivity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The one application of the app. It extends the party-building module's application, because code of both
 * packages casts getApplication() to its own MyApplication. Holds the logged-in user's state.
 */
public class MyApplication extends com.lordatia.dangjian.MyApplication {

    private IWXAPI iwxapi;
    private FragmentActivity activity;
    private String userId = "", userName = "", userPath = "", point = "0", memberId = "", streetName = "";
    private boolean auth;
    private double latitude, longitude;

    public IWXAPI getIwxapi() {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
            iwxapi.registerApp(getString(R.string.wx_app_id));
        }
        return iwxapi;
    }

    /** The main screen, so that a screen opened over it can close it (log out). */
    public FragmentActivity getActivity() {
        return activity;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public String getUserId_2() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPath() {
        return userPath;
    }

    public void setUserPath(String userPath) {
        this.userPath = userPath;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
