/*
 * Shows one notice and the first page of its comments, and lets the user post a comment. onCreate
 * reads the "id" extra and builds a ListView with a header and a footer. The header holds the
 * title, details, HTML body and comment count; the footer holds the "more" link. It then sends two
 * requests: getDetail fills the header and getList(id, 1) fills the rows. Sending a comment
 * disables the send button until Com or getFailed runs. Com clears the input and reloads page 1.
 * Both controllers report errors through the same getFailed.
 */
package com.lordatia.ishequ.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.NoticeComController;
import com.lordatia.ishequ.controller.NoticeController;
import com.lordatia.ishequ.model.response.NotiComListResponse;
import com.lordatia.ishequ.model.response.NoticeDetailResponse;
import com.lordatia.ishequ.model.response.NoticeResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One community notice (message/messageinfo) with the first page of its comments. The bottom bar
 * posts a comment; a comment's "回复" and "查看更多" open NotiComActivity with tag 0.
 */
public class NoticeFetailActivity extends Activity implements NoticeController.NoticeCallBack,
        NoticeComController.NoticeComCallBack {

    /**
     * Notice id from the "id" extra, default 0; it is used for the detail request, the comment
     * list, posting and the NotiComActivity extras.
     */
    private int id;
    /**
     * Kept because posting and reloading reuse it; the NoticeController is used for one request
     * only.
     */
    private NoticeComController comController;
    private TextView tvTitle, tvDsc, tvNum, tvMore, tvSend;
    private WebView webView;
    private EditText editText;
    /**
     * Backing data for MyListAdapter; getList replaces its whole contents on each reply.
     */
    private List<NotiComListResponse.NotiComListInfo> infoList;
    private MyListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notice_fetail);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        id = getIntent().getIntExtra("id", 0);
        findUI();
        MyApplication application = (MyApplication) getApplication();
        comController = new NoticeComController(this, application.getQueue());
        new NoticeController(this, application.getQueue()).getDetail(id);
        // Only page 1 is loaded here; later pages are shown in NotiComActivity.
        comController.getList(id, 1);
    }

    private void findUI() {
        findViewById(R.id.ll_notice_fetail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_notice_fetail);
        View header = getLayoutInflater().inflate(R.layout.view_notice_fetail_header, null);
        tvTitle = (TextView) header.findViewById(R.id.tv_notice_fetail_title);
        tvDsc = (TextView) header.findViewById(R.id.tv_notice_fetail_dsc);
        tvNum = (TextView) header.findViewById(R.id.tv_notice_fetail_com_num);
        webView = (WebView) header.findViewById(R.id.wb_notice_fetail);
        View footer = getLayoutInflater().inflate(R.layout.footer_ca_detail, null);
        tvMore = (TextView) footer.findViewById(R.id.tv_check_more);
        // Hidden until a getList reply says more pages exist.
        tvMore.setVisibility(View.GONE);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 opens the full comment list without picking a comment to reply to.
                toComment(-1);
            }
        });
        // Header and footer are added before setAdapter, which older Android versions require.
        listView.addHeaderView(header);
        listView.addFooterView(footer);
        infoList = new ArrayList<>();
        listAdapter = new MyListAdapter();
        listView.setAdapter(listAdapter);

        editText = (EditText) findViewById(R.id.et_notice_fetail_com);
        tvSend = (TextView) findViewById(R.id.tv_notice_fetail_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = editText.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces counts as empty.
                if (str.isEmpty()) {
                    CommonUtils.toast(NoticeFetailActivity.this, "请填写");
                    return;
                }
                try {
                    // Encoded because the controller sends it as a form value; if encoding fails,
                    // the raw text is sent.
                    str = URLEncoder.encode(str, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Disabled to stop a second post while one is pending; Com and getFailed enable it
                // again.
                tvSend.setEnabled(false);
                comController.comment(str, id);
            }
        });
    }

    /**
     * position -1 opens the list only; otherwise the reply bar opens on that comment.
     */
    private void toComment(int position) {
        Intent intent = new Intent(this, NotiComActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("tag", 0);
        // position is an index into infoList, because the adapter's getView gets positions that do
        // not count the header. Tapping reply on the second comment passes 1.
        if (position >= 0) {
            intent.putExtra("position", position);
        }
        startActivity(intent);
    }

    @Override
    public void getListSuccess(NoticeResponse response) {
    }

    @Override
    public void getDetail(NoticeDetailResponse response) {
        // A null info leaves the header empty.
        NoticeDetailResponse.NoticeDetailInfo info = response.getInfo();
        if (info != null) {
            tvTitle.setText(info.getMessage_name());
            // District, time and view count are joined with four spaces, giving "district    time
            // 浏览N".
            tvDsc.setText(info.getSubdistrict_name() + "    " + info.getMessage_time() + "    浏览" + info.getView_number());
            // The body goes through CommonUtils.getNewContent and is loaded with a null base URL,
            // so relative links in it have no base to resolve against.
            webView.loadDataWithBaseURL(null, CommonUtils.getNewContent(info.getMessage_details()), "text/html", "utf-8", null);
        }
    }

    @Override
    public void Com() {
        tvSend.setEnabled(true);
        editText.setText("");
        CommonUtils.hideKeyboad(editText);
        CommonUtils.toast(this, "评论成功");
        // Page 1 is reloaded so the new comment and the updated count appear.
        comController.getList(id, 1);
    }

    @Override
    public void getList(NotiComListResponse response) {
        // Clearing first means a reload replaces the rows instead of adding them; a null list
        // leaves no rows.
        infoList.clear();
        if (response.getInfoList() != null) {
            infoList.addAll(response.getInfoList());
        }
        listAdapter.notifyDataSetChanged();
        // The count is the server's total, not the number of rows shown; an all of 12 shows
        // "——评论(12)——" even when fewer rows are loaded.
        tvNum.setText(String.format("——评论(%d)——", response.getAll()));
        // The link stays visible while the server says this is not the last page.
        tvMore.setVisibility(response.isLast() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getFailed(String e) {
        // Shared by both controllers, so a failed detail or list load also enables the send button
        // again, which is harmless.
        tvSend.setEnabled(true);
        CommonUtils.toast(this, e);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed explicitly so its resources are released with the activity.
        webView.destroy();
    }

    /**
     * Builds one row per entry in infoList; the header and footer are handled by ListView itself.
     */
    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(NoticeFetailActivity.this);

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int i) {
            // Rows read infoList directly by position, so no item object or id is provided.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Recycled rows keep their ViewHolder in the tag, so the lookups above run only once
            // per row view.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.item_notice_comment, null);
                viewHolder.riv = (RoundedImageView) view.findViewById(R.id.riv_head);
                viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
                viewHolder.tvContent = (TextView) view.findViewById(R.id.tv_conetnt);
                viewHolder.tvReply = (TextView) view.findViewById(R.id.tv_reply);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            NotiComListResponse.NotiComListInfo info = infoList.get(position);
            // Avatar is loaded at 90 by 90.
            ImageUtils.loadImage(NoticeFetailActivity.this, info.getScanfile_url(), viewHolder.riv, 90, 90);
            String reply = "";
            // A reply gets a prefix naming the comment it answers: a replyname of "A" shows "回复
            // @A: " before the text.
            if (!MyTextUtils.isEmpty(info.getReplyname())) {
                reply = String.format("回复 @%s: ", info.getReplyname());
            }
            viewHolder.tvName.setText(info.getUsername());
            viewHolder.tvTime.setText(info.getSystime());
            viewHolder.tvContent.setText(reply + info.getRemarkvalue());
            // The listener is set again on every bind, so a recycled row always opens the position
            // it now shows.
            viewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toComment(position);
                }
            });
            return view;
        }
    }

    /**
     * Caches a row's child views so getView does not look them up again.
     */
    private class ViewHolder {
        RoundedImageView riv;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        TextView tvReply;
    }
}
