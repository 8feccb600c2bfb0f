/*
 * Lists the user's activities page by page, with an optional keyword filter, and opens an
 * activity's detail screen on tap. Paging state (pages loaded, in-flight flag, last-page flag) is
 * shared by the scroll listener and the controller callbacks. A search resets the list and
 * counters and replaces the controller, and callbacks from a replaced controller are ignored, so
 * late responses for an old query cannot mix into the new list.
 */
package com.lordatia.dangjian.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.activity.AcDetailActivity;
import com.lordatia.dangjian.adapter.MyAcAdapter;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.MyActivity;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MyAcActivity extends Activity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_ac)
    ListView lvAc;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * init() appends the user id and "&page=" once; each request adds a page number and then the
     * search suffix.
     */
    private String url = Config.getInstance().getBaseUrl() + "my/myActivityApp?userid=";
    private String userId;

    private BaseController controller;
    /**
     * Either empty or "&querystr=" plus the URL-encoded keyword; added after the page number on
     * every request.
     */
    private String search = "";
    /**
     * Counts only pages that came back non-empty; the next request asks for pageNum + 1.
     */
    private int pageNum = 0;
    /**
     * Set before each request and cleared by a success or failure from the current controller, so
     * scrolling never starts a second fetch while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Taken from each current response; once true, scrolling makes no more requests until a search
     * resets the controller.
     */
    private boolean isLast = false;

    private MyAcAdapter acAdapter;
    private List<MyActivity.ListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ac);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        tvTitle.setText("我的活动");
        userId = ((MyApplication)getApplication()).getDangId();
        url+=userId+"&page=";

        list = new ArrayList<>();
        acAdapter = new MyAcAdapter(this, list);
        lvAc.setAdapter(acAdapter);
        initController();
        // The first page is fetched with no search suffix, since search is still empty here.
        isLoading = true;
        controller.get(url+"1");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void initController() {
        // Callbacks compare themselves with the controller field, which search() replaces, so only
        // the newest controller may change paging state or the list.
        controller = new BaseController<MyActivity>(this, MyActivity.class) {
            @Override
            public void success(Object result) {
                if (this != controller) {
                    return;
                }
                MyActivity info = (MyActivity) result;
                isLast = info.isLastPage();
                isLoading = false;
                // An empty or missing page leaves pageNum unchanged, so the next scroll asks for
                // the same page number again unless isLast was set.
                if (info.getList()!=null&&!info.getList().isEmpty()) {
                    pageNum++;
                    list.addAll(info.getList());
                    acAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failed() {
                if (this == controller)
                    isLoading = false;
            }
        };
        // Replaces any earlier scroll listener, since this method runs again on each search.
        lvAc.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more when the last visible row is within three of the end: with 20 rows, a
                // last visible position of 17 or more triggers page pageNum + 1.
                if (view.getLastVisiblePosition() >= view.getCount()-3) {
                    if (!isLoading&&!isLast) {
                        isLoading = true;
                        controller.get(url+(pageNum+1)+search);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        lvAc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyAcActivity.this, AcDetailActivity.class);
                // Positions index into list directly, which works because the ListView has no
                // header rows added here.
                intent.putExtra("id",list.get(position).getActivity_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Blank or whitespace-only input clears the filter; any other input is encoded as UTF-8 into
     * the query suffix.
     */
    private void search() {
        String search = etSearch.getText().toString();
        if (search.trim().isEmpty()) {
            this.search = "";
        } else {
            try {
                this.search = "&querystr="+ URLEncoder.encode(search,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Clearing the rows, resetting pageNum and swapping in a new controller before the request
        // keeps pages from the old query out of the new result.
        list.clear();
        pageNum = 0;
        acAdapter.notifyDataSetChanged();
        isLoading = true;
        initController();
        controller.get(url+"1"+this.search);
    }
}
