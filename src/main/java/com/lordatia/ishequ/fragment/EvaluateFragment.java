/*
 * Shows a paged, pull-to-refresh list of the user's orders requested with flag "1". The fragment
 * serves as the listener for the list view's gestures and as the callback for the order
 * controller. setParam has to come before onCreateView, which builds the controller from the
 * stored queue and asks for page 1 for the stored user. Responses reach getListSuccess. It uses
 * isRefresh, set by the gesture that issued the request, to choose between replacing and appending
 * to infoList, the adapter's backing list.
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

public class EvaluateFragment extends Fragment implements OrderCallBack,XListView.IXListViewListener{
    private OrderController controller;
    private OrderListAdapter adapter;
    private List<OrderListResponse.OrderListInfo> infoList;

    private RequestQueue queue;
    private XListView listView;
    private RelativeLayout rlNoOrder;
    private int pageNum = 1;
    private boolean isRefresh = true;
    private boolean isFull = false;
    private String userId;

    private static final String REFRESH = "AllOrder";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluate_orders,container,false);
        rlNoOrder = (RelativeLayout) view.findViewById(R.id.ll_no_order);
        listView = (XListView) view.findViewById(R.id.xlv_my_oder_2);

        infoList = new ArrayList<>();
        controller = new OrderController(this,queue);
        adapter = new OrderListAdapter(getActivity(),3,infoList,controller);
        listView.setAdapter(adapter);
        // Pull-to-load stays off until the first response shows whether more pages exist.
        listView.setPullLoadEnable(false);

        controller.getList(userId,"1",1);

        listView.setXListViewListener(this);
        return view;
    }

    public void setParam(RequestQueue queue,String userId){
        this.queue = queue;
        this.userId = userId;
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Hands MyApplication.cancelRequests a prefix built from the base domain, this user and
        // flag 1, so earlier list requests can be dropped before page 1 is requested again.
        MyApplication.cancelRequests(queue, Config.getInstance().getBaseDomin() + "mservice/getUserexchangePag?userinfoid=" + userId + "&flag=1&page=");
        listView.stopLoadMore();
        controller.getList(userId,"1",1);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        controller.getList(userId,"1",pageNum+1);
    }

    @Override
    public void getListSuccess(OrderListResponse response) {

        if (isRefresh){
            infoList.clear();
            // A refresh always leaves pageNum at 1, even when the list is null; the empty view is
            // then shown, but the list view itself stays visible.
            pageNum =1;
            listView.stopRefresh();

            if (response.getInfoList()!= null){
                infoList.addAll(response.getInfoList());
                rlNoOrder.setVisibility(View.GONE);
            } else {
                rlNoOrder.setVisibility(View.VISIBLE);
            }
        } else {
            // Incremented before the list is checked, so the page counter moves on even when the
            // response carries no list.
            pageNum++;
            if (response.getInfoList()!= null){
                infoList.addAll(response.getInfoList());
            }
            listView.stopLoadMore();
            if (response.isLast()){
                CommonUtils.toast(getActivity(),"已加载全部");
                listView.setPullLoadEnable(false);
            }
        }

        isFull = response.isLast();
        // Pull-to-load is enabled only when the page is not the last one and carried a list. This
        // overrides the branch above, so a null page with isLast false still turns it off.
        if (!isFull&&response.getInfoList()!=null){
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDeatilSuccess(OrderDetailResponse info) {

    }

    @Override
    public void getSuccess() {
        // Only broadcasts the REFRESH action for any receiver registered for it; unlike the
        // confirmation list, no toast is shown.
        Intent intent = new Intent();
        intent.setAction(REFRESH);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void getFailed(String s) {
        // Stops the indicator that matches the kind of request before showing the error text.
        if (isRefresh){
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        CommonUtils.toast(getActivity(),s);
    }
}
