/*
 * Shows one group section, named by the intent's "sid" and "name" extras, whose server pages hold
 * either child sections or topics. Each page response's bbsOrSection value picks which list and
 * adapter are filled and shown. getListBySid loads a page and counts successful responses in
 * pageNum. onRefresh empties both lists and starts again from page 1, and a "forum_refresh"
 * broadcast triggers the same refresh. getSidInfo separately decides whether the floating send
 * button appears and where it leads, and the subscriptions and receiver set up in onCreate are
 * released in onDestroy.
 */
package com.lordatia.ishequ.forum;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.RealNameActivity;
import com.lordatia.ishequ.adapter.GroupAdapter;
import com.lordatia.ishequ.adapter.GroupNewAdapter;
import com.lordatia.ishequ.controller.BaseController;
import com.lordatia.ishequ.model.response.GAListInfo;
import com.lordatia.ishequ.model.response.GropuNewList;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.view.XListView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组
 */

public class GAListActivity extends Activity implements XListView.IXListViewListener {

    /**
     * Page URL template filled by String.format with sid and page; the user id is appended when
     * the activity object is created, using Config's value at that moment.
     */
    private String list_url = "ocbbs/getBBSsectionInfoNew?sid=%s&page=%d&clienttype=android&userinfoid="+ Config.getInstance().getUserId();

    private LinearLayout llNo;
    private XListView listView;
    private FloatingActionButton btnSend;

