/*
 * Shows one forum reply with its pictures and the sub-replies under it, and lets the user post a
 * further reply to it. onCreate reads the reply id from the intent, builds a Volley queue and asks
 * MoreReplyController for the data. The controller answers through the MoreReplyCallBack methods
 * on this activity. success fills the header views and thumbnails and replaces bsrsList, which
 * MyListAdapter renders. A successful reply clears the input, broadcasts a refresh action and
 * fetches the data again, so the list shows the new entry.
 */
package com.lordatia.ishequ.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.MoreReplyCallBack;
import com.lordatia.ishequ.controller.MoreReplyController;
import com.lordatia.ishequ.model.response.ForumDetailResponse;
import com.lordatia.ishequ.model.response.MoreReplyResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.PicBrowseActivity;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.lordatia.ishequ.utils.view.NoScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MoreComActivity extends Activity implements MoreReplyCallBack, View.OnClickListener {

    /**
     * Action of the broadcast sent after a successful reply, so receivers registered for it can
     * reload; the value must match their intent filter.
     */
    private static final String REFRESH = "forum_detail";
    private LinearLayout llBack, llPic;
    private ImageView ivHead, iv1, iv2, iv3;
    private TextView tvName, tvFrom, tvContent, tvTime;
    private NoScrollListView listView;
    private List<ForumDetailResponse.Bsrs> bsrsList;
    private EditText editText;
    private Button btnReply;
    private RequestQueue queue;
    private MoreReplyController controller;
    private MyListAdapter myListAdapter;
    /**
     * Reply id from the intent extra "rid", or 0 when the extra is absent; both fetching and
     * posting use it.
     */
    private int rid;
    /**
     * Taken from the application in onCreate and sent as the author of each new reply.
     */
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_more_com);
        rid = getIntent().getIntExtra("rid", 0);
        userId = ((MyApplication) getApplication()).getUserId_2();
        findUI();

        // The queue belongs to this activity and is stopped in onDestroy.
        queue = Volley.newRequestQueue(this);
        controller = new MoreReplyController(this);
        controller.getMoreReply(queue, rid);

        // bsrsList and the adapter must exist before success runs, because success clears and
        // refills the list and then notifies the adapter.
        bsrsList = new ArrayList<>();
        myListAdapter = new MyListAdapter();
        listView.setAdapter(myListAdapter);
    }

    private void findUI() {
        llBack = (LinearLayout) findViewById(R.id.ll_more_reply_back);
        ivHead = (ImageView) findViewById(R.id.riv_more_reply_head);
        tvName = (TextView) findViewById(R.id.tv_more_reply_name);
        tvFrom = (TextView) findViewById(R.id.tv_more_reply_from);
        tvContent = (TextView) findViewById(R.id.tv_more_reply_content);
        tvTime = (TextView) findViewById(R.id.tv_more_reply_time);
        listView = (NoScrollListView) findViewById(R.id.nlv_more_reply);
        editText = (EditText) findViewById(R.id.et_more_reply);
        btnReply = (Button) findViewById(R.id.btn_more_reply_reply);

        llPic = (LinearLayout) findViewById(R.id.ll_comment_pic_list);
        iv1 = (ImageView) findViewById(R.id.iv_comment_list_1);
        iv2 = (ImageView) findViewById(R.id.iv_comment_list_2);
        iv3 = (ImageView) findViewById(R.id.iv_comment_list_3);

        llBack.setOnClickListener(this);
        btnReply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_more_reply_back:
                finish();
                break;
            case R.id.btn_more_reply_reply:
                // Sends the current text as it stands. The input is cleared only in replySuccess,
                // so after a failed reply the text stays for another try.
                controller.reply(queue, userId, editText.getText().toString(), rid);
                break;
            default:
                break;
        }
    }

    @Override
    public void success(MoreReplyResponse moreReplyResponse) {
        ForumDetailResponse.Bsrpage bsrpage = moreReplyResponse.getBsrpage();
        // Picture paths in the response are relative, so the configured base image URL is put in
        // front of each one.
        String path = Config.getInstance().getBaseImage() + bsrpage.getUserpicpath();
        Glide.with(this).load(path).into(ivHead);
        tvName.setText(bsrpage.getUsername());
        tvFrom.setText("来自 " + bsrpage.getSidname());
        tvContent.setText(bsrpage.getRcontents());
        tvTime.setText(bsrpage.getRtime());
        // With a null or empty picture list, the whole picture row is hidden instead.
        if (bsrpage.getRpicpath() != null && bsrpage.getRpicpath().size() > 0) {
            ImageView[] ivs = new ImageView[]{iv1, iv2, iv3};
            //设置图片,单独弄一个 list，给浏览图片用
            ArrayList<String> picList = new ArrayList<>();
            for (int i = 0; i < bsrpage.getRpicpath().size(); i++) {
                String url = Config.getInstance().getBaseImage() + bsrpage.getRpicpath().get(i);
                picList.add(url);
                // Only three thumbnails exist; the browser still gets every picture.
                if (i >= ivs.length) continue;
                Glide.with(this).load(url).override(80, 80).centerCrop().into(ivs[i]);
                ivs[i].setVisibility(View.VISIBLE);
                // Copied into a final local so each click listener opens the browser at its own
                // index. For example, tapping the second thumbnail passes position 1 together with
                // the full picList.
                final int position = i;
                ivs[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(MoreComActivity.this, PicBrowseActivity.class);
                        i.putStringArrayListExtra("list", picList);
                        i.putExtra("position", position);
                        startActivity(i);
                    }
                });
            }
        } else {
            llPic.setVisibility(View.GONE);
        }

        // The list is replaced rather than appended to, so refetching after a reply does not
        // duplicate entries.
        bsrsList.clear();
        bsrsList.addAll(bsrpage.getBsrsList());
        myListAdapter.notifyDataSetChanged();
    }

    @Override
    public void failed(String message) {
        CommonUtils.toast(this, message);
    }

    @Override
    public void replySuccess() {
        // Clearing here, and not when the button is pressed, keeps the text if the post fails.
        editText.setText("");
        CommonUtils.toast(this, "回复成功");
        Intent i = new Intent();
        i.setAction(REFRESH);
        sendBroadcast(i);
        // Refetches so that the header and the sub-reply list include the reply just posted.
        controller.getMoreReply(queue, rid);
    }

    @Override
    public void replyFailed(String message) {
        CommonUtils.toast(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue so pending requests are not dispatched after the activity is gone.
        queue.stop();
    }


    /**
     * Holds a row's child views. It is stored on the row with setTag, so a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder {
        RoundedImageView riv;
        TextView textViewName;
        TextView textViewContent;
        TextView textViewTime;
    }


    /**
     * Reads bsrsList directly, and the row count follows its size. After any change to that list,
     * notifyDataSetChanged must be called.
     */
    class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MyListAdapter() {
            inflater = LayoutInflater.from(MoreComActivity.this);
        }

        @Override
        public int getCount() {
            return bsrsList.size();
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
        public View getView(int position, View convert, ViewGroup parent) {
            ViewHolder holder = null;
            // convert is null when the ListView has no recycled row to reuse. Otherwise its tag
            // already holds the ViewHolder set in this branch.
            if (convert == null) {
                holder = new ViewHolder();
                convert = inflater.inflate(R.layout.item_more_reply_list, null);
                holder.textViewName = (TextView) convert.findViewById(R.id.tv_more_reply_list_name);
                holder.textViewTime = (TextView) convert.findViewById(R.id.tv_more_reply_list_time);
                holder.textViewContent = (TextView) convert.findViewById(R.id.tv_more_reply_list_content);
                holder.riv = (RoundedImageView) convert.findViewById(R.id.iv_head);
                convert.setTag(holder);
            } else {
                holder = (ViewHolder) convert.getTag();
            }
            // The avatar URL here is built by CommonUtils.setImage, not by prefixing the base
            // image URL as success does for the header.
            String path = CommonUtils.setImage(bsrsList.get(position).getUserpicpath());
            Glide.with(MoreComActivity.this).load(path).override(80, 80).into(holder.riv);
            Log.e("head_pic", path);
            holder.textViewName.setText(bsrsList.get(position).getUsername());
            holder.textViewTime.setText(bsrsList.get(position).getRtime());
            holder.textViewContent.setText(bsrsList.get(position).getRcontents());
            return convert;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking; each onResume call is paired with the onPause call
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
