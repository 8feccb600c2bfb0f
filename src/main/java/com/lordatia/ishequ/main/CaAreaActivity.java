/*
 * Lists the cultural activities of one area in a pull-to-refresh list; the area's id and name
 * arrive as Intent extras from CAActivity. getList fetches one page for that area. It either
 * replaces infoList (refresh) or appends to it (load more), depending on the isRefresh flag that
 * onRefresh and onLoadMore set just before calling it. pageNum tracks the last page loaded, and
 * the server's last-page flag turns the load-more footer on or off. Tapping a row opens
 * CaDetailActivity with the activity's id.
 */
package com.lordatia.ishequ.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.SqhdList;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.XListView;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Acts as its own XListView listener, so the pull-down and pull-up gestures call onRefresh and
 * onLoadMore.
 */
public class CaAreaActivity extends RxActivity implements XListView.IXListViewListener{

    private XListView listView;
    private TextView tvName;
    private MyListAdapter adapter;

    /**
     * The last page loaded. Every refresh response resets it to 1, and every load-more response
     * raises it by one.
     */
    private int pageNum = 1;
    private boolean isRefresh = true;//是否是刷新
    private boolean isFull = false;//是否加载全部
    private int id;
    private String name = "";

    private ApiUtils apiUtils = ApiUtils.getInstance();
    /**
     * Holds the page requests, so a refresh can dispose one still in flight.
     */
    private CompositeDisposable pageDisposable = new CompositeDisposable();

