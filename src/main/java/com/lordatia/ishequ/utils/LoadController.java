/*
 * Drives paged loading for a list screen: pull-to-refresh reloads from page 1, and reaching the
 * end of the list asks for the next page. Each successful reply is appended to the shared list and
 * its adapter is notified. Every request goes through one MyController whose callbacks update
 * pageNum, the footer spinner, the empty view and the last-page flag.
 */
package com.lordatia.ishequ.utils;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.utils.view.MyListView;

import java.util.List;

public class LoadController<T extends LoadController.LoadInterFace, E> implements SwipeRefreshLayout.OnRefreshListener {
    private MyListView listView;
    private LinearLayout llNo, llLoading;
    private List<E> list;
    private MyController controller;
    private Class<T> cls;
    // request body format, filled with the page number
    private String content;
    private BaseAdapter adapter;
    private SwipeRefreshLayout sp;
    /**
     * Counts the pages loaded so far, and a load asks for pageNum + 1. After two pages, the next
     * request is for page 3.
     */
    private int pageNum = 0;
    private String url;
    private Activity activity;

    /**
     * setContent must be called before any load or refresh. content is used as the format for
     * String.format, and a null format throws NullPointerException.
     */
    public LoadController(Activity activity, MyListView listView, LinearLayout llNo, SwipeRefreshLayout sp, Class<T> cls, List<E> list, BaseAdapter adapter, String url) {
        this.activity = activity;
        this.listView = listView;
        this.llNo = llNo;
        this.sp = sp;
        this.cls = cls;
        this.list = list;
        this.adapter = adapter;
        this.url = url;
        View footView = activity.getLayoutInflater().inflate(R.layout.view_rc_footer, null);
        listView.addFooterView(footView);
        llLoading = (LinearLayout) footView.findViewById(R.id.ll_loading);
        initController();
        listView.setLoadListener(new MyListView.OnLoadListener() {
            @Override
            public void load() {
                controller.post(url, String.format(content, pageNum + 1));
                llLoading.setVisibility(View.VISIBLE);
                listView.setLoading(true);
            }
        });
        sp.setOnRefreshListener(this);
    }

    public void setContent(String content) {
        this.content = content;
    }

    private void initController() {
        controller = new MyController<T>(activity, cls) {
            @Override
            public void success(Object o) {
                T info = (T) o;
                sp.setRefreshing(false);
                listView.setLoading(false);
                listView.setLast(info.isLastPage());
                llLoading.setVisibility(View.GONE);
                // pageNum advances only when a non-empty page arrives, so after an empty reply the
                // next load asks for the same page number.
                if (info.getList() != null && info.getList().size() > 0) {
                    pageNum++;
                    list.addAll(info.getList());
                    adapter.notifyDataSetChanged();
                    if (info.isFirstPage()) {
                        llNo.setVisibility(View.GONE);

                    }
                } else {
                    // An empty first page shows llNo, while an empty later page leaves the view as
                    // it was.
                    if (info.isFirstPage()) {
                        llNo.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failed() {
                // A failure leaves pageNum unchanged, so the next load retries the same page.
                super.failed();
                sp.setRefreshing(false);
                listView.setLoading(false);
                llLoading.setVisibility(View.GONE);
            }
        };
    }


    @Override
    public void onRefresh() {
        // Refresh resets the count to 0 and asks for page 1. The success that follows sets pageNum
        // back to 1.
        pageNum = 0;
        // A next-page request still in flight is cancelled, so its page is not appended after the
        // clear.
        MyApplication.cancelRequests(((MyApplication) activity.getApplication()).getQueue(), url);
        list.clear();
        adapter.notifyDataSetChanged();
        controller.post(url, String.format(content, 1));
        llLoading.setVisibility(View.VISIBLE);


    }

    /**
     * This is the contract the response class T must meet: the items plus first- and last-page
     * flags, which success reads on every reply.
     */
    public interface LoadInterFace<T> {
        List<T> getList();

        boolean isFirstPage();

        boolean isLastPage();
    }

    public interface LoadDt<T extends LoadInterFace> {
        T getInfo();
    }
}
