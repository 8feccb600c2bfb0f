/*
 * Shows one featured course as a list whose header holds the course details and whose rows are
 * paged comments, and drives signing up, following, sharing, paying and commenting from it.
 * onCreate binds the views, then init fetches the detail and comment page 1, and scrolling to the
 * bottom fetches later pages while isLast and isLoading allow. Signing up runs btn_sign, then
 * toWrite for an optional info form, then sign(), which either confirms a points signup and calls
 * join or hands off to ClassSignActivity. Fields set by getDetail (type, integral, name, hasMoney,
 * contactPhone) are read later by those flows, so they depend on the detail having loaded.
 */
package com.lordatia.ishequ.school;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.RealNameActivity;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.model.response.ClassDetail;
import com.lordatia.ishequ.model.response.ClassDetailCom;
import com.lordatia.ishequ.model.response.WriteInfo;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.IntentUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.lordatia.ishequ.utils.view.ApplyDialog;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.lordatia.ishequ.utils.view.CommonDialog;
import com.lordatia.ishequ.utils.view.ListPopWindow;
import com.lordatia.ishequ.utils.view.PopChooseWay;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 特色课程详情
 */
public class ClassDetailActivity extends RxActivity implements View.OnClickListener{

    private static final String URL_CMT = Config.getInstance().getBaseDomin() + "school/addcomment";
    private static final String CLASS_REFRESH = "class_refresh";
    private ListView listView;
    private LinearLayout llContact;
    private ImageView ivMenu;
    private Button btnSign;
    private MyListAdapter listAdapter;
    /**
     * Number of comment pages appended so far; the next scroll load asks for pageNum + 1.
     */
    private int pageNum = 0;
    /**
     * Rows backing MyListAdapter, appended page by page and cleared after a comment is posted.
     */
    private List<ClassDetailCom.ListBean> infoList;
    /**
     * Taken from the server's last-page flag; once true, scrolling stops requesting pages.
     */
    private boolean isLast = false;
    /**
     * Set before a page request and cleared in both callbacks, so repeated idle scroll events
     * start only one request.
     */
    private boolean isLoading = false;
    private TextView tvName;
    private TextView tvNum;
    private TextView tvTime;
    private TextView tvTeacher;
    private TextView tvDsc;
    private TextView tvEnd;
    private ImageView iv;
    private ImageView ivHead;
    private WebView webView;
    /**
     * Service phone from the course detail, dialed by the contact row; stays empty until the
     * detail loads.
     */
    private String contactPhone = "";
    private String name = "";
    private int id;
    /**
     * Price text built from the course use list; left empty when there is none, which sign() shows
     * as a signup that deducts nothing.
     */
    private String integral = "";
    private int type;       //报名类型 0积分 1角色
    private String userId;
    /**
     * True when any use entry has type 2; after a successful join it opens the payment chooser,
     * and it is passed on to ClassSignActivity.
     */
    private boolean hasMoney = false;
    /**
     * Indexed by a use entry's type: 0, 1 or 2.
     */
    private final static String[] units = {"积分", "荣誉积分", "RMB"};
    private ListPopWindow listPopWindow;
    /**
     * Set from the payment chooser before getPay runs, whose success reads it to pick the web
     * call.
     */
    private boolean isZhi = true;       //是否选择支付宝支付
    @BindView(R.id.rl_cmt)
    RelativeLayout rlCmt;       //评论布局
    @BindView(R.id.et_cmt)
    EditText etCmt;
    /**
     * Id of the comment being replied to, sent as tpid; empty means a top-level comment.
     */
    private String rid = "";
    private ApiUtils apiUtils = ApiUtils.getInstance();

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        // Binds rlCmt, etCmt and the @OnClick handlers, so it must run after setContentView.
        ButterKnife.bind(this);
        // Falls back to 0 when the extra is missing; every request on this screen uses it.
        id = getIntent().getIntExtra("id", 0);
        // 获取当前登陆用户的id
        userId = ((MyApplication) getApplication()).getUserId_2();
        // findUI must come first because init sets the adapter on listView and its requests fill
        // the header views.
        findUI();
        init();
    }

    private void findUI(){
        listView = findViewById(R.id.lv_com);
        llContact = findViewById(R.id.ll_contact);
        btnSign = findViewById(R.id.btn_sign);
        ivMenu = findViewById(R.id.iv_menu);

        // The header is added before init sets the adapter, the order older ListView versions
        // require.
        View view = getLayoutInflater().inflate(R.layout.view_class_detail_header, null);

        tvName = view.findViewById(R.id.tv_name);
        tvNum = view.findViewById(R.id.tv_integral);
        tvTime = view.findViewById(R.id.tv_time);
        tvTeacher = view.findViewById(R.id.tv_teacher_name);
        tvDsc = view.findViewById(R.id.tv_teacher_dsc);
        tvEnd = view.findViewById(R.id.tv_end);
        webView = view.findViewById(R.id.wb_class);
        iv = view.findViewById(R.id.iv_teacher);
        ivHead = view.findViewById(R.id.iv_pic);

        listView.addHeaderView(view);

        findViewById(R.id.ll_back).setOnClickListener(this);
        llContact.setOnClickListener(this);
        btnSign.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
    }

    private void init(){
        infoList = new ArrayList<>();
        listAdapter = new MyListAdapter();
        listView.setAdapter(listAdapter);
        // Detail and first comment page are requested together and fill the header and the rows
        // independently.
        getDetail();
        getCom(1);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                    // getCount includes the header row, so this holds when the last comment, or
                    // the header alone if there are none, is visible.
                    if(view.getLastVisiblePosition() == view.getCount() - 1){
                        if(!isLast && !isLoading){
                            isLoading = true;
                            getCom(pageNum + 1);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listPopWindow = new ListPopWindow(this, new String[]{"关注", "分享"}, new ListPopWindow.ListPopCallback() {
            @Override
            public void onclick(int position) {
                // Position 0 is follow; any other position shares.
                if(position == 0){        //关注
                    followClass();
                } else {            //分享
                    String shareUrl = "http://share-host.example/share/Topicshare?tid=" + id + "&flag7";
                    BottomMenu bottomMenu = new BottomMenu(ClassDetailActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 0 shares to the WeChat timeline, 1 to a friend; any other id keeps
                            // 0.
                            int flag = 0;
                            switch (view.getId()){
                                case R.id.btn1:     //微信朋友圈
                                    flag = 0;
                                    break;
                                case R.id.btn2:     //微信好友
                                    flag = 1;
                                    break;
                            }
                            CommonUtils.wxShare(ClassDetailActivity.this,
                                    ((MyApplication) getApplication()).getIwxapi(),
                                    name,
                                    shareUrl, flag);
                        }
                    });
                    bottomMenu.setText("微信朋友圈", "微信好友");
                    bottomMenu.show();
                }
                // The popup closes after either choice.
                listPopWindow.dismiss();
            }
        });
        listPopWindow.setWidth(200);
    }

    /**
     * Fetches one comment page and appends it; only a response with a non-null list bumps pageNum
     * and updates isLast, so a null list leaves both unchanged.
     */
    private void getCom(int page){
        apiUtils.request(apiUtils.getAPI().classDetailCom(id, page), this, new BaseObservable<ClassDetailCom>(this) {
            @Override
            protected void success(ClassDetailCom classDetailCom) {
                isLoading = false;
                if (classDetailCom.getList() != null) {
                    infoList.addAll(classDetailCom.getList());
                    listAdapter.notifyDataSetChanged();
                    isLast = classDetailCom.isLastPage();
                    isLoading = false;
                    pageNum++;
                }
            }

            @Override
            protected void failed(String s) {
                super.failed(s);
                isLoading = false;
            }
        });
    }

    //获取课程详情
    private void getDetail(){
        apiUtils.request(apiUtils.getAPI().classDetail(id), this, new BaseObservable<ClassDetail>(this) {
            @Override
            protected void success(ClassDetail classDetail) {
                if(classDetail != null){
                    if(!classDetail.isCoursejoin()){
                        btnSign.setText("您已报名");
                        btnSign.setEnabled(false);
                        btnSign.setBackgroundResource(R.color.line_gray);
                    }
                    //报名类型 0积分 1角色
                    type = classDetail.getCourseyx().getSigntype();
                    // Shows the HTML description with no base URL, after passing it through
                    // CommonUtils.getNewContent.
                    webView.loadDataWithBaseURL(null, CommonUtils.getNewContent(classDetail.getCourseyx().getYxdescribe()), "text/html", "utf-8", null);
                    CommonUtils.setWebView(ClassDetailActivity.this, webView);
                    name = classDetail.getCourseyx().getCoursename();
                    tvName.setText(name);
                    tvTime.setText("上课时间：" + classDetail.getCourseyx().getRealtime());
                    contactPhone = classDetail.getCourseyx().getServicephone();
                    String picUrl = classDetail.getCourseyx().getPicurl();
                    // The cover image is resized to 1000 by 500 before display.
                    Glide.with(ClassDetailActivity.this)
                            .load(picUrl)
                            .override(1000, 500)
                            .into(ivHead);
                }

                if(classDetail.getCourseuselist() != null){
                    // Reset on every load, since onRestart calls getDetail again and a new list
                    // must not keep an old true.
                    hasMoney = false;
                    // Builds the price text from every use entry. For example, usepoint "10" with
                    // type 0 and "5" with type 2 give "10积分/5RMB". useType indexes units, so it
                    // must be 0, 1 or 2.
                    for(int i = 0 ; i < classDetail.getCourseuselist().size() ; ++i){
                        String str = classDetail.getCourseuselist().get(i).getUsepoint();
                        int useType = classDetail.getCourseuselist().get(i).getUsetype();
                        if(i == 0){
                            integral = str + units[useType];
                        } else {
                            integral += "/" + str + units[useType];
                        }

                        if(useType == 2){
                            hasMoney = true;        //需要付费
                        }
                    }
                    tvNum.setText(integral);
                }

                if(classDetail.getTeacherinfo() != null){
                    ImageUtils.loadImage(ClassDetailActivity.this, classDetail.getTeacherinfo().getPicurl(), iv);
                    tvTeacher.setText(classDetail.getTeacherinfo().getTname());
                    tvDsc.setText(classDetail.getTeacherinfo().getTdescribe());
                }
                // Shows the end text; a course-over type of 1 also greys out and disables the sign
                // button.
                tvEnd.setText(classDetail.getCourseover());
                //课程是否结束   1结束
                if(classDetail.getCourseovertype() == 1){
                    btnSign.setEnabled(false);
                    btnSign.setBackgroundResource(R.color.line_gray);
                }
            }
        });
    }

    //请求支付接口
    private void getPay(int id, int type){
        // type is 0 when Alipay was chosen and 1 otherwise; success returns a URL opened in a web
        // page, and the non-Alipay path passes toWeb an extra address argument.
        apiUtils.request(apiUtils.getAPI().getPay(id, type), this, new BaseObservable<String>(this) {
            @Override
            protected void success(String url) {
                if(isZhi){
                    IntentUtils.toWeb(ClassDetailActivity.this, url);
                } else {
                    IntentUtils.toWeb(ClassDetailActivity.this, url, "http://pay-host.example");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_contact:       //联系客服
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                Uri uri = Uri.parse("tel:" + contactPhone);
                phoneIntent.setData(uri);
                startActivity(phoneIntent);
                break;
            case R.id.btn_sign:        //报名
                String num = Config.getInstance().getUserNum();
                // An empty or literal "null" user number sends the user to ReplenishActivity
                // instead; signup starts only from a later tap.
                if(num.isEmpty() || num.equals("null")){
                    Intent intent = new Intent(ClassDetailActivity.this, ReplenishActivity.class);
                    startActivity(intent);
                } else {
                    toWrite();
                }
                break;
            case R.id.iv_menu:
                listPopWindow.showAsDropDown(ivMenu);
                break;
        }
    }

    //去填写信息
    private void toWrite(){
        // Asks for the info form for this user and course, naming the school_course table.
        String url = Config.getInstance().getBaseDomin() + "mould/getmould?userinfoid=" + userId + "&paramid=" + id + "&tablename=school_course";
        MyController<WriteInfo> controller = new MyController<WriteInfo>(ClassDetailActivity.this, WriteInfo.class) {
            @Override
            public void success(Object object) {
                WriteInfo writeInfo = (WriteInfo) object;
                final ArrayList<WriteInfo.MouldlistBean> list = (ArrayList<WriteInfo.MouldlistBean>)
                        writeInfo.getMouldlist();
                // A non-empty form shows the server message: confirming opens WriteInfoActivity
                // with the form list under request code 0, and "跳过" signs up directly.
                if(list != null && list.size() > 0){
                    CommonDialog dialog = new CommonDialog(ClassDetailActivity.this, writeInfo.getMsg(), new CommonDialog.CommonDialogCallBack() {
                        @Override
                        public void sure() {
                            Intent intent = new Intent(ClassDetailActivity.this, WriteInfoActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("type", 0);
                            intent.putExtra("list", list);
                            startActivityForResult(intent, 0);
                        }
                    }, "跳过", new CommonDialog.LeftCallBack() {
                        @Override
                        public void sure() {
                            sign();
                        }
                    });
                    dialog.show();
                } else {
                    sign();
                }
            }

            // When the form request fails, signup goes on without a form; its toast is switched
            // off below.
            @Override
            public void failed() {
                super.failed();
                sign();
            }
        };
        // Must be set before get so the failure toast is suppressed.
        controller.setToastFailed(false);
        controller.get(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result returning to this screen, including a cancelled form, continues to sign().
        sign();
    }

    //真正的报名
    private void sign(){
        // Type 0 deducts points after a confirm dialog; any other type uses the role signup
        // screen.
        if(type == 0) {        //积分报名
            String str;
            if(integral.isEmpty()){
                str = "本次报名不扣积分\n请确认";
            } else {
                str = "本次报名需扣除" + integral + "\n请确认";
            }
            new CommonDialog(ClassDetailActivity.this, str, new CommonDialog.CommonDialogCallBack() {
                @Override
                public void sure() {
                    join();
                }
            }).show();
        } else {        //角色报名
            // The role path hands the course id, name, price text and paid flag to
            // ClassSignActivity and signs up there.
            Intent intent = new Intent(ClassDetailActivity.this, ClassSignActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("name", name);
            intent.putExtra("num", integral);
            intent.putExtra("b", hasMoney);
            startActivity(intent);
        }
    }

    @OnClick({R.id.btn_send, R.id.iv_hide, R.id.btn_cmt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_hide:
                showCmt(false);
                break;
            case R.id.btn_cmt: //显示评论框
                showCmt(true);
                // Opening the box this way clears rid so the text goes out as a new top-level
                // comment.
                rid = "";
                etCmt.setText("");
                break;
            case R.id.btn_send:
                String cmt = etCmt.getText().toString();
                // Whitespace-only text is ignored, though the untrimmed text is what gets sent.
                if(!cmt.trim().isEmpty()){
                    comment(cmt, rid);
                }
                break;
        }
    }

    //是否显示评论布局
    public void showCmt(boolean show) {
        rlCmt.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //特色课程关注
    private void followClass() {
        apiUtils.request(apiUtils.getAPI().attentionCourse(id), this, new BaseObservable<String>(this) {
            @Override
            protected void success(String s) {
                CommonUtils.toast(ClassDetailActivity.this, "关注成功");
            }
        });
    }

    //特色课程报名
    private void join(){
        // Success shows a confirm dialog and sends the "my_class" broadcast at once, without
        // waiting for the dialog; tapping its button with hasMoney true opens the payment chooser.
        apiUtils.request(apiUtils.getAPI().courseJoin(id), this, new BaseObservable<String>(this) {
            @Override
            protected void success(String s) {
                ApplyDialog dialog = new ApplyDialog(ClassDetailActivity.this, "报名成功\n请在我的课程里查看", new ApplyDialog.ApplyDialogCallBack() {
                    @Override
                    public void takeSure() {
                        if(hasMoney) {
                            PopChooseWay pop = new PopChooseWay(ClassDetailActivity.this, new PopChooseWay.Callback() {
                                @Override
                                public void pay(boolean isZhi) {
                                    // Stored before getPay because its success reads isZhi to
                                    // choose the web call.
                                    ClassDetailActivity.this.isZhi = isZhi;
                                    getPay(id, isZhi ? 0 : 1);
                                }
                            });
                            pop.show();
                        }
                    }
                });
                dialog.show();
                Intent intent = new Intent();
                intent.setAction("my_class");        //我的课程
                sendBroadcast(intent);
            }

            @Override
            protected void failed(String s) {
                super.failed(s);
                // A failure message containing 实名 sends the user to RealNameActivity with main set
                // to 1.
                if(s.contains("实名")){
                    Intent intent = new Intent(ClassDetailActivity.this, RealNameActivity.class);
                    intent.putExtra("main", 1);
                    startActivity(intent);
                }
            }
        });
    }

    private void comment(String content, String tpid) {
        apiUtils.request(apiUtils.getAPI().addClassComment(id, content, tpid), this, new BaseObservable<String>(this) {
            @Override
            protected void success(String s) {
                // The rows are cleared and reloaded from page 1 so the new comment shows; pageNum
                // is reset so scroll paging starts over.
                infoList.clear();
                listAdapter.notifyDataSetChanged();
                getCom(1);
                pageNum = 0;
                etCmt.setText("");
                CommonUtils.toast(ClassDetailActivity.this, "评论成功");
                showCmt(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the header's web view along with the screen.
        webView.destroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the detail when returning to this screen, so the header and sign button reflect
        // changes made elsewhere.
        getDetail();
    }

    /**
     * Rows map one to one to infoList; getItem and getItemId carry no data.
     */
    private class MyListAdapter extends BaseAdapter{
        private LayoutInflater inflater;

        public MyListAdapter(){
            inflater = LayoutInflater.from(ClassDetailActivity.this);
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row builds its holder once and stores it as the tag; a recycled row reads it
            // back.
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_class_com, null);
                viewHolder.riv = convertView.findViewById(R.id.riv);
                viewHolder.tvName = convertView.findViewById(R.id.tv_name);
                viewHolder.tvFrom = convertView.findViewById(R.id.tv_from);
                viewHolder.tvContent = convertView.findViewById(R.id.tv_content);
                viewHolder.ivCmt = convertView.findViewById(R.id.iv_cmt);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Avatar is loaded at 45 by 45.
            ImageUtils.loadImage(ClassDetailActivity.this, infoList.get(position).getScanfile_url(), viewHolder.riv,45, 45);
            viewHolder.tvName.setText(infoList.get(position).getUsername());
            viewHolder.tvContent.setText(infoList.get(position).getTpointdescribe());
            viewHolder.tvFrom.setText(infoList.get(position).getTpointtime());

            // The listener is set on every bind so it captures this row's position; it opens the
            // comment box, shows an @name hint and stores the row's id in rid.
            viewHolder.ivCmt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCmt(true);
                    etCmt.setHint("@" + infoList.get(position).getUsername() + ":");
                    rid = String.valueOf(infoList.get(position).getTpointid());
                }
            });

            return convertView;
        }
    }

    /**
     * Holds one comment row's views so recycled rows skip findViewById.
     */
    private class ViewHolder{
        RoundedImageView riv;
        TextView tvName;
        TextView tvFrom;
        TextView tvContent;
        ImageView ivCmt;
    }
}