    private GroupAdapter groupAdapter;
    private List<GropuNewList.TopicpageBean.ListBeanX> topicList;
    private GroupNewAdapter sectionAdapter;
    private List<GropuNewList.SsectionpageBean.ListBean> sectionList;
    /**
     * Passed to BaseObservable in getSidInfo and cleared in onDestroy.
     */
    private CompositeDisposable compositeDisposable;
    private String sid = "";
    private String name = "";
    /**
     * Count of pages loaded since the last refresh: 0 before any, raised on every successful
     * response, so the first page of a section makes it 1 and onLoadMore then asks for page 2.
     */
    private int pageNum = 0;
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galist);
        compositeDisposable = new CompositeDisposable();
        sid = getIntent().getStringExtra("sid");
        name = getIntent().getStringExtra("name");

        init();

        IntentFilter filter =new IntentFilter();
        filter.addAction("forum_refresh");
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregisterReceiver throws if the receiver was never registered.
        registerReceiver(mReceiver,filter);
    }

    private void init(){
        topicList = new ArrayList<>();
        sectionList = new ArrayList<>();
        groupAdapter = new GroupAdapter(this, topicList);
        sectionAdapter = new GroupNewAdapter(this, sectionList);
        llNo = (LinearLayout) findViewById(R.id.ll_no_post);
        listView = (XListView) findViewById(R.id.xlv);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        btnSend = (FloatingActionButton) findViewById(R.id.fab_send);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle.setText(name);

        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);

        // The topic adapter is attached first; getListBySid swaps in the section adapter when a
        // first page of sections arrives.
        listView.setAdapter(groupAdapter);

        // Section info and page 1 are requested together and handled independently of each other.
        getSidInfo();
        getListBySid(sid, 1);
    }

    private void getSidInfo(){
        ApiUtils.getInstance().getAPI().getSidInfo(sid,Config.getInstance().getUserId())
                .compose(ApiUtils.getInstance().getSchedulersTransformer()).subscribe(new BaseObservable<GAListInfo>(this,compositeDisposable) {
            @Override
            protected void success(GAListInfo gaListInfo) {
                // The send button shows only when bbsflag is 0 and bbschildflag is not 1, while
                // the click handler is installed whenever bbsflag is 0; for example, bbsflag 0
                // with bbschildflag 1 gives a hidden button that still has a listener.
                btnSend.setVisibility(gaListInfo.getBbsflag()==0 && gaListInfo.getBbschildflag()!=1?View.VISIBLE:View.GONE);
                if (gaListInfo.getBbsflag()==0){
                    toPublish(gaListInfo);
                }
            }
        });
    }

    private void toPublish(final GAListInfo gaListInfo){
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Real-name status is read from the application on every tap; unverified users go
                // to RealNameActivity with "main" set to 1.
                if (((MyApplication) getApplication()).isAuth()) {
                    // Section "010" opens RewardActivity without the sid; every other section
                    // opens CommonPostActivity with it.
                    if (sid.equals("010")){
                        Intent intent = new Intent(GAListActivity.this,RewardActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(GAListActivity.this, CommonPostActivity.class);
                        intent.putExtra("sid", sid);
                        if (gaListInfo.getStype() == 1) {
                            //如果是语音帖，获得语音长度
                            intent.putExtra("b",true);
                            intent.putExtra("time",gaListInfo.getVoicetime());
                        }
                        startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(GAListActivity.this, RealNameActivity.class);
                    intent.putExtra("main", 1);
                    startActivity(intent);
                    CommonUtils.toast(GAListActivity.this, "您还未实名认证");
                }
            }
        });
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents whose action is null or different are ignored; a match reloads from page 1.
            if (intent.getAction()!=null && intent.getAction().equals("forum_refresh")){
                onRefresh();
            }
        }
    };

    @Override
    public void onRefresh() {
        // Reset to 0, not 1, because the success of the page-1 request below raises it to 1, and
        // the empty-first-page check relies on that.
        pageNum = 0;
        // A page request still in flight is cancelled, so its rows are not added after the clear.
        MyApplication.cancelRequests(((MyApplication) getApplication()).getQueue(), Config.getInstance().getBaseDomin() + "ocbbs/getBBSsectionInfoNew?sid=" + sid + "&page=");
        // Both lists are emptied whichever adapter is attached, so a response of either kind
        // starts from nothing.
        topicList.clear();
        sectionList.clear();
        groupAdapter.notifyDataSetChanged();
        sectionAdapter.notifyDataSetChanged();
        getListBySid(sid, 1);
    }

    @Override
    public void onLoadMore() {
        getListBySid(sid, pageNum + 1);
    }

    /**
     * Fetches one page through BaseController.get1, parsed as GropuNewList; both success and
     * onError stop the refresh and load-more indicators.
     */
    private void getListBySid(String sid, int page){
        BaseController.get1(this, String.format(list_url, sid, page), GropuNewList.class, new BaseController.Callback<GropuNewList>() {
            @Override
            public void success(GropuNewList info) {
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setVisibility(View.VISIBLE);
                // Raised on every successful response, whichever page was asked for and even when
                // the page is empty.
                pageNum ++;

                if (info.getBbsOrSection().equals("sectionlist")){
                    //是下一层群组
                    GropuNewList.SsectionpageBean sBean = info.getSsectionpage();

                    // The no-posts view appears only when the first page since a refresh has no
                    // rows; a later empty page hides it.
                    if(pageNum == 1 && (sBean.getList() == null || sBean.getList().isEmpty())){
                        llNo.setVisibility(View.VISIBLE);
                    }else {
                        llNo.setVisibility(View.GONE);
                    }
                    listView.setDivider(null);
                    // Load-more stays on unless the server marks this page as the last.
                    listView.setPullLoadEnable(!sBean.isLastPage());
                    if (sBean.isFirstPage()){
                        listView.smoothScrollToPosition(0);
                    }

                    // An empty page returns here, after the placeholder and load-more state are
                    // set but before any adapter or click listener changes.
                    if(sBean.getList() == null || sBean.getList().isEmpty()){
                        return;
                    }
                    sectionList.addAll(sBean.getList());
                    sectionAdapter.notifyDataSetChanged();
                    if (sBean.isFirstPage()){
                        // The adapter is attached only for a first page; later pages just notify
                        // the one already in place.
                        listView.setAdapter(sectionAdapter);
                    }
                    // The listener is set again for each page; positions are one ahead, so
                    // position 1 opens the child section at index 0 in a new GAListActivity.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(GAListActivity.this, GAListActivity.class);
                            intent.putExtra("sid", sectionList.get(position-1).getSid());
                            intent.putExtra("name", sectionList.get(position-1).getSname());
                            startActivity(intent);
                        }
                    });
                } else {
                    //是帖子列表
                    GropuNewList.TopicpageBean tBean = info.getTopicpage();

                    if(pageNum == 1 && (tBean.getList() == null || tBean.getList().isEmpty())){
                        llNo.setVisibility(View.VISIBLE);
                    }else {
                        llNo.setVisibility(View.GONE);
                    }
                    // Topics get a gray divider 8 pixels high, while child sections use none.
                    listView.setDivider(new ColorDrawable(getResources().getColor(R.color.text_color_gray)));
                    listView.setDividerHeight(8);
                    listView.setPullLoadEnable(!tBean.isLastPage());
                    if (tBean.isFirstPage()){
                        listView.smoothScrollToPosition(0);
                    }

                    if(tBean.getList() == null || tBean.getList().isEmpty()){
                        return;
                    }

                    topicList.addAll(tBean.getList());
                    groupAdapter.notifyDataSetChanged();
                    if (tBean.isFirstPage()){
                        listView.setAdapter(groupAdapter);
                    }
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(GAListActivity.this, ForumDetailActivity.class);
                            // Position 1 opens the post of topicList.get(0), passing its tid and
                            // tbtype.
                            intent.putExtra("tid", topicList.get(position - 1).getTid());
                            intent.putExtra("type",topicList.get(position-1).getTbtype());
                            startActivity(intent);
                        }
                    });
                }

            }

            @Override
            public void onError() {
                // Only the indicators stop; pageNum stays, so the next pull-up retries the same
                // page.
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the subscriptions made through getSidInfo.
        compositeDisposable.clear();
        unregisterReceiver(mReceiver);
    }
}
