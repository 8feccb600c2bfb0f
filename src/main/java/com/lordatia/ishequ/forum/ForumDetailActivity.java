/*
 * Shows one forum post with its paged comment list and a composer for text and picture replies.
 * onCreate reads the post id and display flags from the intent, builds the Volley-based
 * controllers and requests the post detail. getDetailSuccess then fills the header through setView
 * and attaches the comment adapter. Comment pages come from an Rx API call. A pagination counter
 * and a generation counter keep pages in order and drop replies that arrive after the list was
 * reset. Like, collect, report, share, close-post, reward and voice-reply actions each go through
 * a controller or another activity and end in a callback that updates counters or reloads data.
 */
package com.lordatia.ishequ.forum;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.AddPicGridAdapter;
import com.lordatia.ishequ.adapter.CommentListAdapter;
import com.lordatia.ishequ.controller.BaseCallBack;
import com.lordatia.ishequ.controller.BaseController;
import com.lordatia.ishequ.controller.CommentCallBack;
import com.lordatia.ishequ.controller.CommentController;
import com.lordatia.ishequ.controller.CommonCallBack;
import com.lordatia.ishequ.controller.CommonController;
import com.lordatia.ishequ.controller.ForumDetailCallBack;
import com.lordatia.ishequ.controller.ForumDetailController;
import com.lordatia.ishequ.controller.PostCallBack;
import com.lordatia.ishequ.controller.PostController;
import com.lordatia.ishequ.model.request.CommentRequest;
import com.lordatia.ishequ.model.response.BbsComment;
import com.lordatia.ishequ.model.response.CollectPostResponse;
import com.lordatia.ishequ.model.response.ForumDetailResponse;
import com.lordatia.ishequ.model.response.HelpDetailResponse;
import com.lordatia.ishequ.model.response.MyPostResponse;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.PicBrowseActivity;
import com.lordatia.ishequ.utils.VoiceUtils;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.lordatia.ishequ.utils.view.MyListView;
import com.lordatia.ishequ.utils.view.MyWebView;
import com.lordatia.ishequ.utils.view.UploadingDialog;
import com.lordatia.ishequ.utils.view.ZhaoMuPayWindow;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Receives results from several controllers through the callback interfaces it implements. uriList
 * always ends with the add-picture placeholder, so the picture count is uriList.size() - 1.
 */
