/*
 * Shows one forum section's posts as a pull-to-refresh, pull-to-load-more list. The section id
 * comes from the launching intent's "sid" extra. Pages are requested through
 * ForumListController.getPlantList, and the results are handled in success or failed, the
 * ForumListCallBack methods, which use isRefresh to decide whether a page fills the list after a
 * pull-down or is appended after a pull-up. pageNum records the last page shown and advances only
 * when a load-more succeeds. Each row can open its post, collect it through PostController, or
 * share it to WeChat. The request queue built in onCreate is stopped in onDestroy.
 */
package com.lordatia.ishequ.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.RealNameActivity;
import com.lordatia.ishequ.controller.ForumListCallBack;
import com.lordatia.ishequ.controller.ForumListController;
import com.lordatia.ishequ.controller.PostCallBack;
import com.lordatia.ishequ.controller.PostController;
import com.lordatia.ishequ.model.response.CollectPostResponse;
import com.lordatia.ishequ.model.response.ForumListResponse;
import com.lordatia.ishequ.model.response.ForumPlantResponse;
import com.lordatia.ishequ.model.response.MyPostResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.lordatia.ishequ.utils.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ForumListActivity extends Activity implements ForumListCallBack, XListView.IXListViewListener,PostCallBack,View.OnClickListener {

    private XListView xListView;
    private RequestQueue queue;
    private ForumListController forumListController;
    private MyListAdapter myListAdapter;
    /**
     * Backing list for MyListAdapter; rows are appended in success and removed only by onRefresh,
     * and row taps read it with the list position minus one.
     */
    private List<ForumListResponse.ForumListInfo> forumListInfos;
    private String sid = "";
    /**
     * Last page number shown: 1 after the first load, and raised by one only when a load-more
     * succeeds, so a failed load-more leaves it unchanged and the next pull-up asks for the same
     * page again.
     */
    private int pageNum = 1;
    private boolean isFull = false;
    /**
     * Set by onRefresh and onLoadMore before each request and read by success and failed to choose
     * which indicator to stop and whether to append or check for emptiness; it starts true so the
     * page requested in onCreate is handled as a refresh.
     */
    private boolean isRefresh = true;
    private PostController postController;
    private TextView tvSend,tvCommon,tvHelp;
    private LinearLayout llBack;
    /**
     * Real-name status copied from the application once in onCreate; onClick checks only this
     * copy, so a change made while this screen stays alive is not seen here.
     */
    private boolean isAuth = true;
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forum_list);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        userId = ((MyApplication) getApplication()).getUserId_2();
        isAuth = ((MyApplication) getApplication()).isAuth();
        sid = getIntent().getStringExtra("sid");
        findUI();
        // Load-more stays off until a first page arrives that is not marked as the last one.
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this);
        forumListInfos =  new ArrayList<>();
        queue = Volley.newRequestQueue(this);
        forumListController = new ForumListController(this, queue);
        // Page 1 is requested while isRefresh is still true, so its result goes down the refresh
        // branch of success.
        forumListController.getPlantList(sid, pageNum);
        postController = new PostController(this);
        myListAdapter = new MyListAdapter();
        xListView.setAdapter(myListAdapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ForumListActivity.this, ForumDetailActivity.class);
                // List positions are one ahead of the data index: tapping position 1 opens
                // forumListInfos.get(0) with that post's tid and tbtype.
                intent.putExtra("tid", forumListInfos.get(position - 1).getTid());
                intent.putExtra("type",forumListInfos.get(position-1).getTbtype());
                startActivity(intent);
            }
        });
    }

    private void findUI() {
        llBack = (LinearLayout) findViewById(R.id.ll_forum_list_back);
        xListView = (XListView) findViewById(R.id.xlv_forum_list);
        tvSend = (TextView) findViewById(R.id.tv_forum_send_post);
        tvCommon = (TextView) findViewById(R.id.tv_forum_send_common_post);
        tvHelp = (TextView) findViewById(R.id.tv_forum_send_help_post);
        llBack.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvCommon.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the back button and the three post buttons registered in findUI; the two posting
        // buttons send unverified users to RealNameActivity with "main" set to 1, plus a toast
        // saying they are not yet verified.
        switch (v.getId()){
            case R.id.ll_forum_list_back:
                finish();
                break;
            case R.id.tv_forum_send_common_post:
                if(isAuth){
                    Intent intent = new Intent(this,CommonPostActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, RealNameActivity.class);
                    intent.putExtra("main", 1);
                    startActivity(intent);
                    CommonUtils.toast(this,"您还未实名认证");
                }
                break;
            case R.id.tv_forum_send_help_post:
                if(isAuth){
                    Intent intent = new Intent(this,RewardActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, RealNameActivity.class);
                    intent.putExtra("main", 1);
                    startActivity(intent);
                    CommonUtils.toast(this,"您还未实名认证");
                }
                break;
            case R.id.tv_forum_send_post:
                // tvSend shows or hides the common and help buttons together, keyed on the common
                // button's current visibility.
                if(tvCommon.getVisibility() == View.VISIBLE){
                    tvCommon.setVisibility(View.GONE);
                    tvHelp.setVisibility(View.GONE);
                }else {
                    tvCommon.setVisibility(View.VISIBLE);
                    tvHelp.setVisibility(View.VISIBLE);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The list is emptied and redrawn at once, before the new page arrives, so a failed
        // refresh leaves the list empty.
        forumListInfos.clear();
        myListAdapter.notifyDataSetChanged();
        // Set back to 1 because page 1 is requested directly below rather than through pageNum.
        pageNum = 1;
        isRefresh = true;
        // A load-more still in flight is cancelled, so its page is not added after the clear. A
        // cancelled request never reaches success or failed, so its indicator is stopped here.
        MyApplication.cancelRequests(queue, Config.getInstance().getBaseDomin() + "ocbbs/getBBSsectionInfo?sid=" + sid + "&pageNum=");
        xListView.stopLoadMore();
        forumListController.getPlantList(sid, 1);

    }

    @Override
    public void onLoadMore() {
        // pageNum is not raised here; success raises it when the page arrives, so with pageNum at
        // 3 this asks for page 4, and pageNum becomes 4 only after success.
        isRefresh = false;
        forumListController.getPlantList(sid, pageNum + 1);
    }

    @Override
    public void success(ForumListResponse response) {
        // Refresh branch: the page fills the emptied list, and load-more is enabled only when the
        // response says more pages exist; a null list shows a no-data toast and keeps load-more
        // off.
        if(isRefresh){
            xListView.stopRefresh();
            if(response.getList() != null){
                forumListInfos.addAll(response.getList());
                if(response.isLastPage()){
                    xListView.setPullLoadEnable(false);
                }else {
                    xListView.setPullLoadEnable(true);
                }
            }else {
                CommonUtils.toast(ForumListActivity.this, "暂无数据");
                xListView.setPullLoadEnable(false);
            }
        }else {
            // pageNum advances even when the page's list is null, so the next pull-up asks for the
            // following page.
            pageNum ++;
            if(response.getList() != null){
                forumListInfos.addAll(response.getList());
            }
            xListView.stopLoadMore();
            // On the last page, load-more is switched off with an all-loaded toast; otherwise it
            // stays enabled from before.
            if(response.isLastPage()){
                CommonUtils.toast(ForumListActivity.this, "已加载全部");
                xListView.setPullLoadEnable(false);
            }
        }
        myListAdapter.notifyDataSetChanged();


    }

    @Override
    public void getPlantSuccess(ForumPlantResponse response) {

    }

    @Override
    public void failed(String message) {
        // Only the indicator of the request kind named by isRefresh is stopped; the list and
        // pageNum are left as they were.
        if(isRefresh){
            xListView.stopRefresh();
        }else {
            xListView.stopLoadMore();
        }
        CommonUtils.toast(ForumListActivity.this,message);
    }

    /**
     * Adapter over forumListInfos: getCount is the list size, and getView binds each row together
     * with its collect and share buttons.
     */
    class MyListAdapter extends BaseAdapter{
        private LayoutInflater inflater;

        public MyListAdapter(){
            inflater = LayoutInflater.from(ForumListActivity.this);
        }
        @Override
        public int getCount() {
            return forumListInfos.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Holder pattern: a new row inflates item_forum_list and caches its child views in its
            // tag, and a recycled row reuses them, so every field below must be set on each call
            // to replace values left from the row's earlier item.
            ViewHolder viewHolder = null;
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_forum_list, null);
                viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_forum_list_head_pic);
                viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_forum_list_show_pic);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_forum_list_name);
                viewHolder.tvFrom = (TextView) convertView.findViewById(R.id.tv_forum_list_from);
                viewHolder.tvTag = (TextView) convertView.findViewById(R.id.tv_forum_list_tag);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_forum_list_time);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_forum_list_title);
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_forum_list_content);
                viewHolder.tvReply = (TextView) convertView.findViewById(R.id.tv_forum_list_reply);
                viewHolder.rlCollect = (RelativeLayout) convertView.findViewById(R.id.rl_forum_list_collect);
                viewHolder.rlShare = (RelativeLayout) convertView.findViewById(R.id.rl_share);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ImageUtils.loadImage(ForumListActivity.this, forumListInfos.get(position).getScanfile_url(), viewHolder.ivHead);
            viewHolder.tvTitle.setText(forumListInfos.get(position).getTtopic());
            viewHolder.tvName.setText(forumListInfos.get(position).getUsername());
            viewHolder.tvFrom.setText("来自  " + forumListInfos.get(position).getSname());
            viewHolder.tvTag.setText(forumListInfos.get(position).getTbtypename() + " " + forumListInfos.get(position).getTstypename());
            viewHolder.tvTime.setText(forumListInfos.get(position).getTtime());
            viewHolder.tvContent.setText(forumListInfos.get(position).getTcontents());
            // The picture view shows the tpiclist image at 150 by 150 unless the field holds the
            // text "null"; in that case the view is hidden, so a recycled row drops its old
            // picture.
            if(!forumListInfos.get(position).getTpiclist().equals("null")){
                ImageUtils.loadImage(ForumListActivity.this, forumListInfos.get(position).getTpiclist(), viewHolder.ivPic, 150, 150);
                viewHolder.ivPic.setVisibility(View.VISIBLE);
            }else {
                viewHolder.ivPic.setVisibility(View.GONE);
            }
            viewHolder.tvReply.setText("评论(" + forumListInfos.get(position).getReplynum() + ")");
            // Listeners are replaced on every bind and capture this position, so a recycled row
            // acts on the item it now shows.
            final int itemPosition = position;
            viewHolder.rlCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The collect result comes back through the PostCallBack methods, where
                    // publishSuccess shows the collected toast.
                    postController.collectPost(queue, userId, forumListInfos.get(itemPosition).getTid());

                }
            });
            viewHolder.rlShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share link: the base share domain followed by the post's tid and flag=1.
                    String url = Config.getInstance().getBaseShareDomin() + "tid=" + forumListInfos.get(itemPosition).getTid() + "&flag=1";
                    BottomMenu bottomMenu = new BottomMenu(ForumListActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // btn1, labelled WeChat Moments below, maps to type 0, and btn2,
                            // WeChat friend, maps to type 1; any other id keeps 0.
                            int type= 0;
                            switch ( v .getId()){
                                case R.id .btn1:
                                    type = 0 ;
                                    break;
                                case R.id .btn2:
                                    type = 1 ;
                                    break;
                            }
                            CommonUtils.wxShare(ForumListActivity.this,
                                    ((MyApplication) getApplication()).getIwxapi(),forumListInfos.get(itemPosition).getTtopic(), url,type);

                        }
                    });
                    bottomMenu.setText("微信朋友圈", "微信好友");
                    bottomMenu .show();
                }
            });
            return convertView;
        }
    }

    class ViewHolder{
        ImageView ivHead, ivPic;
        TextView tvName, tvFrom, tvTag, tvTitle, tvContent, tvTime, tvReply;
        RelativeLayout rlCollect,rlShare;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in onCreate, so it dispatches no more requests once the screen
        // is gone.
        queue.stop();
    }

    @Override
    public void publishSuccess() {
        CommonUtils.toast(this,"收藏成功");
    }

    @Override
    public void getfailed(String s) {

    }

    @Override
    public void getMyPostSuccess(MyPostResponse response) {

    }

    @Override
    public void getCollectSuccess(CollectPostResponse response) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Starts the Umeng analytics session, which is paired with MobclickAgent.onPause in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
