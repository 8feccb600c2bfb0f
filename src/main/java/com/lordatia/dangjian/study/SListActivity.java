/*
 * Lists the items of one subject page by page in a pull-to-refresh XListView and opens
 * SDetailActivity for a tapped item. One shared controller handles every page request: it appends
 * each reply to list and advances pageNum. onRefresh resets to page 1 and clears the list, and
 * onLoadMore asks for the page held in pageNum. The empty-state layout appears only when the first
 * page comes back empty.
 */
package com.lordatia.dangjian.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.adapter.SListAdapter;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.SListInfo;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;
import com.lordatia.dangjian.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class SListActivity extends Activity implements XListView.IXListViewListener {

    @BindView(R.id.lv_study)
    XListView lvStudy;
    @BindView(R.id.ll_noList)
    LinearLayout llNoList;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private List<SListInfo.ListBean> list;
    private SListAdapter adapter;
    private String title;
    private String id;
    /**
     * Page URLs take the form url + id + "&page=" + n; onRefresh relies on this prefix without the
     * number.
     */
    private String url = Config.getInstance().getBaseUrl() + "jy/getsubject?uuid=";
    private BaseController controller;
    /**
     * Next page to request. It stays 1 until the first non-empty reply, then sits one past the
     * last page received.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slist);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        tvTitle.setText(title);
        list = new ArrayList<>();
        adapter = new SListAdapter(this, list);
        lvStudy.setAdapter(adapter);
        lvStudy.setXListViewListener(this);
        // Load-more stays off until a reply reports that more pages exist.
        lvStudy.setPullLoadEnable(false);
        lvStudy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(SListActivity.this, SDetailActivity.class);
                // Subtracts one because item positions here run one ahead of the indices in list.
                in.putExtra("id", list.get(position - 1).getUuid());
                in.putExtra("title", title);
                startActivity(in);
            }
        });
        controller = new BaseController<SListInfo>(this, SListInfo.class) {
            @Override
            public void success(Object data) {
                SListInfo info = (SListInfo) data;
                // Ends whichever gesture started this request: the refresh header for the first
                // page, the load-more footer otherwise.
                if (info.isFirstPage()) {
                    lvStudy.stopRefresh();
                } else {
                    lvStudy.stopLoadMore();
                }
                // For a non-empty page, load-more is enabled unless this is the last page, pageNum
                // advances and the items are appended. For example, a first reply of 10 items that
                // is not the last page leaves pageNum at 2 and the footer active.
                if (info.getList() != null && info.getList().size() > 0) {
                    if (info.isFirstPage()) {
                        llNoList.setVisibility(View.GONE);
                    }
                    if (info.isLastPage()) {
                        lvStudy.setPullLoadEnable(false);
                    } else {
                        lvStudy.setPullLoadEnable(true);
                    }
                    pageNum++;
                    list.addAll(info.getList());
                } else if (info.isFirstPage()) {
                    llNoList.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        };
        controller.get(url + id + "&page=" + 1);

    }

    @Override
    public void onRefresh() {
        // Resets paging and clears the rows at once, so old items do not stay on screen while page
        // 1 reloads.
        pageNum = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        // Passes the app's request queue and the page URL without its number to
        // MyApplication.cancelRequests before the new page 1 request.
        MyApplication.cancelRequests(((MyApplication) getApplication()).getQueue(), url + id + "&page=");
        // Also ends any load-more footer, since the list is starting over.
        lvStudy.stopLoadMore();
        controller.get(url + id + "&page=" + 1);
    }

    @Override
    public void onLoadMore() {
        // The last successful reply already advanced pageNum, so this asks for the next page.
        controller.get(url + id + "&page=" + pageNum);
    }
}
