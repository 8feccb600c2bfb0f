/*
 * Shows a forum screen: a one-row, horizontally sized grid of sections, and below it a paged list
 * for the selected section. The grid is filled by getPlaint. Picking a grid cell runs onRefresh,
 * which clears both lists and loads page 1 through getListBySid; pulling up loads the next page.
 * Each response either carries sub-sections or topics, and the list view switches between the two
 * adapters to match. getCAStatus loads the selected section's join count, membership and posting
 * right, which drive the follow button and the floating send button. A "forum_refresh" broadcast
 * reloads the current section from page 1.
 */
package com.lordatia.ishequ.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.ishequ.MainActivity;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.RealNameActivity;
import com.lordatia.ishequ.adapter.GroupAdapter;
import com.lordatia.ishequ.adapter.GroupNewAdapter;
import com.lordatia.ishequ.controller.BaseController;
import com.lordatia.ishequ.forum.CommonPostActivity;
import com.lordatia.ishequ.forum.ForumDetailActivity;
import com.lordatia.ishequ.forum.GAListActivity;
import com.lordatia.ishequ.forum.MyJoinActivity;
import com.lordatia.ishequ.forum.RewardActivity;
import com.lordatia.ishequ.model.response.CaStatus;
import com.lordatia.ishequ.model.response.GropuNewList;
import com.lordatia.ishequ.model.response.PlaintInfo;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.IntentUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.lordatia.ishequ.utils.view.UploadingDialog;
import com.lordatia.ishequ.utils.view.XListView;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list's pull-to-refresh and load-more listener, and as the click handler for the
 * follow text and the send button.
 */
