/*
 * Shows a course's notes in a ListView that loads page by page from the server. setParams must
 * come before onCreateView, which calls init to build the list, its adapter and the controller and
 * to ask for page 1. When scrolling stops at the last row, the next page is asked for unless a
 * request is pending. Each reply appends its items and advances pageNum; refresh empties the list
 * and starts again from page 1. The add button opens StudyComActivity with type 1.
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
import com.lordatia.dangjian.adapter.NoteAdapter;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.NoteInfo;
import com.lordatia.dangjian.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class S4Fragment extends Fragment {
    private ListView listView;
    private Activity activity;
    private NoteAdapter adapter;
    private BaseController controller;
    private List<NoteInfo.ListBean> list;
    /**
     * init appends the course id and "&page=" to this value, and each request then appends only a
     * page number.
     */
    private String url = Config.getInstance().getBaseUrl() + "jy/getsubjectnote?uuid=";
    private String id;
    /**
     * Counts pages loaded: after page 1 arrives it is 1, so the next scroll asks for page 2.
     */
    private int pageNum = 0;
    private boolean isLoading = false;
    /**
     * Read before each next-page request; nothing in this class assigns it.
     */
    private boolean isLast = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_4, container, false);
        listView = view.findViewById(R.id.lv_study4);
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, StudyComActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", 1);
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
        // Appends to the field's current value, so the result depends on url not having been
        // extended already.
        url = url + id + "&page=";
        list = new ArrayList<>();
        adapter = new NoteAdapter(activity, list);
        listView.setAdapter(adapter);
        controller = new BaseController<NoteInfo>(activity, NoteInfo.class) {
            @Override
            public void success(Object o) {
                // Clearing the flag here and in failed() lets the next scroll to the bottom make
                // another request.
                isLoading = false;
                pageNum++;
                NoteInfo info = (NoteInfo) o;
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
