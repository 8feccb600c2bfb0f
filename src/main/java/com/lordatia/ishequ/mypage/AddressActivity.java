/*
 * Shows the user's saved delivery addresses in a view-only list and marks the default one.
 * onCreate wires the views, attaches the adapter to infoList and starts getAddressList. That
 * request's success callback refills infoList, recomputes the position field and tells the adapter
 * to redraw. The adapter reads infoList and position straight from the activity, so both must be
 * updated before notifyDataSetChanged. The list is fetched again in onRestart, so changes made on
 * the manage screen appear when the user comes back.
 */
package com.lordatia.ishequ.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.AddressInfo;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends RxActivity {
    private TextView tvManage;
    private ListView lv;
    private LinearLayout llBack;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same instance.
     */
    private List<AddressInfo> infoList;
    /**
     * Row index drawn as the default address. After a load it is -1 when no entry is flagged,
     * which matches no adapter position because those start at 0.
     */
    private int position = 0;
    private AddreessAdapter addreessAdapter;
    private ApiUtils apiUtils = ApiUtils.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_address);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        // Created before the adapter is set on the ListView, because getCount reads its size as
        // soon as the list lays out.
        infoList = new ArrayList<>();
        addreessAdapter = new AddreessAdapter();
        tvManage = (TextView) findViewById(R.id.tv_manage_address);
        llBack = (LinearLayout) findViewById(R.id.ll_address_back);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lv = (ListView) findViewById(R.id.lv_my_address);
        lv.setAdapter(addreessAdapter);
        tvManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the screen for editing addresses; when the user returns, onRestart reloads
                // this list.
                Intent intent = new Intent(AddressActivity.this,ManageAddressActivity.class);
                startActivity(intent);
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getAddressList();
    }
    private void getAddressList(){
        // The call is passed together with this RxActivity, and only the success case is
        // overridden in the observer below.
        apiUtils.request(apiUtils.getAPI().getAddressList(),
                this,
                new BaseObservable<List<AddressInfo>>(this) {
                    @Override
                    protected void success(List<AddressInfo> addressInfos) {
                        // A null reply leaves the current list and marker on screen
                        // instead of clearing them.
                        if (addressInfos != null){
                            infoList.clear();
                            infoList.addAll(addressInfos);
                            // Reset before the scan so an index left over from the previous load
                            // is not reused for the new data.
                            position = -1;
                            // Each match overwrites position, so the last entry with flag 0 wins.
                            // If no entry matches, no row is marked.
                            for (int i = 0; i < infoList.size(); i++){
                                // Example: flags [1, 0, 1] give position 1, so the second row
                                // shows the radio button and default label.
                                if (infoList.get(i).getSelectflag() == 0 ){//0为默认地址 1为不默认
                                    position = i;
                                }
                            }
                            addreessAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back to the foreground, for example after the manage
        // screen is closed.
        getAddressList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking: the onResume and onPause calls are paired so the time spent
        // on this screen is counted.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Binds each address to a recycled row view; getItem and getItemId are not used by this list.
     */
    class AddreessAdapter extends BaseAdapter{
        private LayoutInflater inflater = LayoutInflater.from(AddressActivity.this);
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
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_my_address_list, null);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_address_name);
                viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_address_number);
                viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address_detail);
                viewHolder.tvDefault = (TextView) convertView.findViewById(R.id.tv_address_default);
                viewHolder.llEdit = (LinearLayout) convertView.findViewById(R.id.ll_edit_address);
                viewHolder.llDelete = (LinearLayout) convertView.findViewById(R.id.ll_delete_address);
                viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.ct_address);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The row layout also has edit and delete controls; they are hidden on every bind so
            // this list stays view-only.
            viewHolder.llEdit.setVisibility(View.GONE);
            viewHolder.llDelete.setVisibility(View.GONE);
            // The parameter named position shadows the field, so the default index must be read
            // through AddressActivity.this. Rows are recycled, so the else branch must hide the
            // radio button and label again or a reused row would keep showing them.
            if(position == AddressActivity.this.position){
                viewHolder.radioButton.setVisibility(View.VISIBLE);
                viewHolder.radioButton.setChecked(true);
                viewHolder.tvDefault.setVisibility(View.VISIBLE);
            } else {
                viewHolder.radioButton.setVisibility(View.GONE);
                viewHolder.tvDefault.setVisibility(View.GONE);
            }
            viewHolder.tvName.setText(infoList.get(position).getBuypersonname());
            viewHolder.tvNumber.setText(infoList.get(position).getBuypersonpho());
            viewHolder.tvAddress.setText(infoList.get(position).getBuypersonarea());
            return convertView;
        }
    }
    /**
     * Caches the row's child views in the row's tag so findViewById runs only when a row is first
     * inflated.
     */
    private class ViewHolder{
        TextView tvDefault;
        TextView tvName;
        TextView tvNumber;
        TextView tvAddress;
        RadioButton radioButton;
        LinearLayout llEdit;
        LinearLayout llDelete;
    }
}
