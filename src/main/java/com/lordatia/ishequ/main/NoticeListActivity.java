/*
 * Shows a paged list of notices with pull-to-refresh and pull-to-load-more. `NoticeController`
 * fetches the pages on a Volley queue owned by this activity. Before each request, `onRefresh` and
 * `onLoadMore` set `isRefresh`. The callbacks use that flag to choose between replacing and
 * appending, and which indicator to stop. Tapping a row opens `NoticeFetailActivity` with that
 * notice's id. The adapter draws a one-picture or three-picture row depending on whether the
 * notice has a second picture.
 */
package com.lordatia.ishequ.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.NoticeController;
import com.lordatia.ishequ.model.response.NoticeDetailResponse;
import com.lordatia.ishequ.model.response.NoticeResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends Activity
        implements NoticeController.NoticeCallBack, XListView.IXListViewListener {
    private List<NoticeResponse.NoticeListInfo> infoList;
    private MyListAdapter adapter;
    private NoticeController noticeController;
    /**
     * Created in `onCreate` and stopped in `onDestroy`; every page request and every refresh
     * cancellation goes through it.
     */
    private RequestQueue queue;
    /**
     * Number of the last page shown. A refresh sets it to 1 and each appended page adds one.
     */
    private int pageNum = 1;
    /**
     * Chooses the path the next callback takes. It starts true so the first load in `onCreate`
     * replaces the empty list and stops the refresh indicator.
     */
    private boolean isRefresh = true;
    /**
     * Mirrors `isLast` of the latest successful page and controls whether pull-to-load stays
     * enabled.
     */
    private boolean isFull = false;
    private XListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        CommonUtils.setWindowStatusBarColor(this,R.color.red);

        listView = (XListView) findViewById(R.id.lv_notice);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        infoList = new ArrayList<>();
        adapter = new MyListAdapter();
        queue = Volley.newRequestQueue(this);
        noticeController = new NoticeController(this, queue);
        // Volley delivers the response later on the main thread, after the adapter and the
        // listener below have been set.
        noticeController.getList(1);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NoticeListActivity.this, NoticeFetailActivity.class);
                // List positions are one ahead of `infoList` indexes, so position 3 opens
                // `infoList.get(2)`.
                intent.putExtra("id", infoList.get(position - 1).getMessage_id());
                startActivity(intent);
            }
        });
    }

    /**
     * 下拉刷新或者上拉加载
     */
    @Override
    public void onRefresh() {
        // Set before the request is sent so the callback replaces the list instead of appending to
        // it.
        isRefresh = true;
        // A load-more still in flight is cancelled, so its page cannot take the refresh branch. A
        // cancelled request never reaches getListSuccess or getFailed, so its indicator is stopped
        // here.
        MyApplication.cancelRequests(queue, Config.getInstance().getBaseDomin() + "message/messagelist?");
        listView.stopLoadMore();
        noticeController.getList(1);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // Example: after pages 1 and 2 have been shown, `pageNum` is 2 and page 3 is requested.
        noticeController.getList(pageNum + 1);
    }

    @Override
    public void getListSuccess(NoticeResponse response) {
        // A response without a list leaves the data as it is and only disables pull-to-load.
        if (response.getInfoList() != null) {
            if (isRefresh) {
                // A refresh always restarts at page 1, whatever number of pages was loaded before.
                pageNum = 1;
                infoList.clear();
                infoList.addAll(response.getInfoList());
                listView.stopRefresh();
            } else {
                pageNum++;
                infoList.addAll(response.getInfoList());
                listView.stopLoadMore();
                // The toast appears only on a load-more that reaches the end, not on a refresh
                // that returns a single last page.
                if (response.isLast()) {
                    CommonUtils.toast(NoticeListActivity.this, "已加载全部");
                    listView.setPullLoadEnable(false);
                }
            }
            isFull = response.isLast();

            isFull = response.isLast();
            // Pull-to-load is turned on again whenever the latest page is not the last, so a
            // refresh re-enables it after an earlier end.
            if (!isFull)
                listView.setPullLoadEnable(true);
            else
                listView.setPullLoadEnable(false);
            adapter.notifyDataSetChanged();
        } else {
            listView.setPullLoadEnable(false);
        }
    }

    @Override
    public void getDetail(NoticeDetailResponse response) {

    }

    @Override
    public void getFailed(String msg) {
        CommonUtils.toast(NoticeListActivity.this, msg);
        // `isRefresh` still holds the kind of the failed request, which decides which indicator to
        // stop.
        if (isRefresh)
            listView.stopRefresh();
        else
            listView.stopLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatchers of this activity's own queue once the screen is gone.
        queue.stop();
    }

    private class ViewHolder1 {
        ImageView iv;
        TextView tvTitle;
        TextView tvFrom;
        TextView tvLook;
    }

    private class ViewHolder2 {
        ImageView iv1;
        ImageView iv2;
        ImageView iv3;
        TextView tvTitle;
        TextView tvFrom;
        TextView tvLook;
    }

    private class MyListAdapter extends BaseAdapter {
        /**
         * Two row layouts. Type values 0 and 1 must stay below `getViewTypeCount()` so that the
         * list recycles each row only into a row of the same type.
         */
        final int VIEW_TYPE = 2;
        final int TYPE_1 = 0;
        final int TYPE_2 = 1;

        private LayoutInflater inflater;

        public MyListAdapter() {
            inflater = LayoutInflater.from(NoticeListActivity.this);
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int i) {
            return infoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType = TYPE_1;
            String pic2 = infoList.get(position).getMessage_pic2();
            // A notice takes the three-picture layout only when `pic2` is non-null, non-empty and
            // not the literal text "null"; an empty string gives `TYPE_1`.
            if (pic2 != null && !pic2.isEmpty() && !"null".equals(pic2)) {
                viewType = TYPE_2;
            }
            return viewType;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder1 viewHolder1 = null;
            ViewHolder2 viewHolder2 = null;
            int type = getItemViewType(position);
            // Recycled views arrive only for rows of the same type, so the tag cast below matches
            // the holder created here.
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
            } else {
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
                    ImageUtils.loadImage(NoticeListActivity.this, infoList.get(position).getMessage_pic1(),
                            viewHolder1.iv, 300, 150);
                    viewHolder1.tvTitle.setText(infoList.get(position).getMessage_name());
                    String time1 = infoList.get(position).getMessage_time();
                    // Only the first 10 characters are shown, so a 19-character timestamp is cut
                    // to its first 10 characters. Shorter values are shown unchanged.
                    if (time1.length() > 10)
                        time1 = time1.substring(0, 10);
                    viewHolder1.tvFrom.setText(infoList.get(position).getSubdistrict_name()
                            + "     " + time1);
                    // A leading space separates the count from the view's icon or label text.
                    viewHolder1.tvLook.setText(" " + infoList.get(position).getView_number());
                    break;
                case TYPE_2:
                    ImageUtils.loadImage(NoticeListActivity.this, infoList.get(position).getMessage_pic1(),
                            viewHolder2.iv1, 100, 70);
                    ImageUtils.loadImage(NoticeListActivity.this, infoList.get(position).getMessage_pic2(),
                            viewHolder2.iv2, 100, 70);
                    ImageUtils.loadImage(NoticeListActivity.this, infoList.get(position).getMessage_pic3(),
                            viewHolder2.iv3, 100, 70);
                    viewHolder2.tvTitle.setText(infoList.get(position).getMessage_name());
                    String time2 = infoList.get(position).getMessage_time();
                    if (time2.length() > 10)
                        time2 = time2.substring(0, 10);
                    viewHolder2.tvFrom.setText(infoList.get(position).getSubdistrict_name() +
                            "     " + time2);
                    viewHolder2.tvLook.setText(" " + infoList.get(position).getView_number());
                    break;
            }
            return convertView;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent needs `onResume` and `onPause` called in pairs to time each session
        // on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
