/*
 * Shows a paged list of comments and lets the user reply to one of them. The `tag` extra chooses
 * the API call: 1 uses `caDetailCom`, any other value uses `notiCom`. `onCreate` reads the extras,
 * builds the fixed request prefix in `content` and loads page 1. After that, the scroll listener
 * asks for `pageNum + 1` whenever scrolling stops on the last row. Each page is appended to
 * `infoList`, which the adapter reads directly. A reply tap, or a row preselected through the
 * `position` extra, sets `nowPosition` and `postStr` and opens the reply bar. Send posts through
 * `HolderController`; on success the list is cleared and reloaded from page 1.
 */
package com.lordatia.ishequ.main;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.HolderController;
import com.lordatia.ishequ.model.response.CaDetailCom;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NotiComActivity extends RxActivity {
    @BindView(R.id.et_com)
    EditText etCom;
    private HolderController controller;
    /**
     * Endpoint that `controller.post` sends the reply body to when Send is tapped.
     */
    private String url = Config.getInstance().getBaseDomin() + "message/remarkreply";
    private List<CaDetailCom.ListBean> infoList;
    private MyListAdaper myListAdaper;
    /**
     * Built once in `onCreate` as a form-encoded prefix that ends in `remakeid=`, so a remark id
     * can be appended directly.
     */
    private String content;
    /**
     * Holds `content`, then the chosen remark id, then `&remarkvalue=`; the encoded text is
     * appended only at send time.
     */
    private String postStr;
    /**
     * Read from the intent. 1 selects `caDetailCom` and the reply type `oc_activity`; any other
     * value selects `notiCom` and `oc_message`.
     */
    private int tag;
    private int id;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    // 要回复的第几个确定
    private int nowPosition;
    /**
     * Counts the pages received since the last reset. It starts at 0, so the first success makes
     * it 1 and the next scroll load asks for page 2.
     */
    private int pageNum = 0;
    /**
     * Copied from `isLastPage` of each response; once true, the scroll listener stops requesting
     * pages.
     */
    private boolean isLast = false;//是否是最后一页
    /**
     * Set only by the scroll listener before it loads another page, and cleared when a page
     * arrives or the request fails. This stops repeated idle events from asking for the same page
     * twice.
     */
    private boolean isLoading = false;//用作未滚动结束时不能多次加载
    private ApiUtils apiUtils;

    {
        // Instance initializers run before `onCreate`, so `apiUtils` is ready before the first
        // `getList` call.
        apiUtils = ApiUtils.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_com);
        ButterKnife.bind(this);

        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        id = getIntent().getIntExtra("id", 0);
        tag = getIntent().getIntExtra("tag", 0);
        String user_id = ((MyApplication) getApplication()).getUserId_2();
        String type;
        if (tag == 1)
            type = "oc_activity";
        else
            type = "oc_message";
        // Example: user id `u7`, id 12 and tag 1 give
        // `userinfoid=u7&messageid=12&replytype=oc_activity&remakeid=`.
        content = "userinfoid=" + user_id + "&messageid=" + id + "&replytype=" + type + "&remakeid=";
        // -1 means no row is preselected; any other value is the index whose reply bar opens once
        // that row has loaded.
        nowPosition = getIntent().getIntExtra("position", -1);

        ListView listView = (ListView) findViewById(R.id.lv_com);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        infoList = new ArrayList<>();
        myListAdaper = new MyListAdaper();
        listView.setAdapter(myListAdaper);

        if (tag == 1)
            getList(1);
        else
            getList(1);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A page is requested only when scrolling comes to rest with the last row visible.
                // With 20 rows loaded, last visible position 19 equals `getCount() - 1`, so page
                // `pageNum + 1` is requested.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if(view.getLastVisiblePosition() == view.getCount() - 1) { // 滚动到最后一行
                        if (!isLast && !isLoading) {//不是最后一页就加载
                            isLoading = true;
                            if (tag == 0) {
                                getList(pageNum+1);
                            }else {
                                getList(pageNum+1);
                            }
                        }
                    }
                }
                // Every scroll state change hides an open reply bar and its keyboard, so any
                // scroll dismisses a reply in progress.
                if(rlBottom.getVisibility()==View.VISIBLE){
                    rlBottom.setVisibility(View.GONE);
                    CommonUtils.hideKeyboad(etCom);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        init();
    }

    /**
     * 获取信息列表
     */
    private void getList(int page) {
        // `tag` picks the endpoint; both calls take the same message id and page number and
        // produce a `CaDetailCom`.
        apiUtils.request(tag == 1 ? apiUtils.getAPI().caDetailCom(id,page) : apiUtils.getAPI().notiCom(id,page), this, new BaseObservable<CaDetailCom>(this) {
            @Override
            protected void success(CaDetailCom caDetailCom) {
                if (caDetailCom != null) {
                    infoList.addAll(caDetailCom.getList());
                    myListAdaper.notifyDataSetChanged();
                    pageNum++;
                    isLast = caDetailCom.isLastPage();
                    isLoading = false;
                    // This check runs after every page. A preselected index beyond the loaded rows
                    // waits until enough pages arrive. Because reply taps also set `nowPosition`,
                    // later page arrivals reopen the bar for the last tapped row.
                    if (nowPosition != -1 && nowPosition < infoList.size()) {
                        rlBottom.setVisibility(View.VISIBLE);
                        etCom.setHint(String.format("@%s", infoList.get(nowPosition).getUsername()));
                        postStr = content + infoList.get(nowPosition).getRemarkid()+"&remarkvalue=";
                        CommonUtils.showKeyboard(etCom);
                    }
                }
            }

            @Override
            protected void failed() {
                // Clearing the flag lets the next idle scroll at the bottom retry the same page,
                // since `pageNum` did not advance.
                isLoading = false;
            }
        });
    }

    private void init() {
        // The controller posts the reply on the application's request queue. Its success resets
        // paging so the new comment shows up in a fresh first page.
        controller = new HolderController<Object>(this, Object.class, ((MyApplication) getApplication()).getQueue()) {
            @Override
            public void success(Object o) {
                // `pageNum` is reset to 0 because `getList`'s success increments it, so the reload
                // of page 1 leaves it at 1. The list is cleared before that request goes out.
                pageNum = 0;
                infoList.clear();
                myListAdaper.notifyDataSetChanged();
                etCom.setText("");
                rlBottom.setVisibility(View.GONE);
                if (tag == 0)
                    getList(1);
                else
                    getList(1);
            }
        };

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = etCom.getText().toString();
                // Blank or whitespace-only input only shows a toast; nothing is posted.
                if(str.trim().isEmpty()){
                    CommonUtils.toast(NotiComActivity.this,"请填写");
                }else {
                    // Send posts postStr followed by the encoded text. postStr must already have been
                    // built by a reply tap or by a preselected position.
                    controller.post(url,postStr+Uri.encode(str));
                    CommonUtils.hideKeyboad(rlBottom);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Caches the row's views in the row's tag so recycled rows skip the `findViewById` lookups.
     */
    private class ViewHolder {
        RoundedImageView riv;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        TextView tvReply;
    }


    /**
     * Reads `infoList` directly, so each change to the list must be followed by
     * `notifyDataSetChanged`.
     */
    private class MyListAdaper extends BaseAdapter {
        private LayoutInflater inflater;

        public MyListAdaper() {
            inflater = LayoutInflater.from(NotiComActivity.this);
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_notice_comment, null);

                viewHolder.riv = (RoundedImageView) convertView.findViewById(R.id.riv_head);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_conetnt);
                viewHolder.tvReply = (TextView) convertView.findViewById(R.id.tv_reply);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ImageUtils.loadImage(NotiComActivity.this, infoList.get(position).getScanfile_url(), viewHolder.riv, 90, 90);
            // The reply prefix appears only when `replyname` is not empty. For example,
            // `replyname` "abc" and remark "hi" display as "回复 @abc: hi".
            String str = "";
            if (!MyTextUtils.isEmpty(infoList.get(position).getReplyname())) {
                str = String.format("回复 @%s: ", infoList.get(position).getReplyname());
            }
            viewHolder.tvName.setText(infoList.get(position).getUsername());
            viewHolder.tvTime.setText(infoList.get(position).getSystime());
            viewHolder.tvContent.setText(str + infoList.get(position).getRemarkvalue());

            viewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching to a different row discards the draft; tapping the same row again
                    // keeps the typed text.
                    if (nowPosition != position) {
                        etCom.setText("");
                    }
                    nowPosition = position;
                    rlBottom.setVisibility(View.VISIBLE);
                    etCom.setHint(String.format("@%s", infoList.get(position).getUsername()));
                    postStr = content + infoList.get(position).getRemarkid()+"&remarkvalue=";
                    CommonUtils.showKeyboard(etCom);
                }
            });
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
