/*
 * Shows a screen of cultural activities: a grid of activity areas sits in a header above a paged
 * list of activities, and both are filled from server requests started in onCreate. getArea
 * replaces the area list once. getList appends each page to acListInfos and advances pageNum, and
 * the scroll listener asks for the next page when the list comes to rest on its last row. The
 * isLoading and isLast flags are shared by the listener and the request callbacks; they hold back
 * a page request while one is pending or after the last page. Tapping an area opens CaAreaActivity
 * with its id and name, and tapping an activity opens CaDetailActivity with its id.
 */
package com.lordatia.ishequ.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.SqArea;
import com.lordatia.ishequ.model.response.SqhdList;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CAActivity extends RxActivity {

    private List<SqArea> acAreaInfos;//文化活动区域信息
    private List<SqhdList.ListBean> acListInfos;//文化活动

    private GridView gridView;
    private MyGridAdapter gridAdapter;
    private MyListAdapter listAdapter;

    /**
     * Number of pages loaded so far. It starts at 0, so the first successful getList(1) makes it 1
     * and the next request asks for page 2.
     */
    private int pageNum = 0;
    private boolean isLoading = false;//是否正在加载数据

    private boolean isLast = false;//是否是最后一页数据
    private ApiUtils apiUtils = ApiUtils.getInstance();

    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ca);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);

        // The lists and adapters are built before findUI and setAdapter, because each adapter's
        // getCount reads these lists as soon as it is attached.
        acAreaInfos = new ArrayList<>();
        acListInfos = new ArrayList<>();
        gridAdapter = new MyGridAdapter();
        listAdapter = new MyListAdapter();

        //初始化UI
        findUI();

        gridView.setAdapter(gridAdapter);
        listView.setAdapter(listAdapter);

        getArea();
        // Set before the first request so that a bottom scroll while page 1 is still pending does
        // not request a page as well.
        isLoading = true;
        getList(1);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // getCount includes the header row. For example, a header plus 10 activities gives
                // a count of 11, and the bottom counts as reached once position 10 is visible.
                if (scrollState == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {//滚动到了底部
                    if (!isLoading && !isLast) {
                        // The page is computed from pageNum rather than fixed; with pageNum at 1
                        // this requests page 2.
                        getList(pageNum+1);
                    }
                    isLoading = true;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(CAActivity.this, CaAreaActivity.class);
                // CaAreaActivity reads these extras as the area id sent with its page requests
                // (defaulting to 0) and as its title text.
                intent.putExtra("id", acAreaInfos.get(position).getActivityareaid());
                intent.putExtra("name", acAreaInfos.get(position).getActivityareaname());
                startActivity(intent);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(CAActivity.this, CaDetailActivity.class);
                // Position 0 is the header holding the grid, so subtracting one indexes
                // acListInfos; a tap on position 3 opens acListInfos.get(2).
                intent.putExtra("id", acListInfos.get(position-1).getActivityid());
                startActivity(intent);
            }
        });
    }

    /**
     * Asks for the area list once. A non-null result replaces the field reference instead of
     * copying into the list, which works because MyGridAdapter reads acAreaInfos through the outer
     * instance on every call. A null result leaves the empty list, so the grid stays blank.
     */
    private void getArea() {
        apiUtils.request(apiUtils.getAPI().sqArea(), this, new BaseObservable<List<SqArea>>(this) {
            @Override
            protected void success(List<SqArea> sqAreas) {
                if (sqAreas != null) {
                    acAreaInfos = sqAreas;
                    gridAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 获取列表推荐
     */
    private void getList(int page) {
        apiUtils.request(apiUtils.getAPI().sqhdList(page), this, new BaseObservable<SqhdList>(this) {
            @Override
            protected void success(SqhdList sqhdList) {
                // Cleared on every successful response, even one without a list, so scrolling can
                // try again. Without a list, pageNum and isLast stay as they were and the same
                // page is requested next time.
                isLoading = false;
                if (sqhdList.getList() != null) {
                    acListInfos.addAll(sqhdList.getList());
                    listAdapter.notifyDataSetChanged();
                    // isLast and pageNum change only after the rows are added. The next bottom
                    // scroll then computes the following page, or none if this was the last one.
                    isLast = sqhdList.isLastPage();
                    pageNum++;
                }
            }

            @Override
            protected void failed() {
                // A failed request only releases the flag. pageNum is unchanged, so the next
                // bottom scroll repeats the same page.
                isLoading = false;
            }
        });
    }

    /**
     * 初始化UI
     */
    private void findUI() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.tv_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CAActivity.this, MyAttendActivity.class);
                startActivity(intent);
            }
        });

        listView = (ListView) findViewById(R.id.lv_ac);
        // The header is inflated with no parent and holds the area grid. It is added here, before
        // onCreate calls setAdapter, because older Android versions of ListView require header
        // views to be added first.
        View topView = getLayoutInflater().inflate(R.layout.view_ac_area,null);
        gridView = (GridView) topView.findViewById(R.id.gv_area);
        listView.addHeaderView(topView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen's resume and pause to the analytics agent; the calls are paired
        // between onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Fills the area grid from acAreaInfos and reuses cells through ViewHolder, so findViewById
     * runs only when a cell is first inflated.
     */
    private class MyGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public MyGridAdapter() {
            inflater = LayoutInflater.from(CAActivity.this);
        }

        @Override
        public int getCount() {
            return acAreaInfos.size();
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
            ViewHolder viewholder;
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_volun_team, null);
                viewholder.riv = (RoundedImageView) convertView.findViewById(R.id.iv_pic);
                viewholder.tv = (TextView) convertView.findViewById(R.id.tv_main_gv_list);
                convertView.setTag(viewholder);
            }
            else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            // The picture is set again on every bind, because a recycled cell still shows the
            // previous area's image.
            ImageUtils.loadImage(CAActivity.this, acAreaInfos.get(position).getActivityareapic(), viewholder.riv, 90, 90);
            viewholder.tv.setText(acAreaInfos.get(position).getActivityareaname());
            return convertView;
        }
    }

    /**
     * 存放控件 的ViewHolder
     */
    private class ViewHolder {
        RoundedImageView riv;
        TextView tv;
    }

    /**
     * Draws each activity in one of two layouts: one picture when there is no usable second
     * picture, three pictures otherwise. getViewTypeCount lets the ListView recycle rows only
     * within the same layout.
     */
    private class MyListAdapter extends BaseAdapter {

        final int VIEW_TYPE = 2;
        final int TYPE_1 = 0;
        final int TYPE_2 = 1;

        private LayoutInflater inflater;

        public MyListAdapter() {
            inflater = LayoutInflater.from(CAActivity.this);
        }

        @Override
        public int getCount() {
            return acListInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return acListInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // A second picture counts as present only when it is non-null, non-empty and not the
            // literal text "null". For example, a value of "null" gives the one-picture layout.
            String pic2 = acListInfos.get(position).getActivitypic2();
            if (pic2 != null && !pic2.isEmpty() && !"null".equals(pic2)) {
                return TYPE_2;
            }
            else {
                return TYPE_1;
            }
        }

        @Override
        public int getViewTypeCount() {
            // This must equal the number of distinct values getItemViewType returns (0 and 1), or
            // a recycled row could carry the other layout's holder.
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
                // The tag cast holds because, with two view types declared, the ListView hands
                // back only a row that was created for the same type.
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
                    ImageUtils.loadImage(CAActivity.this, acListInfos.get(position).getActivitypic1(), viewHolder1.iv, 300, 150);
                    viewHolder1.tvTitle.setText(acListInfos.get(position).getActivitytitle());
                    String time1 = acListInfos.get(position).getActivitytime();
                    // Keeps only the first ten characters of the time. A 19-character timestamp is
                    // shown as its first 10 characters, and shorter values are shown whole.
                    if (time1.length() > 10) time1 = time1.substring(0, 10);
                    viewHolder1.tvFrom.setText(time1);
                    // The string concatenation turns the click count into text with a leading
                    // space.
                    viewHolder1.tvLook.setText(" "+acListInfos.get(position).getClickcount());
                    break;
                case TYPE_2:
                    // Fills all three pictures of the three-picture row. Only the second picture
                    // chose this layout; the third is not checked.
                    ImageUtils.loadImage(CAActivity.this, acListInfos.get(position).getActivitypic1(), viewHolder2.iv1, 150, 100);
                    ImageUtils.loadImage(CAActivity.this, acListInfos.get(position).getActivitypic2(), viewHolder2.iv2, 150, 100);
                    ImageUtils.loadImage(CAActivity.this, acListInfos.get(position).getActivitypic3(), viewHolder2.iv3, 150, 100);
                    viewHolder2.tvTitle.setText(acListInfos.get(position).getActivitytitle());
                    String time2 = acListInfos.get(position).getActivitytime();
                    if (time2.length() > 10) time2 = time2.substring(0, 10);
                    viewHolder2.tvFrom.setText(time2);
                    viewHolder2.tvLook.setText(" "+acListInfos.get(position).getClickcount());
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
