/*
 * Shows a paged list of the activities the user has joined. MyLoadView loads each page from a URL
 * template into infoList, the same list MyListAdapter reads, so both must share one instance. Each
 * row shows the picture, title, join date, a sign-in state and a summary of what was paid. Tapping
 * a row opens CaDetailActivity with that entry's activity id, and tapping the sign-in label opens
 * CodeActivity.
 */
package com.lordatia.ishequ.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.MySqhd;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.StrUtil;
import com.lordatia.ishequ.utils.view.MyLoadView;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyAttendActivity extends RxActivity {

    /**
     * Relative path whose %d placeholder receives the page number inside MyLoadView.
     */
    private String url = "activity/myactivity?page=%d";
    private MyLoadView listView;
    /**
     * Shared between MyLoadView, which fills it, and the adapter, which reads it. Replacing the
     * instance would break the link between them.
     */
    private List<MySqhd.ListBean> infoList;
    private MyListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attend);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {

        infoList = new ArrayList<>();
        listAdapter = new MyListAdapter();
        listView = (MyLoadView) findViewById(R.id.lv_attend);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list and adapter must already exist here, because MyLoadView receives and keeps
        // these references.
        listView.init(MySqhd.class, infoList, url, listAdapter);
        listView.setItemClick(new MyLoadView.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(MyAttendActivity.this, CaDetailActivity.class);
                // The clicked position indexes infoList directly to get the activity id passed as
                // "id".
                intent.putExtra("id", infoList.get(position).getActivityid());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * getItem and getItemId return fixed placeholders. Rows are read from infoList by position in
     * getView.
     */
    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MyListAdapter() {
            inflater = LayoutInflater.from(MyAttendActivity.this);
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
            ViewHolder holder;
            // Inflates a row and caches its views in a ViewHolder only when no recycled view is
            // offered. Otherwise it reuses the holder from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_my_attend, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tvSign = (TextView) convertView.findViewById(R.id.tv_sign);
                holder.tvPay = (TextView) convertView.findViewById(R.id.tv_pay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MySqhd.ListBean info = infoList.get(position);
            ImageUtils.loadImage(MyAttendActivity.this, info.getActivitypic1(), holder.iv, 110, 80);
            holder.tvTitle.setText(info.getActivitytitle());
            // Keeps at most the first 10 characters, so a 19-character time string shows only its
            // first 10. Shorter values are shown whole.
            String s = info.getJointime();
            if (s.length() > 10) {
                s = s.substring(0, 10);
            }
            holder.tvTime.setText(s);
            // An empty sign time means the user has not signed in yet, so a blue label is shown
            // that opens CodeActivity.
            if (!StrUtil.isNotEmpty(info.getSigntime())) {
                holder.tvSign.setText("签到");
                holder.tvSign.setTextColor(getResources().getColor(R.color.blue));
                holder.tvSign.setBackgroundResource(R.drawable.tv_blue);
                holder.tvSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyAttendActivity.this, CodeActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                holder.tvSign.setText("已签到");
                holder.tvSign.setTextColor(getResources().getColor(R.color.gray));
                holder.tvSign.setBackgroundResource(R.drawable.tv_gray);
                // The listener must be cleared because recycled rows would otherwise keep a
                // previous row's sign-in action.
                holder.tvSign.setOnClickListener(null);
            }
            // Builds the paid summary from points and money; the literal string "null" and "0"
            // both count as absent. For example, points "20" and money "5" give "已支付20积分+5元", and
            // points "0" with money "5" give "已支付5元".
            String rmb = info.getPayrmb();
            String point = info.getPaypoint();
            String str = "";
            if (!point.equals("null") && !point.equals("0"))
                str += point + "积分";
            if (!rmb.equals("null") && !rmb.equals("0")) {
                // join points and money with "+" only when both are present
                if (!str.isEmpty()) str += "+";
                str += rmb + "元";
            }
            if (!str.isEmpty())
                str = "已支付" + str;
            // Set even when empty, so a recycled row does not keep the previous row's payment
            // text.
            holder.tvPay.setText(str);
            return convertView;
        }

    }

    /**
     * Caches a row's views so recycled rows skip repeated findViewById calls.
     */
    private class ViewHolder {
        ImageView iv;
        TextView tvTitle, tvTime, tvSign, tvPay;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