    List<SqhdList.ListBean> infoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ca_area);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        // id defaults to 0 when the extra is absent, and it is sent with every page request.
        id = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");
        listView = (XListView) findViewById(R.id.lv_notice);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setText(name);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        infoList = new ArrayList<>();
        adapter = new MyListAdapter();
        // The first load runs with isRefresh still true, so it takes the replace branch and calls
        // stopRefresh.
        getList(1);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
                Intent intent = new Intent(CaAreaActivity.this, CaDetailActivity.class);
                // Subtracts one from the tapped position to index infoList, so position 1 opens
                // infoList.get(0).
                intent.putExtra("id", infoList.get(position-1).getActivityid());
                startActivity(intent);
            }
        });
    }

    private void getList(int page) {
        apiUtils.request(apiUtils.getAPI().sqhdList2(id, page), this, new BaseObservable<SqhdList>(this, pageDisposable) {
            @Override
            protected void success(SqhdList sqhdList) {
                if (sqhdList.getList() != null) {

                    // A refresh replaces the rows and resets pageNum, whatever page the list had
                    // reached. A load-more appends the rows and advances pageNum, for example from
                    // 2 to 3 once page 3 arrives.
                    if (isRefresh) {
                        pageNum = 1;
                        infoList.clear();
                        infoList.addAll(sqhdList.getList());
                        listView.stopRefresh();
                    }
                    else {
                        pageNum++;
                        infoList.addAll(sqhdList.getList());
                        listView.stopLoadMore();
                        // On the last page, a toast tells the user that everything has loaded and
                        // the footer is disabled.
                        if (sqhdList.isLastPage()) {
                            CommonUtils.toast(CaAreaActivity.this, "已加载全部");
                            listView.setPullLoadEnable(false);
                        }
                    }
                    isFull = sqhdList.isLastPage();
                    isFull = sqhdList.isLastPage();
                    // After either branch the footer follows the server flag, so a refresh that
                    // returns a page that is not the last turns loading back on after an earlier
                    // load-more had disabled it.
                    if (!isFull) {
                        listView.setPullLoadEnable(true);
                    }
                    else {
                        listView.setPullLoadEnable(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                else {
                    // With no list, the footer is disabled and only the indicator of the current
                    // gesture is stopped.
                    listView.setPullLoadEnable(false);
                    if (isRefresh) listView.stopRefresh();
                    else listView.stopLoadMore();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // A load-more still in flight is disposed, so its page cannot take the refresh branch. A
        // disposed request never reaches success, so its indicator is stopped here.
        pageDisposable.clear();
        listView.stopLoadMore();
        getList(1);
    }

    @Override
    public void onLoadMore() {
        // This must be set before getList, because the success callback reads it when the response
        // arrives. For example, with pageNum at 2 this requests page 3.
        isRefresh = false;
        getList(pageNum+1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Uses the same two-layout scheme as CAActivity's list adapter, reading infoList instead.
     */
    private class MyListAdapter extends BaseAdapter {

        final int VIEW_TYPE = 2;
        final int TYPE_1 = 0;
        final int TYPE_2 = 1;

        private LayoutInflater inflater;

        public MyListAdapter() {
            inflater = LayoutInflater.from(CaAreaActivity.this);
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int position) {
            return infoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // A second picture counts as present only when it is non-null, non-empty and not the
            // literal text "null"; anything else gives the one-picture layout.
            String pic2 = infoList.get(position).getActivitypic2();
            if (pic2 != null && !pic2.isEmpty() && !"null".equals(pic2)) {
                return TYPE_2;
            }
            else {
                return TYPE_1;
            }
        }

        @Override
        public int getViewTypeCount() {
            // This must equal the number of distinct values getItemViewType returns (0 and 1), so
            // that recycled rows keep a matching holder.
            return VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 viewHolder1 = null;
            ViewHolder2 viewHolder2 = null;
            int type = getItemViewType(position);
            if (convertView == null) {
                switch (type) {
                    case TYPE_1:
                        viewHolder1 = new ViewHolder1();
                        convertView = inflater.inflate(R.layout.item_notice_1, null);
                        viewHolder1.iv = (ImageView) convertView.findViewById(R.id.iv_pic);
                        viewHolder1.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_1);
                        viewHolder1.tvFrom = (TextView) convertView.findViewById(R.id.tv_from_1);
                        viewHolder1.tvLook = (TextView) convertView.findViewById(R.id.tv_look_1);
                        convertView.setTag(viewHolder1);
                        break;
                    case TYPE_2:
                        viewHolder2 = new ViewHolder2();
                        convertView = inflater.inflate(R.layout.item_notice_2, null);
                        viewHolder2.iv1 = (ImageView) convertView.findViewById(R.id.iv_pic_1);
                        viewHolder2.iv2 = (ImageView) convertView.findViewById(R.id.iv_pic_2);
                        viewHolder2.iv3 = (ImageView) convertView.findViewById(R.id.iv_pic_3);
                        viewHolder2.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_2);
                        viewHolder2.tvFrom = (TextView) convertView.findViewById(R.id.tv_from_2);
                        viewHolder2.tvLook = (TextView) convertView.findViewById(R.id.tv_look_2);
                        convertView.setTag(viewHolder2);
                        break;
                }
            }
            else {
                // The tag cast holds because, with two view types declared, a recycled row always
                // comes from the same type.
                switch (type) {
                    case TYPE_1:
                        viewHolder1 = (ViewHolder1) convertView.getTag();
                        break;
                    case TYPE_2:
                        viewHolder2 = (ViewHolder2) convertView.getTag();
                        break;
                }
            }

            switch (type) {
                case TYPE_1:
                    ImageUtils.loadImage(CaAreaActivity.this, infoList.get(position).getActivitypic1(), viewHolder1.iv, 100, 70);
                    viewHolder1.tvTitle.setText(infoList.get(position).getActivitytitle());
                    String time1 = infoList.get(position).getActivitytime();
                    // Keeps only the first ten characters of the time, so a 19-character timestamp
                    // is shown as its first 10 characters.
                    if (time1.length() > 10) time1 = time1.substring(0, 10);
                    viewHolder1.tvFrom.setText(time1);
                    viewHolder1.tvLook.setText(" "+infoList.get(position).getClickcount());
                    break;
                case TYPE_2:
                    // Fills all three pictures of the three-picture row. Only the second picture
                    // chose this layout; the first and third are not checked.
                    ImageUtils.loadImage(CaAreaActivity.this, infoList.get(position).getActivitypic1(), viewHolder2.iv1, 100, 70);
                    ImageUtils.loadImage(CaAreaActivity.this, infoList.get(position).getActivitypic2(), viewHolder2.iv2, 100, 70);
                    ImageUtils.loadImage(CaAreaActivity.this, infoList.get(position).getActivitypic3(), viewHolder2.iv3, 100, 70);
                    viewHolder2.tvTitle.setText(infoList.get(position).getActivitytitle());
                    String time2 = infoList.get(position).getActivitytime();
                    if (time2.length() > 10) time2 = time2.substring(0, 10);
                    viewHolder2.tvFrom.setText(time2);
                    viewHolder2.tvLook.setText(" "+infoList.get(position).getClickcount());
                    break;
            }

            return convertView;
        }
    }

    /**
     * 有一张图片的控件
     */
    private class ViewHolder1 {
        ImageView iv;
        TextView tvTitle;
        TextView tvFrom;
        TextView tvLook;
    }

    /**
     * 有三张图片的控件
     */
    private class ViewHolder2 {
        ImageView iv1, iv2, iv3;
        TextView tvTitle;
        TextView tvFrom;
        TextView tvLook;
    }
}
