/*
 * Shows one paged goods list fetched from the server, filtered by type and an optional search
 * word, with pull-to-refresh and load-more on scroll. setParams must run before the view is
 * created, because init builds the HolderController from the queue and puts type into the base
 * url. Each successful reply appends a page, advances pageNum and updates isLoading and isLast.
 * The scroll listener checks those flags, so only one page load runs at a time and none runs after
 * the last page. onRefresh and search restart from page 1 and clear the list, and searchStr keeps
 * the word for later pages.
 */
package com.lordatia.ishequ.second;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.RequestQueue;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.SListAdapter;
import com.lordatia.ishequ.controller.HolderController;
import com.lordatia.ishequ.model.response.SecondInfo;
import com.lordatia.ishequ.utils.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 二手
 */

public class SecondFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.rl_list)
    ListView rlList;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout srRefresh;
    @BindView(R.id.ll_no_msg)
    LinearLayout llNoMsg;
    private LinearLayout llLoading;

    private RequestQueue queue;
    private HolderController controller;
    private int type;
    private SListAdapter adapter;
    private List<SecondInfo.ListBean> list;
    /**
     * Replaced in init once the user id and type are known.
     */
    private String url = Config.getInstance().getBaseDomin()+"goods/secondList?userinfoid=";
    private String userId;
    /**
     * Query suffix added to every paged request; before any search it carries an empty word.
     */
    private String searchStr = "&mainword=";
    /**
     * Pages received since the last reset; the next request asks for pageNum + 1.
     */
    private int pageNum=0;
    /**
     * True from the moment a request is issued until success or failed clears it.
     */
    private boolean isLoading =false;
    private boolean isLast =false;
    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * 传入页面type
     * @param type  0 二手 1 租赁
     */
    public void setParams(RequestQueue queue,int type){
        this.queue = queue;
        this.type = type;
    }

    private void init() {
        llNoMsg.setVisibility(View.GONE);
        userId = ((MyApplication)getActivity().getApplication()).getUserId_2();
        // The url ends in "&pageNum=", and callers append the page and then searchStr. For user 7,
        // type 1, page 2 and word "a", the result is
        // ...userinfoid=7&goodstype=1&pageNum=2&mainword=a.
        url = Config.getInstance().getBaseDomin()+"goods/secondList?userinfoid="+userId+"&goodstype="+type+"&pageNum=";

        srRefresh.setOnRefreshListener(this);

        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_rc_footer, null);
        // The footer counts as a ListView row, so clicks at positions at or past list.size() land
        // on it, hence the guard in onItemClick.
        rlList.addFooterView(footerView);
        llLoading = (LinearLayout) footerView.findViewById(R.id.ll_loading);
        list = new ArrayList<>();
        adapter = new SListAdapter(getActivity(),list);
        rlList.setAdapter(adapter);

        controller = new HolderController<SecondInfo>(getActivity(),SecondInfo.class,queue) {

            @Override
            public void success(Object object) {
                SecondInfo info = (SecondInfo) object;
                llLoading.setVisibility(View.GONE);
                isLoading = false;
                // The server decides the end of paging; once isLast is true the scroll listener
                // stops asking for pages.
                isLast = info.isLastPage();
                pageNum++;
                stopRefresh();//停止刷新
                if (info.getList()!=null && !info.getList().isEmpty())
                    list.addAll(info.getList());
                else{//第一页无数据
                    // An empty reply shows the blank view only when it is the first page. An empty
                    // later page leaves the list as it is.
                    if (info.isFirstPage())//空白页
                        llNoMsg.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
                if (isLast)//最后一页没有数据
                    llLoading.setVisibility(View.GONE);
            }
            @Override
            public void failed() {
                super.failed();
                stopRefresh();
                isLoading = false;
                llLoading.setVisibility(View.GONE);
            }
        };
        isLoading = true;
        // The first load sends no searchStr, so the initial list is unfiltered.
        controller.get(url+"1");
        setLoad();
        rlList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < list.size()){
                    Intent intent = new Intent(getActivity(),PDetailActivity.class);  //商品详情
                    intent.putExtra("id",list.get(position).getGoodsid());
                    startActivity(intent);
                }
            }
        });
    }

    private void stopRefresh(){
        if (srRefresh!=null && srRefresh.isRefreshing())
            srRefresh.setRefreshing(false);
    }
    /**
     * 搜索
     * @param str
     */
    public void search(String str){
        searchStr = "&mainword="+str;
        onRefresh();
    }

    /**
     * 设置滚动到底部加载更多
     */
    private void setLoad() {
        rlList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This runs on scroll-state changes, not on every scroll frame. The count includes
                // the footer. Example: 20 items plus the footer gives a count of 21, so a last
                // visible position of 18 meets 18 >= 18 and loads page pageNum + 1.
                if (view.getLastVisiblePosition() >= view.getCount() - 3 &&
                        !isLoading && !isLast) {//快到底部
                    llLoading.setVisibility(View.VISIBLE);
                    isLoading = true;
                    controller.get(url+(pageNum+1)+searchStr);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        llNoMsg.setVisibility(View.GONE);
        // Resetting to 0 makes the success handler's increment leave pageNum at 1 after the first
        // page arrives.
        pageNum = 0 ;
        if (queue != null)
            MyApplication.cancelRequests(queue, url);
        list.clear();
        adapter.notifyDataSetChanged();
        // Marking the load as running keeps the scroll listener from requesting page 2 while page
        // 1 is still in flight.
        isLoading = true;
        controller.get(url+"1"+searchStr);
    }
}
