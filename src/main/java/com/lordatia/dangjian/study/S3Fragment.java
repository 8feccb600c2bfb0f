/*
 * Shows a course's comments in a ListView that loads page by page from the server. setParams must
 * come before onCreateView, which builds the list, its adapter and the controller in init and asks
 * for page 1. When scrolling stops at the last row, the next page is asked for unless a request is
 * pending or the last reply said it was the last page. Each reply appends its items and advances
 * pageNum; refresh empties the list and starts again from page 1. The add button opens
 * StudyComActivity with type 0.
 */
package com.lordatia.dangjian.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lordatia.dangjian.R;
import com.lordatia.dangjian.adapter.SComAdapter;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.SComInfo;
import com.lordatia.dangjian.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class S3Fragment extends Fragment {
    private Activity activity;
    private ListView listView;
    private BaseController controller;
    private SComAdapter adapter;
    private List<SComInfo.ListBean> list;

    /**
     * Replaced in init by a url that already ends in the course id and "&page=".
     */
    private String url = Config.getInstance().getBaseUrl() + "jy/getsubjectcomment?uuid=";
    private String id;
    /**
     * Counts pages loaded: after page 1 arrives it is 1, so the next scroll asks for page 2.
     */
    private int pageNum = 0;
    private boolean isLoading = false;
    /**
     * Copied from each reply's isLastPage; once true, scrolling asks for no more pages.
     */
    private boolean isLast = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_styudy_3, container, false);
        listView = view.findViewById(R.id.lv_study3);
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, StudyComActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        init();

        return view;
    }

    /**
     * Must be called before the view is created, since init reads both values right away.
     */
    public void setParams(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    private void init() {
        // The id and "&page=" are added to the base url here, so every request only adds a page
        // number.
        url = Config.getInstance().getBaseUrl() + "jy/getsubjectcomment?uuid=" + id + "&page=";
        list = new ArrayList<>();
        adapter = new SComAdapter(activity, list);
        listView.setAdapter(adapter);
        controller = new BaseController<SComInfo>(activity, SComInfo.class) {
            @Override
            public void success(Object o) {
                // Clearing the flag here and in failed() lets the next scroll to the bottom make
                // another request.
                isLoading = false;
                pageNum++;
                SComInfo info = (SComInfo) o;
                isLast = info.isLastPage();
                list.addAll(info.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed() {
                isLoading = false;
            }
        };
        controller.get(url + "1");
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Fires only when scrolling has stopped and the last visible row is the list's
                // final row.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    if (!isLoading && !isLast)
                        controller.get(url + (pageNum + 1));
                    // Set whether or not a request went out. The success and failure callbacks
                    // clear it.
                    isLoading = true;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Needs init to have run, since it uses list, adapter and controller. Setting pageNum to 0
     * means the page-1 reply brings it back to 1.
     */
    public void refresh() {
        pageNum = 0;
        list.clear();
        adapter.notifyDataSetChanged();
        controller.get(url + "1");
    }
}
