/*
 * Shows the user's orders in a pull-to-refresh XListView, fetched page by page through
 * OrderController, which reports back through the OrderCallBack methods here. setParam must run
 * before onCreateView, because the controller is built there with whatever queue is held at that
 * moment. Requests ask for page 1 on creation and on refresh, and for pageNum + 1 on load-more.
 * getListSuccess and getFailed then use isRefresh to decide which list indicator to stop and
 * whether the page replaces or extends infoList. A successful order action broadcasts the REFRESH
 * action.
 */
package com.lordatia.ishequ.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.OrderListAdapter;
import com.lordatia.ishequ.controller.OrderCallBack;
import com.lordatia.ishequ.controller.OrderController;
import com.lordatia.ishequ.model.response.OrderDetailResponse;
import com.lordatia.ishequ.model.response.OrderListResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单
 */
public class AllOrderFragment extends Fragment implements OrderCallBack, XListView.IXListViewListener {
    private static final String REFRESH = "AllOrder";

    private RequestQueue queue;
    private String userId;
    private OrderController controller;
    private XListView listView;
    private List<OrderListResponse.OrderListInfo> infoList;
    private OrderListAdapter adapter;
    private RelativeLayout rlNoOrder;
    /**
     * Last page loaded successfully; it advances only when a load-more succeeds, so a failed
     * load-more asks for the same page again.
     */
    private int pageNum = 1;
    private boolean isRefresh = true;
    private boolean isFull = false;
    /**
     * True while a load-more request is pending; onRefresh refuses to start while it is set, and
     * both callbacks clear it on the load-more path.
     */
    private boolean isLoadingMore = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_orders,container,false);
        rlNoOrder = (RelativeLayout) v.findViewById(R.id.ll_no_order);
        listView = (XListView) v.findViewById(R.id.lv_fg_all_order);

        infoList = new ArrayList<>();
        controller = new OrderController(this,queue);
        adapter = new OrderListAdapter(getActivity(),3,infoList,controller);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);

        controller.getList(userId,"",1);

        listView.setXListViewListener(this);

        return v;
    }

    public void setParam(RequestQueue queue,String userId){
        this.queue = queue;
        this.userId = userId;
    }

    @Override
    public void onRefresh() {
        // Skipping the refresh keeps isRefresh false, so the pending load-more response is still
        // appended rather than treated as page 1.
        if (isLoadingMore){
            listView.stopRefresh();
            return;
        }
        isRefresh = true;
        controller.getList(userId,"",1);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        isLoadingMore = true;
        controller.getList(userId,"",pageNum+1);
    }

    /**
     * get list success
     * @param response list
     */
    @Override
    public void getListSuccess(OrderListResponse response) {
        // isRefresh was set by whichever request started last, and no refresh starts while a
        // load-more is pending, so it decides whether this page replaces or extends the list.
        if (isRefresh){
            infoList.clear();
            listView.stopRefresh();
            // Example: after a refresh pageNum is 1, a load-more requests page 2, and its success
            // moves pageNum to 2, so the next request is page 3.
            pageNum = 1;
            if (response.getInfoList() != null){
                infoList.addAll(response.getInfoList());
                rlNoOrder.setVisibility(View.GONE);
            }else {
                rlNoOrder.setVisibility(View.VISIBLE);
            }

        }else {
            pageNum++;
            if (response.getInfoList() != null){
                infoList.addAll(response.getInfoList());
            }
            listView.stopLoadMore();
            isLoadingMore = false;
            if (response.isLast()){
                CommonUtils.toast(getActivity(),"已加载全部");
                listView.setPullLoadEnable(false);
            }
        }
        isFull = response.isLast();

        // Load-more is offered only when the server says more pages exist and this page had data.
        if (isFull || response.getInfoList() == null){
            listView.setPullLoadEnable(false);
        }else {
            listView.setPullLoadEnable(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDeatilSuccess(OrderDetailResponse response) {

    }

    @Override
    public void getSuccess() {
        // Any receiver registered for the REFRESH action is notified that the operation completed.
        Intent intent = new Intent();
        intent.setAction(REFRESH);
        getActivity().sendBroadcast(intent);
        CommonUtils.toast(getActivity(),"操作成功");
    }

    @Override
    public void getFailed(String info) {
        if (isRefresh){
            listView.stopRefresh();
        }else {
            listView.stopLoadMore();
            isLoadingMore = false;
        }
        CommonUtils.toast(getActivity(),info);
    }
}
