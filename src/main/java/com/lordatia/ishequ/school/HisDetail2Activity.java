/*
 * Shows one history entry as a forum post, with paged comments below it and a carousel of related
 * entries at the bottom. onCreate binds the views and builds the list's header and two footers.
 * init then reads the history id from the intent and fetches the history list through a
 * Volley-backed controller. The first item of that list gives the topic id tid, which drives the
 * forum detail request. The detail callback fills the header and asks ApiUtils for comment page 1,
 * and the remaining items become clickable pager images with a dot indicator. pageNum, isLoading
 * and sidName are shared between the detail callback, getComment and the next-page footer.
 */
package com.lordatia.ishequ.school;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.CommentListAdapter;
import com.lordatia.ishequ.adapter.PicPageAdapter;
import com.lordatia.ishequ.controller.BaseCallBack;
import com.lordatia.ishequ.controller.BaseController;
import com.lordatia.ishequ.controller.ForumDetailCallBack;
import com.lordatia.ishequ.controller.ForumDetailController;
import com.lordatia.ishequ.forum.ForumDetailActivity;
import com.lordatia.ishequ.model.response.BbsComment;
import com.lordatia.ishequ.model.response.ForumDetailResponse;
import com.lordatia.ishequ.model.response.HelpDetailResponse;
import com.lordatia.ishequ.model.response.HisDeListResponse;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.Common;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.VoiceUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.lordatia.ishequ.utils.view.BottomMenu;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HisDetail2Activity extends Activity implements ForumDetailCallBack, BaseCallBack {

    /**
     * Entries from the history request. Index 0 supplies the topic shown here, and the later
     * entries fill the pager.
     */
    private List<HisDeListResponse.HisDeListInfo> hisList;
    private LinearLayout llBottom;
    private TextView tvNext;
    private RelativeLayout rlHis;
    private ViewPager viewPager;
    private LinearLayout vpLinearLayout;
    private RequestQueue queue;
    private ViewHolder viewHolder;
    /**
     * A relative path. The history id and user id are appended to it when the request is sent.
     */
    private String URL = "history/historyinfo?historyid=";
    private String userId;
    private ForumDetailController forumDetailController;
    private String shareTitle = "";
    private List<BbsComment.ListBean> bsrpageList;
    private CommentListAdapter listAdapter;
    /**
     * The last comment page that returned rows. The next-page footer requests pageNum + 1.
     */
    private int pageNum = 0;
    /**
     * The section name from the detail response. It is handed to the adapter with every page of
     * comments.
     */
    private String sidName = "";
    /**
     * Set while a comment request is running, so the footer cannot start an overlapping one.
     */
    private boolean isLoading = false;
    private VoiceUtils voiceUtils;
    /**
     * The topic id taken from the first history entry. It is used for the detail request, the
     * comment requests and the share link.
     */
    private int tid;
    private String hisId;
    private int joinNum;
    /**
     * Holds the comment subscriptions so onDestroy can cancel them.
     */
    private CompositeDisposable compositeDisposable;

    @BindView(R.id.lv_history)
    ListView lvHistory;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_detail2);
        // Binding must happen before findUI, because findUI adds the header and footers to
        // lvHistory, which is bound here.
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        // Created before init, since getComment subscribes into it.
        compositeDisposable = new CompositeDisposable();
        findUI();
        init();
    }

    private void findUI() {
        // The header and both footers are inflated without a parent and become header and footer
        // rows of the list. They are added here, before init sets the adapter.
        View view = getLayoutInflater().inflate(R.layout.view_forum_detail_header, null);
        viewHolder = new ViewHolder(view);
        View footerView = getLayoutInflater().inflate(R.layout.view_his_footer, null);
        tvNext = footerView.findViewById(R.id.tv_next);
        View footerView2 = getLayoutInflater().inflate(R.layout.view_his_footer2, null);
        llBottom = footerView2.findViewById(R.id.ll_bottom);
        rlHis = footerView2.findViewById(R.id.rl_his);
        viewPager = footerView2.findViewById(R.id.vp_his);
        vpLinearLayout = footerView2.findViewById(R.id.vll);
        lvHistory.addHeaderView(view);
        lvHistory.addFooterView(footerView);
        lvHistory.addFooterView(footerView2);
        // Turning off clipping on the pager and its parent lets the neighbouring pages show at the
        // sides. Those pages sit apart because of the 100-pixel page margin set below.
        viewPager.setClipChildren(false);
        rlHis.setClipChildren(false);
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
            }
        });
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(100);
        // On this screen the header shows the iv_over image and hides the report button.
        viewHolder.ivOver.setVisibility(View.VISIBLE);
        viewHolder.tvForumDetailReport.setVisibility(View.GONE);
        // Forward touches on the surrounding layout to the pager so side pages can be swiped
        rlHis.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
    }

    private void init() {
        hisId = getIntent().getStringExtra("id");
        // Reads the extras "id" and "num". If num is missing, the label shows 0.
        joinNum = getIntent().getIntExtra("num", 0);
        tvNum.setText("参与人数(" + joinNum + ")");
        userId = ((MyApplication) getApplication()).getUserId_2();
        voiceUtils = new VoiceUtils();
        // When a clip finishes, the adapter is told so it can reset its play state. The null check
        // covers the moment before listAdapter is created further down.
        voiceUtils.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listAdapter != null) {
                    listAdapter.playFinish();
                }
            }
        });
        queue = Volley.newRequestQueue(this);
        forumDetailController = new ForumDetailController(this, queue);
        // An anonymous controller whose getContent override parses the history list and starts
        // everything that depends on it.
        new BaseController(this, queue) {
            @Override
            public void getContent(String content) {
                super.getContent(content);
                HisDeListResponse response = new HisDeListResponse(content);
                if (response.getInfoList() != null && response.getInfoList().size() > 0) {
                    hisList = response.getInfoList();
                    // Example: showtype "1" with stopicid "57" gives tid 57. Any other showtype
                    // reads tid from appvalue instead. Its backslashes are stripped first, and it
                    // is then read as JSON of the form {"key":{"tid":...}}.
                    if (hisList.get(0).getShowtype().equals("1")) {
                        tid = Integer.valueOf(hisList.get(0).getStopicid());
                    } else {
                        String string = hisList.get(0).getAppvalue().replace("\\", "");
                        try {
                            JSONObject object = new JSONObject(string);
                            tid = Integer.valueOf(object.optJSONObject("key").optString("tid"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    forumDetailController.getForumDetail(tid, 1, userId);
                }

                // The carousel appears only when there are two or more entries, because entry 0 is
                // the current topic. For example, 4 entries give 3 pages and 3 dots.
                if (response.getInfoList() != null && response.getInfoList().size() > 1) {
                    List<ImageView> imageViewList = new ArrayList<>();
                    for (int i = 0; i < response.getInfoList().size(); i++) {
                        if (i != 0) {
                            ImageView iv = new ImageView(HisDetail2Activity.this);
                            ImageUtils.loadImage(HisDetail2Activity.this, response.getInfoList().get(i).getPicpath(), iv);
                            final HisDeListResponse.HisDeListInfo info = response.getInfoList().get(i);
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Showtype "2" hands appvalue to Common.mainListIntent. Any
                                    // other type opens ForumDetailActivity with stopicid as tid
                                    // and type 0.
                                    if (info.getShowtype().equals("2")) {
                                        Common.mainListIntent(info.getAppvalue(), HisDetail2Activity.this);
                                    } else {
                                        Intent intent = new Intent(HisDetail2Activity.this, ForumDetailActivity.class);
                                        intent.putExtra("tid", Integer.valueOf(info.getStopicid()));
                                        intent.putExtra("type", 0);
                                        startActivity(intent);
                                    }
                                }
                            });
                            imageViewList.add(iv);
                            // The adapter and the dot row are rebuilt after each image is added,
                            // so the last pass reflects the whole list.
                            viewPager.setAdapter(new PicPageAdapter(imageViewList));
                            setDot(response.getInfoList().size() - 1, 0);
                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // Pager position 0 holds entry 1, so the selected dot index is
                                    // simply the position.
                                    setDot(response.getInfoList().size() - 1, position);
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        }
                    }
                } else {
                    // With at most one entry there is nothing to page through, so the bottom
                    // carousel area is hidden.
                    llBottom.setVisibility(View.GONE);
                }

            }
        }.get(URL + hisId + "&userinfoid=" + userId);
        bsrpageList = new ArrayList<>();
        // The adapter is backed by bsrpageList. getComment appends to this same list and then
        // notifies the adapter.
        listAdapter = new CommentListAdapter(bsrpageList, "", this, voiceUtils);
        lvHistory.setAdapter(listAdapter);
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a comment request is in flight.
                if (!isLoading)
                    getComment(pageNum + 1, sidName);
            }
        });

    }

    @OnClick({R.id.ll_back, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_share:
                // Example: tid 42 gives the base share domain followed by "tid=42&flag=1".
                String url = Config.getInstance().getBaseShareDomin() + "tid=" + tid + "&flag=" + 1;
                final BottomMenu bottomMenu = new BottomMenu(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // btn1 maps to type 0 and btn2 maps to type 1. Any other id falls back to
                        // 0. The labels set below follow the same order.
                        int type = 0;
                        switch (v.getId()) {
                            case R.id.btn1:
                                type = 0;
                                break;
                            case R.id.btn2:
                                type = 1;
                                break;
                            default:
                                break;
                        }
                        // shareTitle stays empty until the detail response arrives.
                        CommonUtils.wxShare(HisDetail2Activity.this, ((MyApplication) getApplication()).getIwxapi(), shareTitle, url, type);
                    }
                });
                bottomMenu.setText("微信朋友圈", "微信好友");
                bottomMenu.show();
                break;
        }
    }

    /**
     * The pageNum parameter shadows the field. The field only moves forward when a page actually
     * returns rows.
     */
    public void getComment(final int pageNum, final String name) {
        isLoading = true;
        ApiUtils.getInstance().getAPI().getFroumCom(tid, Config.getInstance().getUserId(), pageNum, "")
                .compose(ApiUtils.getInstance().getSchedulersTransformer())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        isLoading = false;
                    }
                })
                .subscribe(new BaseObservable<BbsComment>(this, compositeDisposable) {
                    @Override
                    protected void success(BbsComment bbsComment) {
                        if (bbsComment != null && bbsComment.getList() != null && bbsComment.getList().size() > 0) {
                            // Example: after page 1 succeeds the field becomes 1, so the next
                            // footer tap requests page 2.
                            HisDetail2Activity.this.pageNum++;
                            bsrpageList.addAll(bbsComment.getList());
                            listAdapter.setParams(true, name);
                            listAdapter.notifyDataSetChanged();
                            if (bbsComment.isLastPage()) {
                                tvNext.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty or null page also hides the footer, which ends paging.
                            tvNext.setVisibility(View.GONE);
                        }
                    }
                });
    }


    @Override
    public void getDetailSuccess(ForumDetailResponse response) {
        // isLoading is cleared here as well as after comment requests.
        isLoading = false;
        ForumDetailResponse.ForumDetailInfo info = response.getForumDetailInfo();
        if (info != null) {
            shareTitle = info.getTtopic();
            ImageUtils.loadImage(HisDetail2Activity.this, info.getUserpicpath(), viewHolder.ivForumDetailHeadPic);
            viewHolder.tvForumDetailName.setText(info.getUsername());
            viewHolder.tvForumDetailFrom.setText("来自：" + info.getSidname());
            viewHolder.tvForumDetailTime.setText(info.getTtime());
            // The post body is passed through CommonUtils.getNewContent and loaded as HTML with no
            // base URL.
            viewHolder.wbForum.loadDataWithBaseURL(null, CommonUtils.getNewContent(info.getTcontents()), "text/html", "utf-8", null);
            CommonUtils.setWebView(HisDetail2Activity.this, viewHolder.wbForum);
            viewHolder.tvCom.setText("评论（" + info.getReplynum() + "）");
            viewHolder.tvLike.setText("" + info.getGoodcount());
            viewHolder.tvCollect.setText(info.getCollectnum() + "");
            // sidName is stored so the footer can pass the same name for later pages.
            sidName = info.getSidname();
            // Comments start at page 1 only after the detail arrives, because they need tid and
            // the section name.
            getComment(1, info.getSidname());
        }
    }

    @Override
    public void getHelpDetailSuccess(HelpDetailResponse response) {

    }

    @Override
    public void getDetailFailed(String msg) {
        // A failed detail request only clears the loading flag. Nothing else is shown to the user.
        isLoading = false;

    }

    @Override
    public void getSuccess() {

    }

    @Override
    public void getFailed(String msg) {
        // Failures reported through the BaseController callback are shown as a toast.
        CommonUtils.toast(this, msg);
    }

    //调整红点
    private void setDot(int length, int index) {
        // Clears the dot row and rebuilds length dots on every call. Example: setDot(3, 1) draws
        // three dots, with the second one as dot_2.
        vpLinearLayout.removeAllViews();
        for (int i = 0; i < length; i++) {
            ImageView ivDot = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
            // These values replace the 10 by 10 passed to the constructor, so each dot is 20 by 20
            // pixels with 5-pixel side margins.
            layoutParams.width = 20;
            layoutParams.height = 20;
            layoutParams.setMargins(5, 0, 5, 0);
            ivDot.setLayoutParams(layoutParams);
            if (index == i)
                ivDot.setImageResource(R.drawable.dot_2);
            else
                ivDot.setImageResource(R.drawable.dot_1);
            vpLinearLayout.addView(ivDot);
        }
    }

    /**
     * Holds the header view's widgets. The constructor fills them by binding against the inflated
     * header view.
     */
    static class ViewHolder {
        @BindView(R.id.iv_over)
        ImageView ivOver;
        @BindView(R.id.tv_forum_detail_report)
        TextView tvForumDetailReport;
        @BindView(R.id.tv_forum_detail_time)
        TextView tvForumDetailTime;
        @BindView(R.id.iv_forum_detail_head_pic)
        RoundedImageView ivForumDetailHeadPic;
        @BindView(R.id.tv_forum_detail_name)
        TextView tvForumDetailName;
        @BindView(R.id.tv_forum_detail_from)
        TextView tvForumDetailFrom;
        @BindView(R.id.tv_forum_detail_title)
        TextView tvForumDetailTitle;
        @BindView(R.id.wb_forum)
        WebView wbForum;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_collect)
        TextView tvCollect;
        @BindView(R.id.tv_com)
        TextView tvCom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the voice player, cancels any comment subscriptions and stops the Volley queue.
        voiceUtils.release();
        compositeDisposable.clear();
        queue.stop();
    }
}
