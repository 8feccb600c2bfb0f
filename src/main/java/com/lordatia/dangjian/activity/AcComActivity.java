/*
 * Shows a paged comment list for the id in the "id" extra. It uses the activity comment endpoint
 * when the "type" extra is 0 or missing, and the news endpoint otherwise. One BaseController is
 * built in init and reused for the first load, pull-to-refresh and load-more; its callback appends
 * each page to the adapter's list and advances pageNum. Refresh resets the page counter and the
 * list before asking for page 1 again. The "num" extra is only displayed.
 */
package com.lordatia.dangjian.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.adapter.AcComAdapter;
import com.lordatia.dangjian.request.AcComInfo;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;
import com.lordatia.dangjian.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class AcComActivity extends Activity implements XListView.IXListViewListener {

    TextView tvTitle;
    TextView tvGood;
    XListView lvList;

    private AcComAdapter adapter;

    private List<AcComInfo.ListBean> list;

    private String url;
    private String url1 = Config.getInstance().getBaseUrl() + "activity/getActivityCommentPage?activityid=";
    private String url2 = Config.getInstance().getBaseUrl() + "news/getNewsCommentPage?newsid=";

    private BaseController controller;

    /**
     * Next page to request; it starts at 1 and grows by one after each non-empty page.
     */
    private int pageNum = 1;

    private String activityId;

    private int num;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_com);

        ButterKnife.bind(this);

        CommonUtils.setWindowStatusBarColor(this, R.color.red);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvGood = (TextView) findViewById(R.id.tv_good);
        lvList = (XListView) findViewById(R.id.lv_list);

        init();
    }

    private void init() {
        activityId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        num = getIntent().getIntExtra("num", 0);
        tvTitle.setText("活动评论");
        tvGood.setText("" + num);

        list = new ArrayList<>();
        adapter = new AcComAdapter(this, list);
        lvList.setAdapter(adapter);
        // Loading more stays off until a response says the fetched page is not the last.
        lvList.setPullLoadEnable(false);
        lvList.setXListViewListener(this);

        if (type == 0)
            url = url1;
        else
            url = url2;

        controller = new BaseController<AcComInfo>(this, AcComInfo.class) {

            @Override
            public void success(Object t) {
                AcComInfo info = (AcComInfo) t;
                if (info.getList()!=null&&info.getList().size() > 0) {
                    if (info.isFirstPage())
                        lvList.stopRefresh();
                    else
                        lvList.stopLoadMore();
                    if (info.isLastPage())
                        lvList.setPullLoadEnable(false);
                    else
                        lvList.setPullLoadEnable(true);
                    // Example: after page 1 arrives non-empty, pageNum becomes 2, so the next
                    // onLoadMore asks for page 2. An empty page leaves pageNum unchanged and only
                    // stops both indicators.
                    pageNum++;
                    list.addAll(info.getList());
                } else {
                    lvList.stopRefresh();
                    lvList.stopLoadMore();
                }
                adapter.notifyDataSetChanged();
            }
        };
        controller.get(url + activityId + "&page=1");

    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        // The prefix shared by every page URL of this list is handed to cancelRequests, along with
        // the app's request queue, before page 1 is requested again.
        MyApplication.cancelRequests(((MyApplication) getApplication()).getQueue(), url + activityId + "&page=");
        lvList.stopLoadMore();
        controller.get(url + activityId + "&page=1");
    }

    @Override
    public void onLoadMore() {
        controller.get(url + activityId + "&page=" + pageNum);

    }
}
