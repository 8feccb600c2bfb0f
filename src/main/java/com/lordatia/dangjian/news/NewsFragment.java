/*
 * Shows a paged, pull-to-refresh news list for one category, held in type. A host calls setParams
 * before the fragment is shown, and onCreateView then builds the adapter and one shared controller
 * and requests page 1. Every response goes through the same success callback. A page-1 result ends
 * the refresh and hides or shows the empty view, while a later page ends load-more. The isLastPage
 * flag decides whether pull-up loading stays on. pageNum holds the next page to ask for; onRefresh
 * resets it and clears the list. Tapping a row opens NewDetailActivity with that item's uuid.
 */
package com.lordatia.dangjian.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.adapter.NewsAdapter;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.NewsInfo;
import com.lordatia.dangjian.utils.Config;
import com.lordatia.dangjian.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯界面
 */

public class NewsFragment extends Fragment implements XListView.IXListViewListener{


    Unbinder unbinder;
    @BindView(R.id.lv_news)
    XListView lvNews;

    /**
     * Category id sent as the type query parameter; it is saved across recreation because
     * setParams is not called again then.
     */
    private String type;
    private List<NewsInfo.ListBean> list;
    private NewsAdapter adapter;
    private Context context;
    private BaseController controller;
    private String url = Config.getInstance().getBaseUrl() + "news/getNewsListPage?";
    /**
     * Next page to request; 1 before the first response.
     */
    private int pageNum = 1;
    @BindView(R.id.ll_no_list)
    LinearLayout llNoList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the type only when setParams has not already set one.
        if (savedInstanceState != null && type == null) {
            type = savedInstanceState.getString("type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        list = new ArrayList<>();
        adapter = new NewsAdapter(getContext(), list);
        lvNews.setAdapter(adapter);
        // Load-more stays off until a response reports that more pages exist.
        lvNews.setPullLoadEnable(false);
        lvNews.setXListViewListener(this);
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(),NewDetailActivity.class);
                // Row positions are one ahead of list indexes: position 1 reads list item 0.
                intent.putExtra("id",list.get(i-1).getUuid());
                startActivity(intent);
            }
        });
        // The context comes from setParams, or from the fragment itself when setParams was not called.
        if (context == null) {
            context = getContext();
        }
        controller = new BaseController<NewsInfo>(context, NewsInfo.class) {
            @Override
            public void success(Object o) {
                NewsInfo info = (NewsInfo) o;
                if (info.getList() != null && info.getList().size() > 0) {
                    // Results are routed by the page number the server sends back, not by which
                    // call made the request.
                    if (info.getPageNumber() == 1) {
                        if (llNoList!=null)
                        llNoList.setVisibility(View.GONE);
                        lvNews.stopRefresh();
                    } else {
                        lvNews.stopLoadMore();
                    }
                    if (info.isLastPage()) {
                        lvNews.setPullLoadEnable(false);
                    } else {
                        lvNews.setPullLoadEnable(true);
                    }
                    // Example: page 1 arrives with items, pageNum becomes 2, and the next
                    // onLoadMore asks for page=2.
                    pageNum = pageNum + 1;
                    list.addAll(info.getList());
                }else {
                    // An empty page after the first changes nothing but the adapter refresh.
                    if (info.getPageNumber() == 1){
                        llNoList.setVisibility(View.VISIBLE);
                        lvNews.stopRefresh();
                    }
                }
                // Runs on every response, empty ones included, so a cleared list is redrawn too.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed() {
                // Both indicators are stopped, since the failed request may have been a refresh or
                // a load-more.
                super.failed();
                lvNews.stopLoadMore();
                lvNews.stopRefresh();
            }
        };
        controller.get(url+ "page=1&type=" + type);
    }

    public void setParams(String id, Context context) {
        type = id;
        this.context = context;
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Clearing before the new page 1 arrives keeps a refresh from appending copies of pages
        // already shown.
        list.clear();
        // Next, requests in the app's shared queue whose URL starts with this list endpoint and
        // contains this category's type parameter are cancelled, and then page 1 is requested
        // again.
        adapter.notifyDataSetChanged();
        ((MyApplication) getActivity().getApplication()).getQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return request.getUrl() != null && request.getUrl().startsWith(url) && request.getUrl().contains("&type=" + type + "&");
            }
        });
        lvNews.stopLoadMore();
        controller.get(url+ "page=1&type=" + type);
    }

    @Override
    public void onLoadMore() {
        // Uses pageNum as advanced by the last successful non-empty page.
        controller.get(url + "page=" + pageNum + "&type=" + type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