public class GroupFragment extends RxFragment implements XListView.IXListViewListener,View.OnClickListener {
    private GridView gridView;
    private RelativeLayout rlFollow;
    private XListView listView;
    private FloatingActionButton fabSend;
    private GroupAdapter groupAdapter;
    private GroupNewAdapter sectionAdapter;
    /**
     * Topic rows for groupAdapter; cleared on every refresh and appended to page by page.
     */
    private List<GropuNewList.TopicpageBean.ListBeanX> topicList;
    /**
     * Sub-section rows for sectionAdapter, kept the same way as topicList.
     */
    private List<GropuNewList.SsectionpageBean.ListBean> sectionList;
    /**
     * The section id fills %s and the page number fills %d; the user id is appended once, when the
     * fragment instance is built.
     */
    private String list_url = "ocbbs/getBBSsectionInfoNew?sid=%s&page=%d&clienttype=android&userinfoid="+ Config.getInstance().getUserId();
    // 当前页
    private int pageNum = 1;
    /**
     * Bumped by each onRefresh. Every request records the value it started under, and its
     * callbacks drop the response if the value has moved on, so a slow reply for an older section
     * or refresh can't append rows or advance pageNum.
     */
    private int listGeneration = 0;
    /**
     * Sections shown in the grid; an empty list until getPlaint succeeds, so onRefresh can test it
     * without a null check.
     */
    private List<PlaintInfo> plantInfos;
    private MyGridAdapter gridAdapter;
    private UploadingDialog uploadingDialog;
    // 当前位置
    private int choosePosition = 0;
    private ApiUtils apiUtils = ApiUtils.getInstance();
    private TextView tvNum;
    //是否实名认证
    private boolean isAuth = true;
    //是否可以发帖
    private boolean isSend = false;
    //是否加圈
    private boolean isFollow = false;
    /**
     * Id of the section that join, exit, getCAStatus and the send button act on; stays empty until
     * a section is chosen.
     */
    private String sid = "";
    private TextView tvFollow;
    private MyReceiver receiveBroadCast;
    private static final String REFRESH = "forum_refresh";
    /**
     * Holds the "isShow" flag that decides whether the forum guide may be requested from
     * MainActivity.
     */
    private SharedPreferences sharedPreferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fg_group, container, false);
        gridView = (GridView) contentView.findViewById(R.id.gv_area);
        listView = (XListView) contentView.findViewById(R.id.xlv);
        fabSend = (FloatingActionButton) contentView.findViewById(R.id.fab_send);
        rlFollow = (RelativeLayout) contentView.findViewById(R.id.rl_area);
        tvNum = (TextView) contentView.findViewById(R.id.tv_num);
        tvFollow = (TextView) contentView.findViewById(R.id.tv_follow);
        contentView.findViewById(R.id.iv_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toActivity(getActivity(), MyJoinActivity.class);
            }
        });

        // The cast assumes the app's Application subclass is MyApplication.
        isAuth = ((MyApplication) getActivity().getApplication()).isAuth();

        sharedPreferences = getActivity().getSharedPreferences("forum_guide", Context.MODE_PRIVATE);

        uploadingDialog = new UploadingDialog(getActivity());
        uploadingDialog.setCancelable(true);

        // Runs after all views are found, since init wires listeners onto them.
        init();

        return contentView;
    }

    /**
     * Builds empty lists and adapters, wires listeners and the refresh receiver, then starts the
     * section request.
     */
    private void init() {
        topicList = new ArrayList<>();
        sectionList = new ArrayList<>();
        sectionAdapter = new GroupNewAdapter(getActivity(),sectionList);
        groupAdapter = new GroupAdapter(getActivity(), topicList);
        plantInfos = new ArrayList<>();
        listView.setXListViewListener(this);
        // Load-more stays off until a response reports that its page is not the last one.
        listView.setPullLoadEnable(false);
        // The topic adapter is the default; getListBySid swaps adapters when page 1 of a response
        // arrives.
        listView.setAdapter(groupAdapter);

        tvFollow.setOnClickListener(this);
        fabSend.setOnClickListener(this);

        // onCreateView can run again on the same fragment when its view is rebuilt, so the old
        // receiver is dropped first to avoid two registrations firing onRefresh twice.
        if (receiveBroadCast != null) {
            getActivity().unregisterReceiver(receiveBroadCast);
        }
        receiveBroadCast = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH);
        getActivity().registerReceiver(receiveBroadCast, filter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // When posting is not allowed, the button stays hidden and scrolling does not
                // touch it.
                if (isSend) {
                    if (i == SCROLL_STATE_IDLE) {
                        fabSend.setVisibility(View.VISIBLE);
                    } else {
                        fabSend.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // Everything else on the screen waits on this request, as the list and grid both need
        // plantInfos.
        getPlaint();
    }

    /**
     * 获取圈子列表
     */
    private void getPlaint() {
        // Requests the section list, bound to this fragment's lifecycle through the RxFragment
        // passed as the second argument.
        apiUtils.request(apiUtils.getAPI().getPlaint(),
                this, new BaseObservable<List<PlaintInfo>>(getActivity()) {

                    @Override
                    protected void success(List<PlaintInfo> info) {
                        if (info != null) {
                            // The reply replaces the list wholesale, but the grid adapter is
                            // rebuilt below, so it sees the new list.
                            plantInfos = info;
                            // Refresh comes before setGridView; onRefresh itself returns early if
                            // the list is empty.
                            onRefresh();
                            setGridView();
                            // The selected section's status, as a tap on it loads it.
                            if (!plantInfos.isEmpty()) {
                                // choosePosition is kept across reloads, so this assumes the new
                                // list is at least as long as the index in use.
                                sid = plantInfos.get(choosePosition).getSid();
                                getCAStatus();
                            }

                            // The guide is only considered while this flag is unset or false.
                            boolean isShowForumGuide = sharedPreferences.getBoolean("isShow", false);

                            if(!isShowForumGuide){
                                boolean isAudio = false;

                                // Looks for any section with stype 1. For example, stypes 0, 1 and
                                // 0 make isAudio true.
                                for (PlaintInfo plaintInfo: plantInfos){
                                    if(plaintInfo.getStype() == 1){
                                        isAudio = true;
                                    }
                                }

                                // Needs the host activity to be MainActivity; the cast fails
                                // otherwise.
                                if(isAudio){
                                    ((MainActivity)getActivity()).setIsShowForumGuide(isAudio);
                                }
                            }
                        }
                    }

                    // Dismisses the loading dialog that a grid tap may have shown before this
                    // request failed.
                    protected void failed() {
                        super.failed();
                        uploadingDialog.dismiss();
                    }
                });
    }

    /**
     * Resets to page 1 of the selected section. With no sections yet it just ends the
     * pull-to-refresh animation.
     */
    public void onRefresh() {
        // Set to 0 because each accepted response adds one, so after page 1 arrives pageNum is 1
        // and load-more asks for page 2.
        pageNum = 0;
        // Must happen before the request so this request captures the new generation and older
        // ones become stale.
        listGeneration++;
        topicList.clear();
        sectionList.clear();
        groupAdapter.notifyDataSetChanged();
        sectionAdapter.notifyDataSetChanged();
        // 圈子列表尚未加载或为空
        if (plantInfos.isEmpty()) {
            listView.stopRefresh();
            return;
        }
        getListBySid(plantInfos.get(choosePosition).getSid(), 1);
    }

    /**
     * Assumes plantInfos is non-empty, which holds because load-more is only enabled after a
     * response for a section.
     */
    public void onLoadMore() {
        getListBySid(plantInfos.get(choosePosition).getSid(), pageNum + 1);
    }

    /**
     * Loads one page for a section and appends it to the list that matches the response's
     * "bbsOrSection" type.
     */
    private void getListBySid(String sid, final int page) {
        // Captured here so both callbacks can tell whether a newer refresh has superseded this
        // request.
        final int generation = listGeneration;
        BaseController.get1(getActivity(),
                String.format(list_url, sid, page),
                GropuNewList.class,
                new BaseController.Callback<GropuNewList>() {
                    @Override
                    public void success(GropuNewList info) {
                        if (generation != listGeneration) {
                            return;
                        }
                        if (uploadingDialog.isShowing()) {
                            uploadingDialog.dismiss();
                        }
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        listView.setVisibility(View.VISIBLE);
                        // Counts every accepted page, even an empty one, so pageNum tracks the
                        // last page received.
                        pageNum++;
                        // A "sectionlist" reply fills sectionList; any other value is treated as a
                        // topic page.
                        if(info.getBbsOrSection().equals("sectionlist")){
                            GropuNewList.SsectionpageBean sBean = info.getSsectionpage();
                            // Load-more is re-enabled only while the server says more pages
                            // follow.
                            listView.setPullLoadEnable(!sBean.isLastPage());
                            if(sBean.isFirstPage()){
                                listView.smoothScrollToPosition(0);
                            }
                            // Sub-section rows are drawn without dividers, while topic rows get a
                            // 1-pixel gray one below.
                            listView.setDivider(null);
                            if (sBean.getList() != null && !sBean.getList().isEmpty()) {
                                sectionList.addAll(sBean.getList());
                                sectionAdapter.notifyDataSetChanged();
                                if(sBean.isFirstPage()){
                                    // The adapter only swaps on a first page that has rows. An
                                    // empty first page leaves the previous, now cleared, adapter
                                    // in place.
                                    listView.setAdapter(sectionAdapter);
                                }
                                // Replaced on every page so the click handler matches the list
                                // currently shown.
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent it = new Intent(getActivity(), GAListActivity.class);
                                        // Row 0 of the list is not a data row, so the position is
                                        // shifted down by one to index sectionList.
                                        it.putExtra("sid", sectionList.get(position-1).getSid());
                                        it.putExtra("name", sectionList.get(position-1).getSname());
                                        startActivity(it);
                                    }
                                });
                            }
                        }else{
                            GropuNewList.TopicpageBean tBean = info.getTopicpage();
                            listView.setPullLoadEnable(!tBean.isLastPage());
                            listView.setDivider(new ColorDrawable(Color.GRAY));
                            listView.setDividerHeight(1);
                            if(tBean.isFirstPage()){
                                listView.smoothScrollToPosition(0);
                            }
                            if (tBean.getList() != null && !tBean.getList().isEmpty()) {
                                topicList.addAll(tBean.getList());
                                groupAdapter.notifyDataSetChanged();
                                if(tBean.isFirstPage()){
                                    // Swaps back to topics if the view was last showing
                                    // sub-sections.
                                    listView.setAdapter(groupAdapter);
                                }
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent it = new Intent(getActivity(), ForumDetailActivity.class);
                                        // Same one-row shift as the section list, here indexing
                                        // topicList.
                                        it.putExtra("tid", topicList.get(position-1).getTid());
                                        it.putExtra("type", topicList.get(position-1).getTbtype());
                                        startActivity(it);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // A stale failure is ignored too, so it can't stop the animation of a
                        // newer request.
                        if (generation != listGeneration) {
                            return;
                        }
                        if (uploadingDialog.isShowing()) {
                            uploadingDialog.dismiss();
                        }
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }
                });
    }

    /**
     * Handles the send button and the follow toggle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_send:
                if (isAuth) {
                    // One fixed section id opens RewardActivity instead of the common post screen.
                    if(sid.equals("010")){
                        Intent it = new Intent(getActivity(), RewardActivity.class);
                        startActivity(it);
                    }else{
                        Intent intent = new Intent(getActivity(), CommonPostActivity.class);
                        intent.putExtra("sid", sid);
                        // Sections with stype 1 also pass flag "b" and the section's voice time to
                        // the post screen.
                        if (plantInfos.get(choosePosition).getStype() == 1) {
                            intent.putExtra("b", true);
                            intent.putExtra("time", plantInfos.get(choosePosition).getVoicetime());
                        }
                        startActivity(intent);
                    }
                } else {
                    // An unverified user is sent to real-name verification, with "main" set to 1,
                    // instead of a post screen.
                    Intent it = new Intent(getActivity(), RealNameActivity.class);
                    it.putExtra("main", 1);
                    startActivity(it);
                    CommonUtils.toast(getActivity(), "您还未实名认证");
                }
                break;
            case R.id.tv_follow:
                // isFollow comes from the last getCAStatus result, so the tap leaves or joins
                // depending on what the button last showed.
                if (isFollow) {
                    exit();
                } else {
                    join();
                }
                break;
        }
    }

    /**
     * 加入圈子
     */
    private void join() {
        // Joins the current section, then reloads its status so the count and button text update.
        apiUtils.request(apiUtils.getAPI().jointeam(sid),
                this, new BaseObservable<String>(getActivity()) {

                    @Override
                    protected void success(String info) {
                        CommonUtils.toast(getActivity(), "加入成功");
                        // Only runs on success; on failure the button keeps its old state.
                        getCAStatus();
                    }
                });
    }

    /**
     * 退出圈子
     */
    private void exit() {
        // Leaves the current section, then reloads status in the same way as join.
        apiUtils.request(apiUtils.getAPI().exitteam(sid),
                this, new BaseObservable<String>(getActivity()) {

                    @Override
                    protected void success(String info) {
                        CommonUtils.toast(getActivity(), "取消成功");
                        getCAStatus();
                    }
                });
    }

    /**
     * Fetches status for the section in the sid field, so sid must be set before calling.
     */
    private void getCAStatus() {
        apiUtils.request(apiUtils.getAPI().getCAStatus(sid),
                this, new BaseObservable<CaStatus>(getActivity()) {

                    @Override
                    protected void success(CaStatus info) {
                        // A createtop of 0 means posting is allowed; any other value hides the
                        // send button.
                        if (info.getCreatetop() == 0) {
                            isSend = true;
                            fabSend.setVisibility(View.VISIBLE);
                        } else {
                            isSend = false;
                            fabSend.setVisibility(View.GONE);
                        }
                        String prefix = "该圈子已有";
                        SpannableStringBuilder builder = new SpannableStringBuilder(prefix + info.getJoinnum() + "人加入");
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                        // The red span covers exactly the join count. With prefix length 5 and a
                        // joinnum of "12", it spans characters 5 to 7.
                        builder.setSpan(redSpan, prefix.length(), prefix.length() + info.getJoinnum().length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvNum.setText(builder);
                        rlFollow.setVisibility(View.VISIBLE);
                        // A joinflay of 0 means the user is a member, so the button offers to
                        // leave.
                        if (info.getJoinflay() == 0) {
                            tvFollow.setText("取消");
                            isFollow = true;
                        } else {
                            tvFollow.setText("加入");
                            isFollow = false;
                        }
                    }
                });
    }

    /**
     * Sizes the grid as one row holding every section and installs the adapter and the tap
     * handler.
     */
    private void setGridView() {
        int size = plantInfos.size();
        int itemWidth = 80;
        int hNum = size;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        // Each column takes 80 dp plus 4 dp of room. For example, 5 sections at density 2 give 5 ×
        // 84 × 2 = 840 px wide, with 160 px columns.
        int gridviewWidth = (int) (hNum * (itemWidth + 4) * density);
        int itemWidth1 = (int) (itemWidth * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth1);
        // This spacing is in raw pixels, unlike the density-scaled widths above.
        gridView.setHorizontalSpacing(5);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per section keeps all of them on a single row; the parent is expected to
        // scroll it sideways.
        gridView.setNumColumns(hNum);

        gridAdapter = new MyGridAdapter();
        gridView.setAdapter(gridAdapter);

        // Tapping the already selected cell does nothing, so it never reloads.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (choosePosition != position) {
                    choosePosition = position;
                    gridAdapter.notifyDataSetChanged();

                    uploadingDialog.show();
                    // onRefresh reads choosePosition, already updated, to pick the section, while
                    // getCAStatus reads the sid field, which is set next.
                    onRefresh();
                    sid = plantInfos.get(position).getSid();
                    getCAStatus();
                }

            }
        });
    }

    /**
     * Draws one grid cell per section: image, name, and red text for the selected cell.
     */
    private class MyGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MyGridAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return plantInfos.size();
        }

        /**
         * Returns null and 0 because the tap handler works from the position alone.
         */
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
            ViewHolder viewHolder = null;
            // Recycled cells reuse the ViewHolder stored in their tag, so findViewById runs only
            // once per inflated cell.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_group_area_grid, null);
                viewHolder.riv = (RoundedImageView) convertView.findViewById(R.id.iv_head);
                viewHolder.tvArea = (TextView) convertView.findViewById(R.id.tv_area);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every field is set on each call, as a recycled cell still holds the values of its
            // previous position.
            ImageUtils.loadImage(getActivity(), plantInfos.get(position).getSspicpath(), viewHolder.riv);
            viewHolder.tvArea.setText(plantInfos.get(position).getSname());
            if (choosePosition == position) {
                viewHolder.tvArea.setTextColor(getActivity().getResources().getColor(R.color.red));
            } else {
                viewHolder.tvArea.setTextColor(getActivity().getResources().getColor(R.color.black));
            }
            return convertView;
        }

    }

    /**
     * Caches a grid cell's image and name views.
     */
    private class ViewHolder {
        RoundedImageView riv;
        TextView tvArea;

    }

    /**
     * Receives the "forum_refresh" action registered in init and reloads the current section.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init; null only if the view was never created.
        if (receiveBroadCast != null) {
            getActivity().unregisterReceiver(receiveBroadCast);
        }
    }
}
