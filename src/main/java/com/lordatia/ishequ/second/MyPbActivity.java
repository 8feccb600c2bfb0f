/*
 * Shows the current user's published items as a paged list, with pull-to-refresh and more pages
 * loaded as the user scrolls. init builds the page URL prefix, the Volley queue and both
 * controllers, then fetches page 1. Each successful response appends its items, advances pageNum
 * and records whether it was the last page. The scroll listener, the response callbacks and
 * onRefresh share the isLoading and isLast flags, so scrolling starts no new request while one is
 * pending or after the last page. When a delete made through the controller handed to the adapter
 * succeeds, the list reloads from page 1.
 */
package com.lordatia.ishequ.second;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.MyPbAdapter;
import com.lordatia.ishequ.controller.HolderController;
import com.lordatia.ishequ.model.response.MyPublish;
import com.lordatia.ishequ.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class MyPbActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rf_mine)
    SwipeRefreshLayout rfMine;
    @BindView(R.id.lv_my)
    ListView lvMy;
    @BindView(R.id.ll_no_list)
    LinearLayout llNoList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    // 我的发布的地址
    private String url = Config.getInstance().getBaseDomin() + "goods/myGoods?userinfoid=";
    private String userId;
    private LinearLayout llLoading;
    private MyPbAdapter adapter;
    private List<MyPublish.ListBean> list;
    private int pageNum = 0;
    private boolean isLoading = false;
    private boolean isLast = false;
    // 请求控制器
    private HolderController controller;
    // 删除的请求控制器
    private HolderController deleteController;
    // 请求队列
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pb);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化工作
     */
    private void init() {
        tvTitle.setText("我的发布");
        rfMine.setOnRefreshListener(this);
        MyApplication application = (MyApplication) getApplication();
        userId = application.getUserId_2();
        // From here on url ends in "&pageNum=", so each request just appends the page number.
        url += userId + "&pageNum=";
        View footerView = getLayoutInflater().inflate(R.layout.view_rc_footer, null);
        // The footer is added before setAdapter, which older Android versions require. It holds
        // the loading indicator shown while a further page loads.
        lvMy.addFooterView(footerView);
        llLoading = (LinearLayout) footerView.findViewById(R.id.ll_loading);
        queue = Volley.newRequestQueue(this);
        initController();
        list = new ArrayList<>();
        adapter = new MyPbAdapter(this, list, deleteController);
        lvMy.setAdapter(adapter);
        isLoading = true;
        controller.get(url + "1");
        setLoad();
    }

    /**
     * 初始话的控制
     */
    private void initController() {
        deleteController = new HolderController(this, Object.class, queue) {
            @Override
            public void success(Object o) {
                onRefresh();
            }
        };

        controller = new HolderController(this, MyPublish.class, queue) {
            @Override
            public void success(Object o) {
                llLoading.setVisibility(View.GONE);
                MyPublish info = (MyPublish) o;
                stopRefresh();
                isLoading = false;
                // pageNum counts the pages received. The first response moves it from 0 to 1, and
                // the scroll listener then asks for pageNum + 1, which is page 2.
                pageNum++;
                isLast = info.isLastPage();
                if (info.getList() != null && !info.getList().isEmpty()) {
                    llNoList.setVisibility(View.GONE);
                    list.addAll(info.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page shows the empty-state view only when it is the first page. An
                    // empty later page leaves the existing items visible.
                    if (info.isFirstPage()) {
                        llNoList.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failed() {
                // On failure the flags and the indicator are reset but pageNum is unchanged, so
                // the next qualifying scroll asks for the same page again.
                super.failed();
                stopRefresh();
                isLoading = false;
                llLoading.setVisibility(View.GONE);
            }
        };
        lvMy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits at position list.size(), so this check ignores taps on it.
                if (position < list.size()) {
                    Intent intent = new Intent(MyPbActivity.this, PDetailActivity.class);
                    intent.putExtra("id", list.get(position).getGoodsid());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 停止下拉刷新
     */
    private void stopRefresh() {
        if (rfMine.isRefreshing()) {
            rfMine.setRefreshing(false);
        }
    }

    /**
     * 设置滚动加载事件
     */
    private void setLoad() {
        lvMy.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int last = view.getLastVisiblePosition();
                // getCount includes the footer. With 10 items the count is 11, so loading starts
                // once position 8 or later is visible. This check runs only when the scroll state
                // changes, not on every scroll step.
                if (last >= view.getCount() - 3) {
                    if (!isLoading && !isLast) {
                        llLoading.setVisibility(View.VISIBLE);
                        isLoading = true;
                        controller.get(url + (pageNum + 1));
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Resetting pageNum to 0 lets the page-1 response bring it back to 1. Requests for this
        // url are handed to MyApplication.cancelRequests before the list is cleared, and isLoading
        // is set so scrolling cannot start another page meanwhile.
        pageNum = 0;
        MyApplication.cancelRequests(queue, url);
        list.clear();
        adapter.notifyDataSetChanged();
        isLoading = true;
        controller.get(url + "1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in init once the screen is destroyed.
        queue.stop();
    }
}
