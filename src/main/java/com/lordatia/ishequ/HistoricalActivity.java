/*
 * Shows a paged, pull-to-refresh list of history entries, each drawn as a single image and
 * filtered by a year picked from a spinner. Picking a year or pulling down calls onRefresh, which
 * asks HistoryController for page 1. Pulling up calls onLoadMore for the next page. The controller
 * answers through getListSuccess or getFailed, and the isRefresh flag set before each request
 * decides whether the reply replaces infoList or is appended to it. Tapping a row opens one of
 * three destinations chosen by the entry's show type.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.controller.HistoryCallBack;
import com.lordatia.ishequ.controller.HistoryController;
import com.lordatia.ishequ.model.response.HistoryResponse;
import com.lordatia.ishequ.school.HisDetail2Activity;
import com.lordatia.ishequ.utils.Common;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//历史回声界面
public class HistoricalActivity extends Activity implements HistoryCallBack, XListView.IXListViewListener{

    private XListView listView;
    /**
     * Set just before each request so the callbacks know whether the reply answers a refresh
     * (replace) or a load-more (append); it starts true so the first reply replaces the list.
     */
    private boolean isRefresh = true;
    /**
     * Last page merged into infoList; only a successful load-more advances it, so after a failed
     * load-more the retry asks for the same page again.
     */
    private int pageNum = 1;
    private MyListAdapter myListAdapter;
    /**
     * Backing data for MyListAdapter; it is cleared only when a refresh reply succeeds.
     */
    private List<HistoryResponse.HistoryInfo> infoList;
    private RequestQueue queue;
    private HistoryController controller;
    private Spinner spinner;
    /**
     * Year filter sent with every list request; the empty string means no year filter.
     */
    private String requestYear = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historical);
        CommonUtils.setWindowStatusBarColor(this,R.color.red);
        // findUI must run before setTime and the adapter setup, because both use the spinner and
        // list view that it looks up.
        findUI();
        setTime();
        infoList = new ArrayList<>();
        myListAdapter = new MyListAdapter();
        listView.setAdapter(myListAdapter);
        listView.setXListViewListener(this);
        // The controller is created after setTime has attached the spinner listener; the spinner's
        // first selection callback arrives after onCreate returns, when the controller already
        // exists, and that callback starts the first load.
        queue = Volley.newRequestQueue(this);
        controller = new HistoryController(this,queue);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The clicked position is treated as one past the infoList index, so position - 1
                // picks the entry. Show type "1" opens HisDetail2Activity with the join count and
                // id, "2" hands the entry's app value to Common.mainListIntent, and any other type
                // opens HisDetailActivity with only the id.
                if (infoList.get(position - 1).getShowtype().equals("1")) {
                    intent.setClass(HistoricalActivity.this, HisDetail2Activity.class);
                    intent.putExtra("num", infoList.get(position - 1).getJoinnum());
                    intent.putExtra("id", String.valueOf(infoList.get(position - 1).getHistoryid()));
                    startActivity(intent);
                } else if (infoList.get(position - 1).getShowtype().equals("2")) {//app中列表
                    Common.mainListIntent(infoList.get(position - 1).getAppvalue(), HistoricalActivity.this);
                } else {//常用
                    intent.setClass(HistoricalActivity.this, HisDetailActivity.class);
                    intent.putExtra("id", String.valueOf(infoList.get(position - 1).getHistoryid()));
                    startActivity(intent);
                }
            }
        });
    }

    private void findUI() {
        findViewById(R.id.ll_history_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoricalActivity.this.finish();
            }
        });
        listView = (XListView) findViewById(R.id.xlv_history);
        spinner = (Spinner) findViewById(R.id.sp_time);
    }

    /**
     * Fills the spinner with years from 2017 up to the current year, newest first, behind a
     * leading all-years entry; for a current year of 2019 the list is [全部, 2019, 2018, 2017].
     */
    private void setTime(){
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);

        final List<String> years = new ArrayList<>();
        for (int i=2017; i<=nowYear; i++) {
            // Inserting each year at index 0 turns the ascending loop into newest-first order.
            years.add(0,String.valueOf(i));
        }
        years.add(0,"全部");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,years);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setTextColor(Color.WHITE);
                // Position 0 is the all-years entry and maps to the empty filter; any other
                // position sends that year string, and the refresh then reloads page 1 under the
                // new filter.
                requestYear = position == 0 ? "" : years.get(position);
                onRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //刷新
    @Override
    public void onRefresh() {
        // Set before the request so getListSuccess and getFailed treat the reply as a replacement
        // of the list.
        isRefresh = true;
        // Before page 1 is requested, MyApplication.cancelRequests is given the list endpoint
        // prefix, and any running load-more indicator is stopped because the refresh supersedes
        // it.
        MyApplication.cancelRequests(queue, Config.getInstance().getBaseDomin() + "history/historyactivitylist?page=");
        listView.stopLoadMore();
        controller.getList(1,requestYear);
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // Asks for the page after pageNum without changing pageNum; the counter moves only on
        // success, e.g. with pageNum 2 this asks for page 3 and getListSuccess then sets pageNum
        // to 3.
        isRefresh = false;
        controller.getList(pageNum + 1,requestYear);
    }

    @Override
    public void getListSuccess(HistoryResponse response) {
        // The empty-state view is hidden on every successful reply and shown again only when a
        // refresh returns no list.
        findViewById(R.id.ll_no).setVisibility(View.GONE);
        if (isRefresh){
            infoList.clear();
            pageNum = 1;
            listView.stopRefresh();
            // A null list on refresh means there is nothing to show, so the empty-state view
            // appears and load-more is disabled; otherwise load-more stays enabled unless the
            // server marks this page as the last.
            if (response.getInfoList() != null){
                infoList.addAll(response.getInfoList());
                if (response.isLast()){
                    listView.setPullLoadEnable(false);
                }else {
                    listView.setPullLoadEnable(true);
                }
            }else {
                findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
                listView.setPullLoadEnable(false);
            }
        }else {
            // A load-more reply counts as one page even when its list is null; on the last page a
            // toast is shown and load-more is turned off.
            pageNum = pageNum + 1;
            if (response.getInfoList() != null){
                infoList.addAll(response.getInfoList());
            }
            listView.stopLoadMore();
            if (response.isLast()){
                CommonUtils.toast(HistoricalActivity.this,"已加载全部");
                listView.setPullLoadEnable(false);
            }
        }
        // MyListAdapter reads infoList directly, so this redraw is needed after both the replace
        // path and the append path.
        myListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFailed(String error) {
        // Stops whichever indicator the failed request started, chosen by isRefresh; infoList and
        // pageNum are left unchanged.
        if (isRefresh){
            listView.stopRefresh();
        }else {
            listView.stopLoadMore();
        }
        CommonUtils.toast(HistoricalActivity.this,error);
    }

    /**
     * Keeps the row's image view in the row's tag so recycled rows skip the findViewById lookup.
     */
    private class ViewHolder{
        ImageView imageView;
    }

    /**
     * Each row shows only the entry's picture, and the row count follows infoList.
     */
    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MyListAdapter() {
            inflater = LayoutInflater.from(HistoricalActivity.this);
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means a fresh row must be inflated and given a holder; a recycled
            // row already carries its holder as the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_history, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_item_history);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The image is loaded on every bind, because a recycled row may still show another
            // entry's picture.
            ImageUtils.loadImage(HistoricalActivity.this,infoList.get(position).getPictureurl(),viewHolder.imageView);
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the Volley queue halts its dispatchers, so no further request runs after the
        // screen is gone.
        queue.stop();
    }

    @Override
    protected void onResume() {//友盟统计
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {//友盟统计
        super.onPause();
        // Ends the analytics page session that onResume began.
        MobclickAgent.onPause(this);
    }
}
