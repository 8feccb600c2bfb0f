/*
 * Shows a paged, pull-to-refresh list of the user's orders requested with flag "0". The fragment
 * is both the list view's refresh/load-more listener and the order controller's callback. setParam
 * must run before onCreateView, because onCreateView builds the controller from the stored queue
 * and asks for page 1 for the stored user. List responses arrive in getListSuccess. It either
 * replaces or appends to infoList, the list the adapter renders, depending on the isRefresh flag
 * set by whichever gesture issued the request.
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
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.OrderListAdapter;
import com.lordatia.ishequ.controller.OrderCallBack;
import com.lordatia.ishequ.controller.OrderController;
import com.lordatia.ishequ.model.response.OrderDetailResponse;
import com.lordatia.ishequ.model.response.OrderListResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class ConfirmFragment extends Fragment implements OrderCallBack,XListView.IXListViewListener{

    private OrderController controller;
    private OrderListAdapter adapter;
    private List<OrderListResponse.OrderListInfo> infoList;

    private RequestQueue queue;
    private XListView listView;
    private RelativeLayout rlNoOrder;
    /**
     * Number of pages held in infoList; load-more asks for pageNum + 1, and a successful response
     * with a list increments it.
     */
    private int pageNum = 1;
    /**
     * Tells getListSuccess and getFailed whether the pending response belongs to a refresh
     * (replace, stop the refresh indicator) or a load-more (append, stop the load-more indicator);
     * it starts true so the first page requested in onCreateView replaces.
     */
    private boolean isRefresh = true;
    private boolean isFull = false;
    private String userId;

    private static final String REFRESH = "AllOrder";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_orders,container,false);
        rlNoOrder = (RelativeLayout) view.findViewById(R.id.ll_no_order);
        listView = (XListView) view.findViewById(R.id.xlv_my_oder_1);

        infoList = new ArrayList<>();
        controller = new OrderController(this,queue);
        adapter = new OrderListAdapter(getActivity(),3,infoList,controller);
        listView.setAdapter(adapter);

        controller.getList(userId,"0",1);

        listView.setXListViewListener(this);
        return view;
    }

    /**
     * Must be called before the view is created, since onCreateView and the list callbacks read
     * both values.
     */
    public void setParam(RequestQueue queue,String userId){
        this.queue = queue;
        this.userId = userId;
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Hands MyApplication.cancelRequests a prefix built from the configured base domain, this
        // user and flag 0, so earlier list requests can be dropped before page 1 is asked for
        // again.
        MyApplication.cancelRequests(queue, Config.getInstance().getBaseDomin() + "mservice/getUserexchangePag?userinfoid=" + userId + "&flag=0&page=");
        listView.stopLoadMore();
        controller.getList(userId,"0",1);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        controller.getList(userId,"0",pageNum+1);
    }

    @Override
    public void getListSuccess(OrderListResponse response) {
        listView.setVisibility(View.VISIBLE);
        rlNoOrder.setVisibility(View.GONE);

        isFull = response.isLast();

        listView.stopRefresh();
        listView.stopLoadMore();

        if (isRefresh){
            // Reset to 0 so the increment below leaves it at 1 when the first page has items;
            // after three loaded pages, a refresh with data gives pageNum 1. If the refreshed page
            // has no list, pageNum stays 0 and the empty view replaces the list.
            pageNum = 0;
            infoList.clear();
        }

        if (response.getInfoList()!= null){
            pageNum++;
            infoList.addAll(response.getInfoList());
        } else {
            if (isRefresh) {
                rlNoOrder.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
        adapter.notifyDataSetChanged();

        // On the last page pull-to-load is turned off so no request past the end is made;
        // otherwise it is turned back on.
        if (isFull){
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void getDeatilSuccess(OrderDetailResponse info) {

    }

    @Override
    public void getSuccess() {
        // Broadcasts the REFRESH action for any receiver registered for it, then shows a success
        // toast.
        Intent intent = new Intent();
        intent.setAction(REFRESH);
        getActivity().sendBroadcast(intent);

        CommonUtils.toast(getActivity(), "确认成功");
    }

    @Override
    public void getFailed(String s) {
        if (isRefresh){
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        CommonUtils.toast(getActivity(),s);
    }
}
