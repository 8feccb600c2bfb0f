/*
 * Shows a volunteer activity's details and its paged comment list, and lets the user like, comment
 * on and share it. teamId from the launching intent keys every request; getComment fills the list
 * header (name, time, like count, up to three pictures and texts) and the comments in one
 * response. isFresh decides whether a page replaces or extends infoList, and isLoading both blocks
 * overlapping paged loads and stops paged responses from rewriting the header. Commenting requires
 * real-name status, and a posted comment reloads page 1; sharing builds a link from the server's
 * activity id.
 */
package com.lordatia.ishequ.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.RealNameActivity;
import com.lordatia.ishequ.model.response.ZyzDetail;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.PicBrowseActivity;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailActivity extends RxActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private LinearLayout llRemark;
    private LinearLayout llShare;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvGood;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ListView listView;
    private TextView tvSubmit;
    private EditText editText;

    private String userId = "";
    /**
     * Highest comment page merged into infoList: reset to 1 on a fresh load and incremented once
     * per appended page.
     */
    private int page = 0;//评论当前页码
    private boolean isLoading = false;
    /**
     * Taken from the last comment response; once true, scrolling to the bottom requests nothing
     * more.
     */
    private boolean isLast = false;
    /**
     * True replaces infoList with the response's page; false appends to it.
     */
    private boolean isFresh = true;

    private int goodNum;//点赞数
    private boolean isAuth = true;
    /**
     * Server id of the activity, taken from the response and used only in the share link; teamId
     * from the intent is what the requests use.
     */
    private int activityId;
    private String shareTitle = "";
    private int teamId;

    private MyListAdapter myListAdapter;
    /**
     * One reusable list, cleared before each picture click so the browser receives just that
     * picture.
     */
    private ArrayList<String> picList;
    private List<ZyzDetail.ActivityremarkBean.ListBean> infoList;
    private ApiUtils apiUtils = ApiUtils.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        userId = ((MyApplication) getApplication()).getUserId_2();
        isAuth = ((MyApplication) getApplication()).isAuth();

        // Defaults to 0 when the intent carries no "id" extra.
        teamId = getIntent().getIntExtra("id", 0);
        findUI();
        infoList = new ArrayList<>();
        picList = new ArrayList<>();
        myListAdapter = new MyListAdapter();
        listView.setAdapter(myListAdapter);

        // Initial load: isFresh and isLoading start as true and false, so the header is filled and
        // page becomes 1.
        getComment(1);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当屏幕停止滚动时为滚动状态 SCROLL_STATE_IDLE
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (!isLoading && !isLast) {
                        isFresh = false;
                        getComment(page + 1);
                    }
                    // Set right after getComment returns, before its response arrives, so success
                    // sees true for this paged load and leaves the header untouched.
                    isLoading = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * The parameter shadows the field page, which is why success writes
     * ActivityDetailActivity.this.page.
     */
    private void getComment(int page) {
        apiUtils.request(apiUtils.getAPI().zyzDetail(teamId, page), this, new BaseObservable<ZyzDetail>(this) {
            @Override
            protected void success(ZyzDetail zyzDetail) {
                // Header fields are written only for loads started while isLoading was false, that
                // is, the first load and the reload after a comment.
                if (!isLoading && zyzDetail.getActivity() != null) {
                    ZyzDetail.ActivityBean vActivityInfo = zyzDetail.getActivity();
                    tvName.setText(vActivityInfo.getActivity_name());
                    tvTime.setText(vActivityInfo.getActivity_time());
                    goodNum = vActivityInfo.getGoodnum();
                    tvGood.setText(" 点赞" + goodNum);
                    activityId = vActivityInfo.getTeam_activity_id();
                    shareTitle = vActivityInfo.getActivity_name();

                    setImage(vActivityInfo.getActivity_pic(), iv1);
                    setImage(vActivityInfo.getActivity_pic2(), iv2);
                    setImage(vActivityInfo.getActivity_pic3(), iv3);
                    setText(vActivityInfo.getActivity_description(), tv1);
                    setText(vActivityInfo.getActivity_pic2description(), tv2);
                    setText(vActivityInfo.getActivity_pic3description(), tv3);
                }
                if (zyzDetail.getActivityremark() != null) {
                    isLast = zyzDetail.getActivityremark().isLastPage();
                    if (isFresh) {
                        ActivityDetailActivity.this.page = 1;
                        // The response's list object itself becomes infoList; the adapter reads
                        // the field on every call, so it sees the new list.
                        infoList = zyzDetail.getActivityremark().getList();
                    } else {
                        infoList.addAll(zyzDetail.getActivityremark().getList());
                        ActivityDetailActivity.this.page++;
                    }

                    myListAdapter.notifyDataSetChanged();
                    int overHieght = 0;
                    // On the last page an extra 400 is passed to the height helper; otherwise 0.
                    if (isLast) {
                        overHieght = 400;
                    }
                    CommonUtils.setListViewHeightBasedOnChildren(listView, overHieght);
                    // Only reached when the response carries a comment block; failed() also clears
                    // the flag so a later scroll can retry.
                    isLoading = false;
                }
            }

            @Override
            protected void failed(String s) {
                super.failed(s);
                isLoading = false;
            }
        });
    }

    private void findUI() {
        // The header is inflated without a parent, its views are looked up on headerView, and it
        // is attached to listView below, so it scrolls with the comments.
        View headerView = getLayoutInflater().inflate(R.layout.view_activtity_detail_header, null);
        llBack = (LinearLayout) findViewById(R.id.ll_history_back);
        llRemark = (LinearLayout) findViewById(R.id.ll_history_reply);
        llShare = (LinearLayout) findViewById(R.id.ll_his_share);
        tvSubmit = (TextView) findViewById(R.id.tv_his_reply);
        editText = (EditText) findViewById(R.id.et_his_com);

        tvGood = (TextView) findViewById(R.id.tv_activity_good);
        listView = (ListView) findViewById(R.id.lv_history_comment);

        tvName = (TextView) headerView.findViewById(R.id.tv_history_name);
        tvTime = (TextView) headerView.findViewById(R.id.tv_history_time);
        tv1 = (TextView) headerView.findViewById(R.id.tv_history_1);
        tv2 = (TextView) headerView.findViewById(R.id.tv_history_2);
        tv3 = (TextView) headerView.findViewById(R.id.tv_history_3);
        iv1 = (ImageView) headerView.findViewById(R.id.iv_history_1);
        iv2 = (ImageView) headerView.findViewById(R.id.iv_history_2);
        iv3 = (ImageView) headerView.findViewById(R.id.iv_history_3);

        listView.addHeaderView(headerView);
        llBack.setOnClickListener(this);
        llRemark.setOnClickListener(this);
        llShare.setOnClickListener(this);
        tvGood.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_his_share:
                // For example, activityId 12 gives the share domain followed by
                // "team_activity_id=12&flag=5".
                final String url = Config.getInstance().getBaseShareDomin() + "team_activity_id=" + activityId + "&flag=5";
                BottomMenu bottomMenu = new BottomMenu(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // btn1 and any unmatched id share with type 0; btn2 uses type 1.
                        int type = 0;
                        switch (v.getId()) {
                            case R.id.btn1:
                                type = 0;
                                break;
                            case R.id.btn2:
                                type = 1;
                                break;
                        }
                        CommonUtils.wxShare(ActivityDetailActivity.this, ((MyApplication) getApplication()).getIwxapi(),
                                shareTitle, url, type);
                    }
                });
                bottomMenu.setText("微信朋友圈", "微信好友");
                bottomMenu.show();
                break;
            case R.id.ll_history_back:
                finish();
                break;
            case R.id.ll_history_reply:
                if (isAuth) {
                    // Toggles the footer between the comment input with its submit button and the
                    // like and share controls.
                    if (editText.getVisibility() == View.VISIBLE) {
                        editText.setVisibility(View.GONE);
                        tvSubmit.setVisibility(View.GONE);
                        tvGood.setVisibility(View.VISIBLE);
                        llShare.setVisibility(View.VISIBLE);
                    } else {
                        editText.setVisibility(View.VISIBLE);
                        tvSubmit.setVisibility(View.VISIBLE);
                        tvGood.setVisibility(View.GONE);
                        llShare.setVisibility(View.GONE);
                    }
                } else {
                    Intent intent = new Intent(this, RealNameActivity.class);
                    intent.putExtra("main", 1);
                    startActivity(intent);
                    CommonUtils.toast(this, "您还未实名认证");
                }
                break;
            case R.id.tv_activity_good:
                sendGood();
                break;
            case R.id.tv_his_reply:
                String s = editText.getText().toString();
                // Only an empty string is rejected; text of spaces alone is sent.
                if (s.isEmpty()) {
                    CommonUtils.toast(this, "评论内容不能为空");
                } else {
                    remark(s);
                }
                break;
        }
    }

    private void sendGood() {
        apiUtils.request(apiUtils.getAPI().zyzDz(teamId), this, new BaseObservable<Object>(this) {
            @Override
            protected void success(Object o) {
                // The count is bumped locally on success rather than read back from the server.
                goodNum++;
                tvGood.setText(" 点赞" + goodNum);
                CommonUtils.toast(ActivityDetailActivity.this, "点赞成功");
            }
        });
    }

    private void remark(String value) {
        apiUtils.request(apiUtils.getAPI().zyzCom(teamId, value), this, new BaseObservable<Object>(ActivityDetailActivity.this) {
            @Override
            protected void success(Object o) {
                CommonUtils.toast(ActivityDetailActivity.this, "评论成功");
                // Reloads page 1 as a fresh load, replacing the comments and refreshing the
                // header, like count included.
                isFresh = true;
                getComment(1);
                editText.setText("");
            }
        });
    }

    private void setImage(final String s, ImageView iv) {
        // A missing or empty URL hides the view; otherwise the image loads at 1000 by 1000 and a
        // tap opens it alone in the picture browser at position 0.
        if (s == null || s.isEmpty()) {
            iv.setVisibility(View.GONE);
        } else {
            ImageUtils.loadImage(this, s, iv, 1000, 1000);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picList.clear();
                    picList.add(s);
                    Intent intent = new Intent(ActivityDetailActivity.this, PicBrowseActivity.class);
                    intent.putStringArrayListExtra("list", picList);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            });
        }
    }

    private void setText(String s, TextView tv) {
        if (s == null || s.isEmpty()) {
            tv.setVisibility(View.GONE);
        } else {
            String[] sl = s.split("&");
            String content = "";
            if (sl.length > 0) {
                for (int i = 0; i < sl.length; i++) {
                    if (i == 0) {
                        content += "　　" + sl[i];
                    } else {
                        content += "　　" + sl[i];
                    }
                }
            }
            tv.setText(content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page resume to the Umeng analytics agent; onPause reports the matching
        // pause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Supplies one row per comment in infoList; the header added in findUI is not counted here.
     */
    private class MyListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public MyListAdapter() {
            inflater = LayoutInflater.from(ActivityDetailActivity.this);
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
            // Inflates and caches the row's views only when no recycled row is available; recycled
            // rows reuse the ViewHolder stored in their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_history_comment, null);
                viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.riv_comment_list_head);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_comment_list_name);
                viewHolder.tvFrom = (TextView) convertView.findViewById(R.id.tv_comment_list_from);
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_comment_list_content);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_comment_list_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Avatar is loaded at 80 by 80 from the comment's image URL.
            ImageUtils.loadImage(ActivityDetailActivity.this, infoList.get(position).getScanfile_url(),
                    viewHolder.ivHead, 80, 80);
            viewHolder.tvName.setText(infoList.get(position).getUsername());
            viewHolder.tvFrom.setText(infoList.get(position).getAreaname());
            viewHolder.tvContent.setText(infoList.get(position).getRemarkvalue());
            viewHolder.tvTime.setText(infoList.get(position).getSystime());

            return convertView;
        }
    }

    private class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvFrom;
        TextView tvContent;
        TextView tvTime;
    }
}
