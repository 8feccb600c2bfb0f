package com.lordatia.ishequ.main;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.WebActivity;
import com.lordatia.ishequ.controller.CarCallback;
import com.lordatia.ishequ.controller.CarController;
import com.lordatia.ishequ.utils.CommonUtils;

/**
 * Vehicle / car-wash service: asks the server for the site of the user's community
 * (ocbulletin/carwash) and shows it.
 */
public class CarActivity extends WebActivity implements CarCallback {

    @Override
    protected void loadPage() {
        tvTitle.setText("车辆服务");
        MyApplication application = (MyApplication) getApplication();
        new CarController(this, application.getQueue()).getSite(application.getUserId_2());
    }

    @Override
    public void getWebsite(String url) {
        load("车辆服务", url);
    }

    @Override
    public void getFailed(String dsc) {
        CommonUtils.toast(this, dsc);
    }
}
