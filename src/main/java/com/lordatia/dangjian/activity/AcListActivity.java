/*
 * Lists activities page by page and opens AcDetailActivity with the tapped item's uuid. A single
 * BaseController handles the first load, refresh and load-more. Its callback appends each
 * non-empty page, advances pageNum, stops the matching indicator and enables load-more only when
 * the page is not the last. The list object is shared by the adapter and the click handler, so
 * items must be added and cleared through it and followed by notifyDataSetChanged.
 */
package com.lordatia.dangjian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.adapter.AcListAdapter;
import com.lordatia.dangjian.request.AcListInfo;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;
import com.lordatia.dangjian.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 党务活动列表
 *
 */

public class AcListActivity extends Activity implements XListView.IXListViewListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_ac)
    XListView lvAc;

    private AcListAdapter adapter;

    private List<AcListInfo.ListBean> list;

    private BaseController controller;

    private String url = Config.getInstance().getBaseUrl() + "activity/getActivityListPage?page=";

    private int pageNum = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_list);

        ButterKnife.bind(this);

        CommonUtils.setWindowStatusBarColor(this, R.color.red);

        init();
    }

    private void init() {

        tvTitle.setText("活动");

        list = new ArrayList<>();
        adapter = new AcListAdapter(this, list);
        lvAc.setAdapter(adapter);
        lvAc.setXListViewListener(this);
        lvAc.setPullLoadEnable(false);
        lvAc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(AcListActivity.this, AcDetailActivity.class);
                // The position is shifted by one before indexing, so row position 1 reads list
                // index 0.
                i.putExtra("id", list.get(position - 1).getUuid());
                startActivity(i);
            }
        });

        controller = new BaseController<AcListInfo>(this, AcListInfo.class) {

            @Override
            public void success(Object t) {
                AcListInfo info = (AcListInfo) t;
                if (info.getList()!=null&&info.getList().size() > 0) {
                    if (info.isFirstPage())
                        lvAc.stopRefresh();
                    else
                        lvAc.stopLoadMore();
                    if (info.isLastPage())
                        lvAc.setPullLoadEnable(false);
                    else
                        lvAc.setPullLoadEnable(true);
                    // Example: page 1 returns items and isLastPage is false, so pageNum becomes 2
                    // and load-more is enabled; the next onLoadMore requests page=2.
                    pageNum++;
                    list.addAll(info.getList());
                } else {
                    lvAc.stopRefresh();
                    lvAc.stopLoadMore();
                }
                adapter.notifyDataSetChanged();
            }
        };
        controller.get(url + "1");
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // The page URL prefix, without a page number, is given to cancelRequests with the app's
        // queue before page 1 is requested.
        MyApplication.cancelRequests(((MyApplication) getApplication()).getQueue(), url);
        lvAc.stopLoadMore();
        controller.get(url + "1");
        // The list is cleared after the page-1 request is issued. Its items are appended by the
        // success callback, which has to run after this clear for them to stay.
        list.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        controller.get(url + pageNum);

    }
}
