package com.lordatia.dangjian.utils;

import com.lordatia.dangjian.MyApplication;
import com.lordatia.ishequ.R;

/**
 * The party-building server's base address, built on the app's one server setting (R.string.server_address).
 */
public class Config {

    private static Config instance;

    public static Config getInstance() {
        if (instance == null)
            instance = new Config();
        return instance;
    }

    public String getBaseUrl() {
        return MyApplication.getInstance().getString(R.string.server_address) + "dangjian/";
    }
}
