/*
 * Shows the user's points-mall exchange records through a MyLoadView, which receives the list, the
 * paged url and an AllOrderAdapter. The adapter gets two controllers. The cancel controller
 * broadcasts "AllOrder" and toasts on success. The buy controller opens a web page when the reply
 * says payment is needed. The adapter reports the chosen payment way through the Callback, which
 * is stored in isZhi and read when a buy succeeds. setParams must be called before onCreateView,
 * since init hands url to the load view.
 */
package com.lordatia.ishequ.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.AllOrderAdapter;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.model.response.AllOrder;
import com.lordatia.ishequ.model.response.ShopBuy;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.IntentUtils;
import com.lordatia.ishequ.utils.view.MyLoadView;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 积分商城 兑换
 */

public class ShopFragment extends RxFragment implements AllOrderAdapter.Callback{

    private MyLoadView loadView;
    private MyController cancelController;
    private MyController buyController;

    /**
     * Holds a %d page placeholder and ends in "flag=", to which setParams appends the type.
     */
    private String url = Config.getInstance().getBaseDomin()+"newmservice/getUserexchangePage?page=%d&flag=";
    private boolean isPay = false;
    private boolean isZhi = true;//根据支付方式拼接链接
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_order, container, false);
        loadView = (MyLoadView) view.findViewById(R.id.load_view);
        // The controllers are built first because init passes them into the adapter.
        initController();
        init();
        return view;
    }
    public void setParams(String type){
        url=url+type;
    }
    private void init(){

        List<AllOrder.ListBean> list = new ArrayList<>();
        AllOrderAdapter adapter = new AllOrderAdapter(getActivity(),list,cancelController,buyController,this);
        loadView.init(AllOrder.class,list,url,adapter);
    }

    private void initController(){
        cancelController = new MyController<Object>(getActivity(),Object.class) {
            @Override
            public void success(Object object) {
                Intent intent = new Intent();
                intent.setAction("AllOrder");
                // Receivers registered for the "AllOrder" action are notified after a successful
                // cancel.
                getActivity().sendBroadcast(intent);
                CommonUtils.toast(getActivity(),"操作成功");
            }
        };
        buyController = new MyController<ShopBuy>(getActivity(),ShopBuy.class) {
            @Override
            public void success(Object object) {
                ShopBuy info = (ShopBuy) object;
                // Only a needmoney of "1" leads anywhere; any other value finishes the buy with no
                // further action.
                if (info.getNeedmoney().equals("1")){//需要支付
                    isPay = true;
                    // isZhi, set through way(), picks the one-argument toWeb or the overload that
                    // also takes a fixed address.
                    if (isZhi)
                        IntentUtils.toWeb(getActivity(),info.getReturnmesg());
                    else
                        IntentUtils.toWeb(getActivity(),info.getReturnmesg(),"http://pay.payhost.example");
                }
            }
        };

    }
    public void refresh(){
            // Delegates to the load view, which reloads with the url and adapter given in init.
            loadView.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void way(boolean isZhi) {
        this.isZhi = isZhi;
    }

}
