/*
 * Shows the user's addresses in a list backed by infoList and keeps it in step with the server
 * through AddressController, whose callbacks this activity implements. The save, delete and
 * broadcast paths each end in a fresh getAddressList call, and getListSuccess replaces infoList
 * wholesale before notifying the adapter. A row's edit copies the row into an AddressInfo and
 * opens NewAddressActivity; delete asks for confirmation first. The broadcast receiver is
 * registered in onCreate and unregistered in onDestroy, so the two must stay paired.
 */
package com.lordatia.ishequ.mypage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.AddressCallBack;
import com.lordatia.ishequ.controller.AddressController;
import com.lordatia.ishequ.model.response.AddressInfo;
import com.lordatia.ishequ.model.response.AddressListResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.view.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the shipping addresses: a tap makes an address the default (selectflag 0), each row can
 * be edited or deleted, and "新增地址" opens NewAddressActivity. The list reloads when
 * NewAddressActivity broadcasts "refresh".
 */
public class ManageAddressActivity extends Activity implements AddressCallBack {
    /**
     * Must match the action NewAddressActivity sends, or the list stops reloading after an edit.
     */
    private static final String BROADCAST_ACTION = "refresh";

    private ListView lv;
    /**
     * Shared by the adapter and the click listener; only getListSuccess replaces its contents, so
     * positions index the list last drawn.
     */
    private List<AddressListResponse.AddressInfo> infoList;
    private AddressAdapter adapter;
    private AddressController controller;
    private RequestQueue queue;
    private String userId;
    private MyReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_manage_address);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        // User id and request queue come from the application object and are reused by every
        // controller call below.
        userId = ((MyApplication) getApplication()).getUserId_2();
        queue = ((MyApplication) getApplication()).getQueue();
        controller = new AddressController(this);
        infoList = new ArrayList<>();
        adapter = new AddressAdapter();
        lv = (ListView) findViewById(R.id.lv_manage_address);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the request when the tapped row is already the default, so a tap on it
                // does nothing.
                if (infoList.get(position).getSelectflag() != 0) {
                    controller.changeDefault(queue, userId, infoList.get(position).getBuyareaid());
                }
            }
        });
        findViewById(R.id.ll_manage_address_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_manage_address_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManageAddressActivity.this, NewAddressActivity.class);
                // edit() sends this same extra as false together with an address_info, so the add
                // and edit paths differ only by these extras.
                intent.putExtra("isAdd", true);
                startActivity(intent);
            }
        });
        receiver = new MyReceiver();
        // Paired with unregisterReceiver in onDestroy; the receiver lives as long as the activity,
        // so edits made while this screen is in the background still trigger a reload.
        registerReceiver(receiver, new IntentFilter(BROADCAST_ACTION));
        controller.getAddressList(queue, userId);
    }

    /**
     * Copies the row field by field into the AddressInfo model sent under "address_info"; any
     * field added to the row must be copied here too or the edit screen will not receive it.
     */
    private void edit(AddressListResponse.AddressInfo row) {
        AddressInfo info = new AddressInfo();
        info.setBuyareaid(row.getBuyareaid());
        info.setBuypersonname(row.getBuypersonname());
        info.setBuypersonpho(row.getBuypersonpho());
        info.setBuypersonarea(row.getBuypersonarea());
        info.setSelectflag(row.getSelectflag());
        Intent intent = new Intent(this, NewAddressActivity.class);
        intent.putExtra("isAdd", false);
        intent.putExtra("address_info", info);
        startActivity(intent);
    }

    /**
     * Only the dialog's sure callback sends the delete; the row id is final so that callback can
     * use it later.
     */
    private void delete(final int buyAreaId) {
        new CommonDialog(this, "确定删除该地址？", new CommonDialog.CommonDialogCallBack() {
            @Override
            public void sure() {
                controller.deleteAddress(queue, userId, buyAreaId);
            }
        }).show();
    }

    /**
     * Reloads the whole list after a save instead of patching the changed row, so the default mark
     * moves to whichever row the server now reports.
     */
    @Override
    public void saveSuccess() {
        CommonUtils.toast(this, "设置成功");
        controller.getAddressList(queue, userId);
    }

    @Override
    public void saveFailed(String error) {
        CommonUtils.toast(this, error);
    }

    @Override
    public void getListSuccess(AddressListResponse response) {
        // Clears before adding, so a null list in the reply leaves an empty list and the
        // no-address hint then shows.
        infoList.clear();
        if (response.getAddressInfoList() != null) {
            infoList.addAll(response.getAddressInfoList());
        }
        adapter.notifyDataSetChanged();
        findViewById(R.id.tv_manage_address_no).setVisibility(infoList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getListFailed(String error) {
        CommonUtils.toast(this, error);
    }

    @Override
    public void deleteSuccess() {
        CommonUtils.toast(this, "删除成功");
        controller.getAddressList(queue, userId);
    }

    @Override
    public void deleteFailed(String error) {
        CommonUtils.toast(this, error);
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
        unregisterReceiver(receiver);
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores the intent's contents; any broadcast with this action just reloads the list.
            controller.getAddressList(queue, userId);
        }
    }

    private class AddressAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(ManageAddressActivity.this);

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null and 0; nothing in this file calls getItem or getItemId, since the click
            // listener reads infoList by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse their holder from the tag; only a fresh row inflates the layout
            // and looks up its views.
            if (convertView == null) {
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
            // Final so the edit and delete listeners bind to this row; the listeners are reset on
            // every bind, so a recycled view never acts on its old row.
            final AddressListResponse.AddressInfo info = infoList.get(position);
            boolean isDefault = info.getSelectflag() == 0;//0为默认地址 1为不默认
            viewHolder.radioButton.setChecked(isDefault);
            // The radio button only shows the state; the row click selects.
            viewHolder.radioButton.setClickable(false);
            viewHolder.radioButton.setFocusable(false);
            // The default label follows the same selectflag test as the radio button.
            viewHolder.tvDefault.setVisibility(isDefault ? View.VISIBLE : View.GONE);
            viewHolder.tvName.setText(info.getBuypersonname());
            viewHolder.tvNumber.setText(info.getBuypersonpho());
            viewHolder.tvAddress.setText(info.getBuypersonarea());
            viewHolder.llEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit(info);
                }
            });
            viewHolder.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(info.getBuyareaid());
                }
            });
            return convertView;
        }
    }

    /**
     * Cached views of one row, stored as the row view's tag.
     */
    private class ViewHolder {
        TextView tvDefault;
        TextView tvName;
        TextView tvNumber;
        TextView tvAddress;
        RadioButton radioButton;
        LinearLayout llEdit;
        LinearLayout llDelete;
    }
}
