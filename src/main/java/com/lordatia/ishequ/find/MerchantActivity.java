/*
 * Shows a list of merchants from MerchantController and lets the user open a merchant's detail,
 * mark one as a favourite, or share it. onCreate wires the views, creates a Volley queue and a
 * controller that reports back to this activity, then sends the list request. getListSuccess
 * refills infoList and refreshes MyListAdapter. infoList is shared by the adapter, the row click
 * listener and the collect and share listeners of each row, and all of them look items up by
 * position. The queue made in onCreate is stopped in onDestroy.
 */
package com.lordatia.ishequ.find;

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
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.MerchantCallBack;
import com.lordatia.ishequ.controller.MerchantController;
import com.lordatia.ishequ.model.response.MerDetailResponse;
import com.lordatia.ishequ.model.response.MerchantListRessponse;
import com.lordatia.ishequ.mypage.MyOrderActivity;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表页
 */
public class MerchantActivity extends Activity implements MerchantCallBack {

    private LinearLayout llBack;
    private ImageView ivOrder;
    private RequestQueue queue;
    private MerchantController merchantController;

    private ListView listView;
    /**
     * Backing list for the adapter. It is created once in onCreate and only cleared and refilled
     * in place, so every listener that indexes it reads the current contents.
     */
    private List<MerchantListRessponse.MerchantListInfo> infoList;
    private MyListAdapter myListAdapter;

    /**
     * Empty until onCreate copies it from the application object; each favourite request sends it
     * as the user.
     */
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_merchant);

        CommonUtils.setWindowStatusBarColor(this, R.color.red);

        // Read once, so a user change in the application after this screen opens is not picked up
        // here.
        userId = ((MyApplication)getApplication()).getUserId_2();

        findUI();

        // Must exist before the adapter is attached, because getCount reads its size when the
        // ListView first lays out.
        infoList = new ArrayList<>();

        queue = Volley.newRequestQueue(this);
        // The controller takes this activity as its MerchantCallBack, so every result comes back
        // through the get* methods below.
        merchantController = new MerchantController(this, queue);

        // The list starts empty; rows appear only once getListSuccess fills infoList and notifies
        // the adapter.
        merchantController.getList(1, 0, 0);

        myListAdapter = new MyListAdapter();
        listView.setAdapter(myListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MerchantActivity.this, MerDetailActivity.class);
                // The position indexes infoList directly, because no header views are added and
                // rows map one to one to list items.
                intent.putExtra("id", infoList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void findUI() {
        listView = (ListView)findViewById(R.id.lv_merchant_list);
        ivOrder = (ImageView)findViewById(R.id.iv_merchant_to_order);

        llBack = (LinearLayout)findViewById(R.id.ll_mer_list_back);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MerchantActivity.this, MyOrderActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Replaces the rows rather than appending: the old items are cleared first, and a null list in
     * the response leaves the screen empty instead of failing. Without notifyDataSetChanged the
     * ListView would keep the stale count.
     */
    @Override
    public void getListSuccess(MerchantListRessponse ressponse) {
        infoList.clear();
        if (ressponse.getInfoList() != null) {
            infoList.addAll(ressponse.getInfoList());
        }

        myListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDetailSuccess(MerDetailResponse response) {

    }

    /**
     * Shows a fixed confirmation toast for the favourite action started from a row.
     */
    @Override
    public void getSuccess() {
        CommonUtils.toast(this, "收藏成功");
    }

    @Override
    public void getFailed(String msg) {
        // Shows the controller's message as is and leaves the current list untouched.
        CommonUtils.toast(this, msg);
    }

    /**
     * Binds infoList rows with the view-holder pattern and attaches fresh collect and share
     * listeners on every bind.
     */
    private class MyListAdapter extends BaseAdapter{

        private LayoutInflater inflater = LayoutInflater.from(MerchantActivity.this);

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

            // Inflates only when no recycled row is offered. The holder kept in the tag avoids
            // repeated findViewById calls on reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_merchant_list, null);
                viewHolder.ivPic = (ImageView)convertView.findViewById(R.id.iv_item_merchant_pic);
                viewHolder.ivCollect = (ImageView)convertView.findViewById(R.id.iv_item_mer_collect);
                viewHolder.ivShare = (ImageView)convertView.findViewById(R.id.iv_item_merchant_share);
                viewHolder.tvName = (TextView)convertView.findViewById(R.id.tv_item_merchant_name);
                viewHolder.llStar = (LinearLayout)convertView.findViewById(R.id.ll_item_merchant_star);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            ImageUtils.loadImage(MerchantActivity.this, infoList.get(position).getShort_icon_pic(), viewHolder.ivPic);
            viewHolder.tvName.setText(infoList.get(position).getName());

            // Draws one star image per level. A merchantlev of 3 adds three star views, and zero
            // or a negative value adds none.
            int starNum = infoList.get(position).getMerchantlev();
            // Recycled rows still hold the previous merchant's stars, so they must be removed
            // before adding new ones.
            viewHolder.llStar.removeAllViews();
            for (int i = 0; i < starNum; i++) {
                ImageView imageView = new ImageView(MerchantActivity.this);
                imageView.setImageResource(R.drawable.red_five_star);
                viewHolder.llStar.addView(imageView);
            }

            // Copies the position into a final local so the listeners can capture it. Because the
            // listeners are replaced on each bind, a recycled row never acts on its old merchant.
            final int i = position;
            viewHolder.ivCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    merchantController.collectMer(infoList.get(i).getId(), userId);
                }
            });
            viewHolder.ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the share link from the configured base domain plus the merchant id
                    // and flag=3. For id 42 it ends in "tid=42&flag=3".
                    final String url = Config.getInstance().getBaseShareDomin() + "tid=" + infoList.get(i).getId()
                            + "&flag=3";
                    BottomMenu bottomMenu = new BottomMenu(MerchantActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // btn1 maps to share type 0 and btn2 to type 1. Any other id keeps 0.
                            // The labels set below put the first option on btn1.
                            int type = 0;
                            switch (v.getId()) {
                                case R.id.btn1:
                                    type = 0;
                                    break;
                                case R.id.btn2:
                                    type = 1;
                                    break;
                            }
                            CommonUtils.wxShare(MerchantActivity.this, ((MyApplication)getApplication()).getIwxapi(),
                                    infoList.get(i).getName(), url, type);
                        }
                    });
                    bottomMenu.setText("微信朋友圈", "微信好友");
                    bottomMenu.show();
                }
            });

            return convertView;
        }
    }

    private class ViewHolder{
        ImageView ivPic;
        ImageView ivCollect;
        ImageView ivShare;
        TextView tvName;
        LinearLayout llStar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in onCreate, so requests still waiting are no longer dispatched
        // after the activity is gone.
        queue.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics session covers only the
        // time this screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
