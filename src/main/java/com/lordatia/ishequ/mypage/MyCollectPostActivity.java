/*
 * Lists the user's collected forum posts in an XListView with pull-to-refresh and load-more.
 * PostController fetches pages and reports back through getCollectSuccess, getfailed and
 * publishSuccess. The isRefresh flag, set before each request, tells the response handler whether
 * to replace the list or append to it. pageNum tracks the last page merged into the list.
 * Cancelling a collection through a row's close icon triggers a full refresh from page 1.
 */
package com.lordatia.ishequ.mypage;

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
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.PostCallBack;
import com.lordatia.ishequ.controller.PostController;
import com.lordatia.ishequ.forum.ForumDetailActivity;
import com.lordatia.ishequ.model.response.CollectPostResponse;
import com.lordatia.ishequ.model.response.CollectPostResponse.CollectPostInfo;
import com.lordatia.ishequ.model.response.MyPostResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCollectPostActivity extends Activity implements XListView.IXListViewListener, PostCallBack {

    private RequestQueue queue;
    private LinearLayout llBack;
    private PostController postController;
    private List<CollectPostInfo> infoList;
    private XListView listView;
    private MyListAdapter adapter;
    private String userId = "";
    /**
     * Last page merged into infoList. A refresh resets it to 1, each successful load-more adds 1,
     * and onLoadMore requests pageNum + 1.
     */
    private int pageNum = 1;
    /**
     * Starts as true so the first page-1 request from onCreate replaces the list and stops the
     * refresh indicator.
     */
    private boolean isRefresh = true;
    /**
     * Copy of the last response's isLast flag.
     */
    private boolean isFull = false;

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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_collect_post);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        userId = ((MyApplication) getApplication()).getUserId_2();

        listView = (XListView) findViewById(R.id.lv_my_collect_posts);
        llBack = (LinearLayout) findViewById(R.id.ll_my_collect_post_back);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        infoList = new ArrayList<>();
        adapter = new MyListAdapter();
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyCollectPostActivity.this, ForumDetailActivity.class);
                // Data is read at i - 1 because the first list position holds no data row, so
                // tapping position 1 opens infoList[0].
                intent.putExtra("tid", infoList.get(i - 1).getTid());
                intent.putExtra("type", infoList.get(i - 1).getTbtype());
                startActivity(intent);
            }
        });
        queue = Volley.newRequestQueue(this);
        postController = new PostController(this);
        postController.getCollect(queue, userId, 1);
    }

    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MyListAdapter() {
            inflater = LayoutInflater.from(MyCollectPostActivity.this);
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        /**
         * Stub item and id; click handling reads infoList directly instead of calling getItem.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new row is inflated only when there is no recycled view; otherwise the ViewHolder
            // stored in its tag is reused.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.item_my_collect_post, null);
                viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_collect_post_title);
                viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_collect_post_time);
                viewHolder.tvFrom = (TextView) view.findViewById(R.id.tv_collect_post_from);
                viewHolder.ivClose = (ImageView) view.findViewById(R.id.iv_collect_post_close);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tvTitle.setText(infoList.get(position).getTitle());
            viewHolder.tvTime.setText(infoList.get(position).getTime());
            viewHolder.tvFrom.setText("来自  " + infoList.get(position).getFrom() + "|回帖数"
                    + infoList.get(position).getReplynum());
            // The listener is set again on every bind so a recycled row cancels the post at its
            // current position, not the one it first showed.
            viewHolder.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancels by both the post's tid and its collection id. Success arrives
                    // through publishSuccess, which shows a toast and refreshes.
                    postController.cancelCollect(queue,userId,infoList.get(position).getTid(),
                            infoList.get(position).getCollectid());
                }
            });

            return view;
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // A load-more still in flight is cancelled, so its page cannot take the refresh branch. A
        // cancelled request never reaches getCollectSuccess or getfailed, so its indicator is
        // stopped here.
        MyApplication.cancelRequests(queue, Config.getInstance().getBaseDomin() + "ocbbs/getMyBbsCollect?");
        listView.stopLoadMore();
        postController.getCollect(queue, userId, 1);
    }

    @Override
    public void onLoadMore() {
        // For example, with pageNum 2 this requests page 3, and a successful response raises
        // pageNum to 3 and appends the rows.
        isRefresh = false;
        postController.getCollect(queue, userId, pageNum + 1);
    }

    private class ViewHolder {
        TextView tvTitle, tvTime, tvFrom;
        ImageView ivClose;
    }

    @Override
    public void getCollectSuccess(CollectPostResponse response) {
        // Copies the page's items. A null or empty page turns load-more off here, although the
        // isLast check below makes the final decision.
        List<CollectPostInfo> list = new ArrayList<>();
        if (null != response.getInfoList() && response.getInfoList().size() > 0) {
            for (int i = 0; i < response.getInfoList().size(); i++) {
                list.add(response.getInfoList().get(i));
            }
        } else {
            listView.setPullLoadEnable(false);
        }

        if (isRefresh) {
            pageNum = 1;
            infoList.clear();
            infoList.addAll(list);
            listView.stopRefresh();
        } else {
            pageNum += 1;
            infoList.addAll(list);
            listView.stopLoadMore();

            // Only load-more shows the "all loaded" toast; a refresh that reaches the last page
            // stays silent.
            if (response.isLast()) {
                CommonUtils.toast(this, "已加载全部");
                listView.setPullLoadEnable(false);
            }
        }
        // This decides the final state: load-more is enabled exactly when the response is not the
        // last page, overriding the settings above.
        isFull = response.isLast();
        if (isFull == false) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void publishSuccess() {
        //取消收藏提示
        CommonUtils.toast(this, "已取消");
        // Reloads from page 1 so the cancelled post disappears, even if several pages had been
        // loaded.
        onRefresh();
    }

    @Override
    public void getfailed(String msg) {
        // Stops whichever indicator matches the request that was made, so a spinner is not left
        // running after an error.
        if (isRefresh) {
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        CommonUtils.toast(this, msg);
    }

    @Override
    public void getMyPostSuccess(MyPostResponse response) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue used for all page and cancel requests.
        queue.stop();
    }
}