public class ForumDetailActivity extends Activity implements View.OnClickListener, ForumDetailCallBack, CommentCallBack, PostCallBack, CommonCallBack {
    private GridView gridView;
    private List<Uri> uriList;
    private AddPicGridAdapter addPicGridAdapter;
    private LinearLayout llAdd;
    private String mBasePath;
    /**
     * Set to 0 before each comment request, and commnetSuccess reads it to pick which toast to
     * show.
     */
    private int tag = 0;
    private Uri uri;
    private String mPath;
    private EditText editText;
    private CommentController commentController;
    private UploadingDialog uploadingDialog;
    private ForumDetailController forumDetailController;
    /**
     * Post id from the "tid" intent extra. It is used in every detail, comment, like, collect and
     * share request.
     */
    private int tid;
    private TextView tvName, tvFrom, tvTitle, tvTypeShow1, tvTypeShow2;
    private ImageView ivHead, iv1, iv2, iv3;
    private MyWebView webView;
    private TextView tvTime, tvCom, tvEnd, tvLike, tvCollect;
    /**
     * Backing list shared with commentListAdapter; it is cleared by refreshCom and appended to by
     * getComment.
     */
    private List<BbsComment.ListBean> bsrpageList;
    private CommentListAdapter commentListAdapter;
    private Button btnReply;
    /**
     * comType is the comment filter sent with each page request: "" for spinner position 0,
     * otherwise "0".
     */
    private String userId, comType = "";
    private MyListView listView;
    private VoiceUtils voiceUtils;
    private RelativeLayout rlTop;
    /**
     * Display mode from the "type" extra. setView and findUI branch on values 0 to 4.
     */
    private int type;
    private ArrayList<String> picList;
    private ForumDetailResponse.ForumDetailInfo forumDetailInfo;
    private RequestQueue queue;
    /**
     * Number of comment pages loaded so far, so the next page is pageNum + 1. It only advances
     * when a page actually arrives.
     */
    private int pageNum = 0;
    /**
     * Incremented by every refreshCom. A page response whose captured value no longer matches is
     * ignored.
     */
    private int comGeneration = 0;
    private PostController postController;
    private String shareTitle = "";
    private Spinner spinner;
    private CompositeDisposable compositeDisposable;
    private static final String REFRESH = "forum_detail";
    MyReceiver receiveBroadCast;
    private int likeNum = 0, collectNum = 0;
    private CommonController commonController;
    /**
     * Base of the like request; onClick appends the user id and "&tid=" plus the post id.
     */
    private static final String LIKE_URL = Config.getInstance().getBaseDomin() + "ocbbs/bbsgood?userinfoid=";
    /**
     * Comes from the "tag" extra; 1 marks the viewer as the post owner, which shows the close
     * control and allows rewards.
     */
    private int isMy;
    /**
     * Created anew in every setView, so it stays null until the first detail response arrives.
     */
    private ZhaoMuPayWindow payWindow;
    private boolean isReward = false;
    private String readContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPath is restored first so that a camera result can still find its file after the
        // activity is recreated.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("mPath");
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forum_detail);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        uploadingDialog = new UploadingDialog(this);
        // Folder on external storage where camera shots are written; it is created here if it is
        // missing.
        mBasePath = Environment.getExternalStorageDirectory().getPath() + "/aiishequ";
        File file = new File(mBasePath);
        if (!file.exists()) {
            file.mkdirs();// 创建文件夹
        }
        CommonUtils.getPermission(this);
        tid = getIntent().getIntExtra("tid", 0);
        type = getIntent().getIntExtra("type", 0);
        isMy = getIntent().getIntExtra("tag", 0);
        userId = ((MyApplication) getApplication()).getUserId_2();
        picList = new ArrayList<>();
        queue = Volley.newRequestQueue(this);
        commentController = new CommentController(this, queue);
        commonController = new CommonController(this, queue);
        forumDetailController = new ForumDetailController(this, queue);
        compositeDisposable = new CompositeDisposable();
        bsrpageList = new ArrayList<>();
        voiceUtils = new VoiceUtils();
        commentListAdapter = new CommentListAdapter(bsrpageList, "", this, voiceUtils);
        // The detail request is asynchronous. Its result comes back through getDetailSuccess,
        // which relies on the views that findUI below has already bound.
        forumDetailController.getForumDetail(tid, 1, userId);
        postController = new PostController(this);
        uriList = new ArrayList<>();
        findUI();
        Resources r = getResources();
        // An android.resource URI for the add icon. It sits as the last item of uriList, so the
        // grid always ends with an add cell.
        uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + r.getResourcePackageName(R.drawable.add_small_icon)
                + "/" + r.getResourceTypeName(R.drawable.add_small_icon)
                + "/" + r.getResourceEntryName(R.drawable.add_small_icon));
        uriList.add(uri);
        addPicGridAdapter = new AddPicGridAdapter(uriList, this);
        gridView.setAdapter(addPicGridAdapter);
        gridView.setOnItemClickListener(new MyItemClick());
        receiveBroadCast = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH);
        registerReceiver(receiveBroadCast, filter);
        // Scrolling to the end asks for the page after the last one loaded. Example: after two
        // pages pageNum is 2, so page 3 is requested.
        listView.setLoadListener(new MyListView.OnLoadListener() {
            @Override
            public void load() {
                getComment(pageNum + 1);
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the filter rebuilds the list from page 1, so pages of different filters
                // never mix.
                comType = position == 0 ? "" : "0";
                refreshCom();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * 获取评论
     *
     * @param pageNum
     */
    public void getComment(int pageNum) {
        // The generation is captured at request time so that a reply to an older filter or reset
        // can be recognised and dropped.
        final int generation = comGeneration;
        ApiUtils.getInstance().getAPI().getFroumCom(tid, Config.getInstance().getUserId(), pageNum, comType).
                compose(ApiUtils.getInstance().<BbsComment>getSchedulersTransformer()).
                subscribe(new BaseObservable<BbsComment>(this, compositeDisposable) {
                    @Override
                    protected void success(BbsComment bbsComment) {
                        if (generation != comGeneration) {
                            return;
                        }
                        // The counter advances only after a successful page, so a failed load
                        // leaves it unchanged and the same page is asked for next time.
                        ForumDetailActivity.this.pageNum++;
                        bsrpageList.addAll(bbsComment.getList());
                        commentListAdapter.notifyDataSetChanged();
                        // The last-page flag from the server tells the list whether to keep
                        // offering further loads.
                        listView.setLast(bbsComment.isLastPage());
                        listView.setLoading(false);
                    }
                });
    }


    /**
     * Restarts the comment list: clears pages, invalidates in-flight responses through
     * comGeneration, marks the list as loading and asks for page 1.
     */
    private void refreshCom() {
        pageNum = 0;
        comGeneration++;
        bsrpageList.clear();
        listView.setLoading(true);
        getComment(1);
    }

    /**
     * 获取控件，设置监听
     */
    private void findUI() {
        // The header view is inflated without a parent and added to the list as its header. Its
        // widgets must therefore be looked up through headerView, while the bottom composer is
        // looked up on the activity.
        View headerView = getLayoutInflater().inflate(R.layout.view_forum_detail_header, null);
        editText = (EditText) findViewById(R.id.et_forum_detail);
        Button btnAttend = (Button) findViewById(R.id.btn_forum_detail_attend);
        llAdd = (LinearLayout) findViewById(R.id.ll_forum_detail_add_pic);
        tvEnd = (TextView) headerView.findViewById(R.id.tv_my_forum_end);
        ivHead = (ImageView) headerView.findViewById(R.id.iv_forum_detail_head_pic);
        tvName = (TextView) headerView.findViewById(R.id.tv_forum_detail_name);
        tvFrom = (TextView) headerView.findViewById(R.id.tv_forum_detail_from);
        tvTitle = (TextView) headerView.findViewById(R.id.tv_forum_detail_title);
        tvLike = (TextView) headerView.findViewById(R.id.tv_like);
        tvCollect = (TextView) headerView.findViewById(R.id.tv_collect);
        webView = (MyWebView) headerView.findViewById(R.id.wb_forum);
        tvTime = (TextView) headerView.findViewById(R.id.tv_forum_detail_time);
        tvTypeShow1 = (TextView) headerView.findViewById(R.id.tv_forum_detail_type_show1);
        tvTypeShow2 = (TextView) headerView.findViewById(R.id.tv_forum_detail_type_show2);
        tvCom = (TextView) headerView.findViewById(R.id.tv_com);
        rlTop = (RelativeLayout) headerView.findViewById(R.id.rl_top);
        iv1 = (ImageView) headerView.findViewById(R.id.iv_1);
        iv2 = (ImageView) headerView.findViewById(R.id.iv_2);
        iv3 = (ImageView) headerView.findViewById(R.id.iv_3);
        spinner = (Spinner) headerView.findViewById(R.id.sp_type);
        btnReply = (Button) findViewById(R.id.btn_forum_detail_reply);
        gridView = (GridView) findViewById(R.id.gv_forum_detail_pic);
        listView = (MyListView) findViewById(R.id.xlv_forum_detail);
        listView.addHeaderView(headerView);
        findViewById(R.id.iv_forum_detail_add_pic).setOnClickListener(this);
        btnReply.setOnClickListener(this);
        findViewById(R.id.ll_forum_list_back).setOnClickListener(this);
        btnAttend.setOnClickListener(this);
        headerView.findViewById(R.id.tv_forum_detail_report).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        headerView.findViewById(R.id.iv_like).setOnClickListener(this);
        headerView.findViewById(R.id.iv_collect).setOnClickListener(this);
        // The attend button is shown only for types 1 and 2, which are the only types onClick
        // handles for it.
        if (type == 2 || type == 1) {
            btnAttend.setVisibility(View.VISIBLE);
        } else {
            btnAttend.setVisibility(View.GONE);
        }
        if (isMy == 1) {
            tvEnd.setVisibility(View.VISIBLE);
        }
        tvEnd.setOnClickListener(this);
        // When voice playback ends, the adapter is told to clear its playing state.
        voiceUtils.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (commentListAdapter != null) {
                    commentListAdapter.playFinish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_like:
                // On success commonSuccess adds one to the like count locally; the detail is not
                // reloaded.
                commonController.get(LIKE_URL + userId + "&tid=" + tid);
                break;
            case R.id.iv_collect:
                postController.collectPost(queue, userId, tid);
                break;
            case R.id.btn_forum_detail_attend:
                // Type 2 opens the question screen. Any other type shows the pay window, but only
                // once setView has created it.
                if (type == 2) {
                    Intent intent = new Intent(this, QuestionActivity.class);
                    intent.putExtra("id", tid);
                    startActivity(intent);
                } else {
                    if (payWindow != null) {
                        payWindow.show();
                    }
                }
                break;
            case R.id.btn_forum_detail_reply:
                // The button is disabled to block double submits. comment(), commentFailed and
                // commnetSuccess each turn it back on on their paths.
                btnReply.setEnabled(false);
                comment();
                break;
            case R.id.ll_forum_list_back:
                finish();
                break;
            //点击 + 事件
            case R.id.iv_forum_detail_add_pic:
                if (llAdd.getVisibility() == View.VISIBLE) {
                    llAdd.setVisibility(View.GONE);
                } else {
                    llAdd.setVisibility(View.VISIBLE);
                }
                break;
            //举报
            case R.id.tv_forum_detail_report:
                Intent intent = new Intent(this, ReportActivity.class);
                // Reads the id from the loaded detail, so this relies on getDetailSuccess having
                // run.
                intent.putExtra("tid", forumDetailInfo.getTid());
                startActivity(intent);
                break;
            //结帖
            case R.id.tv_my_forum_end:
                forumDetailController.endHelp(userId, tid);
                break;
            //share
            case R.id.ll_share:
                // The share link carries the post id and flag=1. The first menu button maps to
                // share type 0 and the second to type 1, matching the order the labels are set
                // below.
                final String url = Config.getInstance().getBaseShareDomin() + "tid=" + tid + "&flag=1";
                BottomMenu bottomMenu = new BottomMenu(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int type = 0;
                        switch (v.getId()) {
                            case R.id.btn1:
                                type = 0;
                                break;
                            case R.id.btn2:
                                type = 1;
                                break;
                        }
                        CommonUtils.wxShare(ForumDetailActivity.this, ((MyApplication) getApplication()).getIwxapi(),
                                shareTitle, url, type);
                    }
                });
                bottomMenu.setText("微信朋友圈", "微信好友");
                bottomMenu.show();
                break;
            // This view only gets this listener in setView when replytype is 4. The voice screen
            // returns with code 291, which triggers a comment refresh.
            case R.id.cv_attend:
                Intent intentVoice = new Intent(this, VoiceActivity.class);
                intentVoice.putExtra("type", forumDetailInfo.getVoicetype());
                intentVoice.putExtra("time", forumDetailInfo.getVoicetime());
                intentVoice.putExtra("title", forumDetailInfo.getTtopic());
                intentVoice.putExtra("sid", forumDetailInfo.getSid());
                intentVoice.putExtra("tid", tid);
                intentVoice.putExtra("read", readContent);
                startActivityForResult(intentVoice, 291);
                break;
        }
    }

    private void attendZhaoMu() {

    }

    /**
     * 发表评论事情
     */
    private void comment() {
        // The trimmed text decides whether the comment is empty, but the untrimmed text is what
        // gets sent.
        String content = editText.getText().toString().trim();
        String rpic = "";
        if (uriList.size() > 1) {
            // Stops before the last element, which is the add-icon placeholder, so only real
            // pictures are encoded.
            for (int i = 0; i < uriList.size() - 1; i++) {
                Bitmap bitmap = null;
                try {
                    bitmap = ImageUtils.getBitmapFormUri(this, uriList.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String s = ImageUtils.bitmapToBase64(bitmap);
                try {
                    s = URLEncoder.encode(s, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Each picture becomes Base64, is URL-encoded and gets a trailing comma. Example:
                // two pictures give "a,b,", and the trim below leaves "a,b".
                rpic += (s + ",");
            }
            rpic = rpic.substring(0, rpic.length() - 1);
        }
        if (content.isEmpty() && rpic.isEmpty()) {
            CommonUtils.toast(this, "评论内容不能为空");
            btnReply.setEnabled(true);
        } else if (forumDetailInfo == null) {
            btnReply.setEnabled(true);
        } else {
            CommentRequest commentRequest = new CommentRequest(rpic, forumDetailInfo.getTid(), editText.getText().toString(), userId, forumDetailInfo.getSid());
            commentController.comment(commentRequest);
            uploadingDialog.show();
            tag = 0;
        }
    }

    class MyListenner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn1:
                    // The album may add 4 - uriList.size() pictures. Example: one picture plus the
                    // placeholder gives size 2, so up to 2 more are allowed, for a total of 3.
                    Album.startAlbum(ForumDetailActivity.this, 101, 4 - uriList.size(), ContextCompat.getColor(ForumDetailActivity.this, R.color.red),
                            ContextCompat.getColor(ForumDetailActivity.this, R.color.red));
                    break;
                case R.id.btn2:
                    // The timestamped name gives each capture its own file. mPath is kept in a
                    // field so onActivityResult can add it once the camera returns.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    mPath = mBasePath + "/" + File.separator + "IMG_" + timeStamp + ".jpg";
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, mPath);
                    // A MediaStore row is inserted with the target path, and its content URI is
                    // handed to the camera as the output location.
                    Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 102);
                    break;
            }
        }
    }

    @Override
    public void getDetailSuccess(ForumDetailResponse response) {
        // The adapter is attached only after the header is filled, and it is attached again on
        // every detail reload.
        setView(response.getForumDetailInfo());
        listView.setAdapter(commentListAdapter);
    }

    @Override
    public void getHelpDetailSuccess(HelpDetailResponse response) {
    }

    private void setView(ForumDetailResponse.ForumDetailInfo forumDetailInfo) {
        // Text passed to the voice reply screen as "read".
        readContent = forumDetailInfo.getReplaytext();
        shareTitle = forumDetailInfo.getTtopic();
        this.forumDetailInfo = forumDetailInfo;
        likeNum = forumDetailInfo.getGoodcount();
        collectNum = forumDetailInfo.getCollectnum();
        ImageUtils.loadImage(this, forumDetailInfo.getUserpicpath(), ivHead);
        tvName.setText(forumDetailInfo.getUsername());
        tvFrom.setText(String.format(getString(R.string.from), forumDetailInfo.getSidname()));
        tvCom.setText(String.format(getString(R.string.comment_format), forumDetailInfo.getReplynum()));
        tvLike.setText(String.valueOf(likeNum));
        tvCollect.setText(String.valueOf(collectNum));
        // A title that is empty or is the literal string "null" hides the title view.
        if (forumDetailInfo.getTtopic().isEmpty() || forumDetailInfo.getTtopic().equals("null")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(forumDetailInfo.getTtopic());
        }
        webView.loadData(forumDetailInfo.getTcontents());
        tvTime.setText(forumDetailInfo.getTtime());
        if (type == 0) {
            tvTypeShow1.setVisibility(View.GONE);
            tvTypeShow2.setVisibility(View.GONE);

        } else if (type == 1) {
            tvTypeShow1.setText("参与人数(" + forumDetailInfo.getJoinnum() + ")/最大人数(" + forumDetailInfo.getMaxjoinnum() + ")");
            tvTypeShow2.setVisibility(View.GONE);
        } else if (type == 3 || type == 4) {
            // The reward flag is recomputed on every load. It ends up true only when points were
            // offered, the post is still open (helpflag is not 1) and the viewer owns it.
            isReward = false;
            if (forumDetailInfo.getHelppoint() != 0) {
                tvTypeShow1.setText("悬赏总分：" + forumDetailInfo.getHelppoint() + " " + "已悬赏：" + forumDetailInfo.getReplypoint());
                if (forumDetailInfo.getHelpflag() == 1) {
                    tvTypeShow2.setText("已结贴");
                    tvEnd.setVisibility(View.GONE);
                } else {
                    tvTypeShow2.setText("未结贴");
                    if (isMy == 1) {
                        isReward = true;
                    }
                }
            } else {
                // With no points offered there is nothing to close, so the close control is
                // hidden.
                tvEnd.setVisibility(View.GONE);
            }
        }
        final ImageView[] ivs = new ImageView[]{iv1, iv2, iv3};
        for (int i = 0; i < ivs.length; i++) {
            final int p = i;
            // Each listener reads picList when it is clicked, so it sees the list as filled
            // further down. It opens the browser at the matching index.
            ivs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ForumDetailActivity.this, PicBrowseActivity.class);
                    intent.putStringArrayListExtra("list", picList);
                    intent.putExtra("position", p);
                    startActivity(intent);
                }
            });
        }

        picList.clear();
        // Pictures are shown only for showtype 2 with a non-empty path list. At most three are
        // shown, and each one's browse URL gets the base image domain prefixed.
        if (forumDetailInfo.getTpicpath() == null || forumDetailInfo.getTpicpath().size() <= 0 || forumDetailInfo.getShowtype() != 2) {
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < forumDetailInfo.getTpicpath().size(); i++) {
                if (i < ivs.length) {
                    String url = Config.getInstance().getBaseImage() + forumDetailInfo.getTpicpath().get(i);
                    ImageUtils.loadImage(this, forumDetailInfo.getTpicpath().get(i), ivs[i]);
                    picList.add(url);
                }
            }
        }
        commentListAdapter.setSidName(forumDetailInfo.getSidname());
        if (forumDetailInfo.getBbsrpage() != null) {
            // An anonymous controller that the adapter uses to pay rewards. A failure only shows a
            // toast.
            BaseController controller = new BaseController(new BaseCallBack() {
                @Override
                public void getFailed(String e) {
                    CommonUtils.toast(ForumDetailActivity.this, e);
                }
            }, queue) {
                @Override
                public void getContent(String content) {
                    // After a reward is paid, the detail and the replies are fetched again so the
                    // totals and the remaining points shown here are recomputed.
                    super.getContent(content);
                    CommonUtils.toast(ForumDetailActivity.this, "打赏成功");
                    refreshCom();
                    forumDetailController.getForumDetail(tid, 1, userId);
                }
            };
            // The points still available are the offered total minus the points already paid.
            // Example: 50 offered and 20 paid leaves 30.
            commentListAdapter.setReward(isReward, forumDetailInfo.getHelppoint() - forumDetailInfo.getReplypoint(), controller);
            commentListAdapter.notifyDataSetChanged();
        }
        // Replytype 4 posts swap the text composer bar for the voice-reply card.
        if (this.forumDetailInfo.getReplytype() == 4) {
            findViewById(R.id.ll_forum_detail).setVisibility(View.GONE);
            findViewById(R.id.cv_attend).setVisibility(View.VISIBLE);
            findViewById(R.id.cv_attend).setOnClickListener(this);
        }
        if (!MyTextUtils.isEmpty(forumDetailInfo.getVoiceurl())) {
            webView.setVisibility(View.VISIBLE);
            // The voice URL is HTML-escaped before it is placed in the audio tag's src attribute,
            // then loaded into the web view.
            webView.loadData("<audio src=\"" + TextUtils.htmlEncode(forumDetailInfo.getVoiceurl()) + "\" controls=\"controls\"></audio>");
        }
        if (forumDetailInfo.getTbtype() == 4) {
            // For tbtype 4 posts by user ids "2" or "3", the author header row is hidden.
            if (forumDetailInfo.getUserinfoid().equals("2") || forumDetailInfo.getUserinfoid().equals("3")) {
                rlTop.setVisibility(View.GONE);
            }
        }
        // Rebuilt from the latest detail so that the remaining points and money shown stay
        // current.
        payWindow = new ZhaoMuPayWindow(this, this.forumDetailInfo.getLesspoint(), this.forumDetailInfo.getLessmoney(), this.forumDetailInfo.getReplytype(),
                this.forumDetailInfo.getSid(), this.forumDetailInfo.getTid(), 0, 0);
    }

    @Override
    public void getDetailFailed(String e) {
        CommonUtils.toast(this, e);
    }

    @Override
    public void getSuccess() {
        // Reloads both the header and the comments so that counts and status match the server.
        forumDetailController.getForumDetail(tid, 1, userId);
        refreshCom();
    }

    @Override
    public void commnetSuccess() {
        // On a comment result the composer is reset: text cleared, uriList reduced to the
        // placeholder alone, panel hidden and the comments reloaded from page 1.
        if (tag == 0) {
            editText.setText("");
            uriList.clear();
            uriList.add(uri);
            addPicGridAdapter.notifyDataSetChanged();
            llAdd.setVisibility(View.GONE);
            CommonUtils.toast(this, "评论成功");
            btnReply.setEnabled(true);
            refreshCom();
        } else {
            CommonUtils.toast(this, "报名成功");
        }
        uploadingDialog.dismiss();
    }

    @Override
    public void commentFailed(String e) {
        uploadingDialog.dismiss();
        btnReply.setEnabled(true);
        CommonUtils.toast(this, e);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request queue is stopped and the Rx subscriptions below are cleared, so late
        // callbacks do not reach this finished screen. The receiver is unregistered to pair with
        // registerReceiver in onCreate.
        queue.stop();
        webView.removeAllViews();
        webView.destroy();
        unregisterReceiver(receiveBroadCast);
        voiceUtils.release();
        compositeDisposable.clear();
    }

    class MyItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Only the last cell, the add placeholder, reacts. A size of 4 means three pictures
            // are already chosen.
            if (i == uriList.size() - 1) {
                if (uriList.size() >= 4) {
                    CommonUtils.toast(ForumDetailActivity.this, getString(R.string.most_in_3_pic));
                    return;
                }
                BottomMenu menu = new BottomMenu(ForumDetailActivity.this, new MyListenner());
                menu.show();
                // Camera and storage permissions are requested while the source menu is showing,
                // if the camera permission is missing.
                if (CommonUtils.lacksPermission(Manifest.permission.CAMERA, ForumDetailActivity.this)) {
                    ActivityCompat.requestPermissions(ForumDetailActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //语音回复
        if (requestCode == 291 && resultCode == 291) {
            refreshCom();
        }
        //相册
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> pics = data.getStringArrayListExtra(Album.KEY_OUTPUT_IMAGE_PATH_LIST);
                for (int i = 0; i < pics.size(); i++) {
                    // Each picture is inserted at index 0, which keeps the placeholder last but
                    // reverses the album order. Example: [a, b] becomes [b, a, add].
                    uriList.add(0, Uri.fromFile(new File(pics.get(i))));
                }
                addPicGridAdapter.notifyDataSetChanged();
            }
        }
        //拍照
        if (requestCode == 102 && resultCode == RESULT_OK) {
            // Uses mPath from the capture step or from the saved state, since the camera result
            // itself is not read.
            uriList.add(0, Uri.fromFile(new File(mPath)));
            addPicGridAdapter.notifyDataSetChanged();
        }
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the "forum_detail" action reloads the comment list from page 1.
            refreshCom();
        }
    }

    @Override
    public void publishSuccess() {
        // The collect count is bumped locally instead of being reloaded.
        collectNum++;
        tvCollect.setText(String.valueOf(collectNum));
        CommonUtils.toast(this, "收藏成功");
    }

    @Override
    public void getfailed(String e) {
        CommonUtils.toast(this, e);
    }

    @Override
    public void getMyPostSuccess(MyPostResponse response) {

    }

    @Override
    public void getCollectSuccess(CollectPostResponse response) {

    }

    @Override
    public void commonSuccess() {
        likeNum++;
        tvLike.setText(String.valueOf(likeNum));
        CommonUtils.toast(this, "点赞成功");
    }

    @Override
    public void getFailed(String e) {
        CommonUtils.toast(this, e);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPath", mPath);
    }
}
