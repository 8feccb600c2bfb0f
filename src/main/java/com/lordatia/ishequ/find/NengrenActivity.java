/*
 * Shows one person's profile, chosen by the int "id" extra, together with an expandable list of
 * their abilities. onCreate wires the views and click handling, then asks SpecialController for
 * the detail. getDetailSuccess stores info, fills the header, and only then creates and attaches
 * MyListAdapter, which reads info on every bind. Two buttons switch between an ability tab and an
 * evaluation tab through isAb. showPosition records which ability row, if any, is expanded. The
 * request queue is stopped in onDestroy.
 */
package com.lordatia.ishequ.find;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.SpecialCallBack;
import com.lordatia.ishequ.controller.SpecialController;
import com.lordatia.ishequ.model.response.NengrenDetailResponse;
import com.lordatia.ishequ.model.response.SpecialFilterResponse;
import com.lordatia.ishequ.model.response.SpecialListResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.round.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

/**
 * 能人详情页
 */
public class NengrenActivity extends Activity implements View.OnClickListener, SpecialCallBack {

    private LinearLayout llBack;
    private RoundedImageView rivPic;
    private TextView tvAblePersonName, tvUserName, tvAddress;
    private Button btnAbility, btnEvaluate, btnHelp;
    private ListView lvAbility;
    /**
     * True while the ability tab is selected. onClick restyles the buttons only when the tapped
     * tab differs from the current one, so repeated taps on the same tab do nothing.
     */
    private boolean isAb = true;

    /**
     * Falls back to 0 when the extra is absent and is passed unchanged to getDetail.
     */
    private int id;
    private RequestQueue queue;
    private SpecialController controller;
    /**
     * Null until the detail arrives. getCount guards against that. getView runs only after the
     * adapter exists, and the adapter is created after info is set.
     */
    private NengrenDetailResponse.NengrenDetailInfo info;

    private MyListAdapter myListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nengren);

        CommonUtils.setWindowStatusBarColor(this, R.color.red);

        id = getIntent().getIntExtra("id", 0);

        findUI();

        queue = Volley.newRequestQueue(this);
        controller = new SpecialController(this, queue);

        controller.getDetail(1, id);
    }

    private void findUI() {
        llBack = (LinearLayout)findViewById(R.id.ll_nengren_back);
        rivPic = (RoundedImageView)findViewById(R.id.riv_nengren_pic);
        tvAblePersonName = (TextView)findViewById(R.id.tv_nengren_name_1);
        tvUserName = (TextView)findViewById(R.id.tv_nengren_name_2);
        tvAddress = (TextView)findViewById(R.id.tv_nengren_address);
        btnAbility = (Button)findViewById(R.id.btn_ability);
        btnEvaluate = (Button)findViewById(R.id.btn_evaluate);
        btnHelp = (Button)findViewById(R.id.btn_nengren_for_help);
        lvAbility = (ListView)findViewById(R.id.lv_nengren_ability);

        llBack.setOnClickListener(this);
        btnAbility.setOnClickListener(this);
        btnEvaluate.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ability:
                // Switching tabs changes only the two button backgrounds and whether the ability
                // list is visible.
                if (!isAb) {
                    btnAbility.setBackgroundResource(R.drawable.btn_normal);
                    btnEvaluate.setBackgroundResource(R.drawable.coner_gray);
                    isAb = true;

                    lvAbility.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_evaluate:
                if (isAb) {
                    btnEvaluate.setBackgroundResource(R.drawable.btn_normal);
                    btnAbility.setBackgroundResource(R.drawable.coner_gray);
                    isAb = false;

                    lvAbility.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_nengren_back:
                finish();
                break;
        }
    }

    /**
     * Index of the single expanded ability row, with 999 meaning none. Because this is one index,
     * opening a row closes any other.
     */
    private int showPosition = 999;
    private class MyListAdapter extends BaseAdapter {

        private LayoutInflater inflater = LayoutInflater.from(NengrenActivity.this);

        @Override
        public int getCount() {
            // Reports zero rows until info has arrived, then one row per ability entry.
            return info != null ? info.getAbilityInfoList().size() : 0;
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

            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_nengren_ability, null);
                viewHolder.llTitle = (LinearLayout)convertView.findViewById(R.id.ll_item_nengren);
                viewHolder.llDetail = (LinearLayout)convertView.findViewById(R.id.ll_item_nengren_detail);
                viewHolder.ivGo = (ImageView)convertView.findViewById(R.id.iv_item_nengren_go);
                viewHolder.ivPic = (ImageView)convertView.findViewById(R.id.iv_item_nengren_pic);
                viewHolder.tvName = (TextView)convertView.findViewById(R.id.tv_item_nengren_name);
                viewHolder.tvDsc = (TextView)convertView.findViewById(R.id.tv_item_nengren_dsc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            // Each bind sets both the detail visibility and the arrow icon from showPosition, so a
            // recycled row never keeps another row's expanded state.
            if (showPosition != 999 && showPosition == position) {
                viewHolder.llDetail.setVisibility(View.VISIBLE);
                viewHolder.ivGo.setImageResource(R.drawable.down_black);
            } else {
                viewHolder.llDetail.setVisibility(View.GONE);
                viewHolder.ivGo.setImageResource(R.drawable.go_black);
            }

            final int i = position;
            final ImageView iv = viewHolder.ivGo;
            viewHolder.llTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the open row collapses it by resetting showPosition to 999. Tapping
                    // any other row moves the expansion there. With row 2 open, tapping row 5 sets
                    // showPosition to 5, and the refresh below redraws row 2 collapsed.
                    if (showPosition == i) {
                        showPosition = 999;
                        iv.setImageResource(R.drawable.go_black);
                    } else {
                        showPosition = i;
                        iv.setImageResource(R.drawable.down_black);
                    }
                    // The refresh rebinds every visible row, which also redraws the icon just set
                    // above from showPosition.
                    myListAdapter.notifyDataSetChanged();
                }
            });

            viewHolder.tvName.setText(info.getAbilityInfoList().get(position).getTypename());
            viewHolder.tvDsc.setText(info.getAbilityInfoList().get(position).getCapacitydescribe());

            ImageUtils.loadImage(NengrenActivity.this, info.getAbilityInfoList().get(position).getScanfile_url(), viewHolder.ivPic);

            return convertView;
        }
    }

    private class ViewHolder{
        LinearLayout llTitle;
        LinearLayout llDetail;
        ImageView ivGo;
        ImageView ivPic;
        TextView tvName;
        TextView tvDsc;
    }

    @Override
    public void getFailed(String msg) {
        // Shows the controller's error text as a toast. The page keeps whatever it already shows.
        CommonUtils.toast(this, msg);
    }

    @Override
    public void getListSuccess(SpecialListResponse listResponse) {

    }

    @Override
    public void getDetailSuccess(NengrenDetailResponse response) {
        // A response without info leaves the header blank and attaches no adapter, so the list
        // stays empty.
        if (response.getInfo() != null) {
            info = response.getInfo();
            ImageUtils.loadImage(NengrenActivity.this, info.getScanfile_url(), rivPic);
            tvAblePersonName.setText(info.getAblepersonname());
            tvUserName.setText(info.getUsername());
            tvAddress.setText(info.getWorkaddress());

            // Creates a new adapter on each successful detail, replacing any earlier one.
            myListAdapter = new MyListAdapter();
            lvAbility.setAdapter(myListAdapter);
        }
    }

    @Override
    public void getFilterSuccess(SpecialFilterResponse response) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in onCreate so it dispatches nothing after the activity is
        // destroyed.
        queue.stop();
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
}
