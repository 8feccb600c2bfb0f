/*
 * Shows the current user's volunteer point records in a list. onCreate reads the user id from the
 * application, creates a Volley queue owned by this activity, builds a MyVolunController with this
 * activity as the callback, and asks it for page 1. Results arrive through getList, which appends
 * them to infoList. The inner adapter reads infoList to draw each row, and each row opens an
 * activity detail screen. The queue is stopped in onDestroy.
 */
package com.lordatia.ishequ.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.MyVolunCallBack;
import com.lordatia.ishequ.controller.MyVolunController;
import com.lordatia.ishequ.model.response.MyVolunResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VoluntProActivity extends Activity implements MyVolunCallBack{
    private RequestQueue queue;
    private MyVolunController controller;
    /**
     * Starts empty and is replaced in onCreate before the first request is sent.
     */
    private String userId=  "";
    /**
     * Shared with MyListAdapter, which reads it directly. getList only appends to it and nothing
     * clears it, so each delivered page adds to the earlier rows.
     */
    private List<MyVolunResponse.MyVolunInfo> infoList;
    private MyListAdapter myListAdapter;
    private ListView listView;
    /**
     * Empty-state layout. It stays visible until a response carries a non-null list.
     */
    private LinearLayout llNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunt_pro);
        CommonUtils.setWindowStatusBarColor(this,R.color.red);

        // The user id must be read here, before controller.getList below uses it.
        userId = ((MyApplication)getApplication()).getUserId_2();
        // The list must exist before the adapter is attached, because getCount reads its size as
        // soon as the ListView lays out.
        infoList = new ArrayList<>();

        findViewById(R.id.ll_my_collect_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llNo = (LinearLayout)findViewById(R.id.ll_no);
        listView = (ListView)findViewById(R.id.lv_progress);
        myListAdapter = new MyListAdapter();
        listView.setAdapter(myListAdapter);
        // Sets the ListView height from its current children. The list is empty at this point, and
        // getList repeats this call after each load.
        CommonUtils.setListViewHeightBasedOnChildren(listView, 0);

        // This queue belongs to this activity and is stopped in onDestroy, so it is not the
        // application-wide queue.
        queue = Volley.newRequestQueue(this);
        controller = new MyVolunController(this, queue);

        // Only page 1 is requested in this class.
        controller.getList(userId, 1);
    }

    @Override
    public void getList(MyVolunResponse res) {
        // A null list leaves the empty-state view showing. A non-null list hides it even when the
        // list has no entries.
        if (res.getInfoList() != null) {
            llNo.setVisibility(View.GONE);
            infoList.addAll(res.getInfoList());
            myListAdapter.notifyDataSetChanged();
            // The height is recomputed after notifyDataSetChanged so that the new rows are
            // measured.
            CommonUtils.setListViewHeightBasedOnChildren(listView, 0);
        }
    }

    @Override
    public void getFailed(String e) {
        // The failure text from the controller is shown unchanged as a toast.
        CommonUtils.toast(this, e);
    }

    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        public MyListAdapter(){
            inflater = LayoutInflater.from(VoluntProActivity.this);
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
            // Rows are inflated and their child views looked up only once per new view. The holder
            // is kept in the view tag, so recycled views skip both steps.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_activity_progress, null);
                viewHolder.riv = (RoundedImageView)convertView.findViewById(R.id.iv_pic);
                viewHolder.tvTime = (TextView)convertView.findViewById(R.id.tv_time);
                viewHolder.tvDsc = (TextView)convertView.findViewById(R.id.tv_dsc);
                viewHolder.tvDetail = (TextView)convertView.findViewById(R.id.tv_activity);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            ImageUtils.loadImage(VoluntProActivity.this, infoList.get(position).getLogopic(), viewHolder.riv);
            viewHolder.tvTime.setText(infoList.get(position).getAdd_point_time());
            // The points label is "积分" (points) followed by the value, e.g. add_point 5 gives
            // "积分5".
            viewHolder.tvDsc.setText("积分" + infoList.get(position).getAdd_point());
            // The position is copied into a final local for the listener. The listener is set
            // again on every bind, so a recycled view opens its current row, not the row it first
            // showed.
            final int index = position;
            viewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(VoluntProActivity.this, ActivityDetailActivity.class);
                    // The clicked row's activity id is passed under the "id" extra.
                    i.putExtra("id", infoList.get(index).getActivityid());
                    startActivity(i);
                }
            });
            return convertView;
        }
    }

    private class ViewHolder  {
        public RoundedImageView riv;
        public TextView tvTime, tvDsc, tvDetail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so that the analytics agent can track this screen's
        // visible time.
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
        // Stopping the queue keeps pending requests from calling back into a destroyed activity.
        if (queue != null) {
            queue.stop();
        }
    }
}
