/*
 * A form for adding a delivery address or editing an existing one; the "isAdd" extra (default
 * true) picks the mode. In edit mode the fields are prefilled from the serialized AddressInfo
 * passed as "address_info". Save checks that all three text fields are filled, then calls
 * saveAddress or editAddress through ApiUtils with a BaseObservable callback. On success both
 * paths send a broadcast with action "refresh" and close the screen, so a screen listening for
 * that action can reload its address list.
 */
package com.lordatia.ishequ.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.AddressInfo;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 新增或编辑收货地址
 */

public class NewAddressActivity extends RxActivity {

    private EditText etName,etNumber,etAddress;
    private CheckBox checkBox;
    private LinearLayout llBack;
    private Button btnSave;
    private TextView tvTitle;
    private boolean isAdd;
    private AddressInfo addressInfo;
    /**
     * Any receiver that wants to react to a saved address must register for this exact action
     * string.
     */
    private static final String BROADCAST_ACTION = "refresh";
    private ApiUtils apiUtils = ApiUtils.getInstance();
    String userId = "";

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
        setContentView(R.layout.activity_new_address);
        // Read before findUI, since findUI branches on it to prefill the form and choose between
        // saving and editing.
        isAdd = getIntent().getBooleanExtra("isAdd",true);
        CommonUtils.setWindowStatusBarColor(this,R.color.red);
        userId = ((MyApplication)getApplication()).getUserId_2();
        findUI();
    }
    private void findUI(){
        llBack = (LinearLayout) findViewById(R.id.ll_send_new_address_back);
        btnSave = (Button) findViewById(R.id.btn_new_address_save);
        etName = (EditText) findViewById(R.id.et_new_address_consignee);
        etNumber = (EditText) findViewById(R.id.et_new_address_number);
        etAddress = (EditText) findViewById(R.id.et_new_address_detail);
        checkBox = (CheckBox) findViewById(R.id.cb_new_address);
        tvTitle = (TextView) findViewById(R.id.tv_new_address_title);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if(!isAdd){
            // Edit mode requires the "address_info" extra. The same object later supplies
            // buyareaid, which tells the server which record to update.
            addressInfo = (AddressInfo) getIntent().getSerializableExtra("address_info");
            tvTitle.setText("编辑地址");
            etName.setText(addressInfo.getBuypersonname());
            etNumber.setText(addressInfo.getBuypersonpho());
            etAddress.setText(addressInfo.getBuypersonarea());
            // A selectflag of 0 pre-checks the box; any other value leaves it unchecked.
            if(addressInfo.getSelectflag() == 0){
                checkBox.setChecked(true);
            }
        }


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                String number = etNumber.getText().toString();
                String address = etAddress.getText().toString();
                // TextUtils.isEmpty only checks for null or zero length, so a field containing
                // only spaces counts as filled.
                if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(number)&&!TextUtils.isEmpty(address)){
                    if(isAdd){
                        // Arguments are passed in the order name, address, phone, matching the
                        // parameter order of saveAddress.
                        saveAddress(name,address,number,checkBox.isChecked());
                    }else{
                        editAddress(addressInfo.getBuyareaid(),name,address,number,checkBox.isChecked());
                    }
                }else{
                    CommonUtils.toast(NewAddressActivity.this,"请将信息填写完整");
                }
            }
        });
    }

    private void saveAddress(String buypersonname,String buypersonarea,String buypersonpho,boolean selectflag) {
        apiUtils.request(apiUtils.getAPI().saveAddress(
                buypersonname,buypersonarea,buypersonpho,selectflag),this,
                new BaseObservable<Object>(this) {

                    // Only the success path is handled here; failures are left to BaseObservable.
                    // The broadcast goes out before finish so listeners refresh while this screen
                    // closes.
                    @Override
                    protected void success(Object o) {
                        Intent intent = new Intent();
                        intent.setAction(BROADCAST_ACTION);
                        sendBroadcast(intent);
                        finish();
                    }
                }
        );
    }

    /**
     * Same flow as saveAddress, with the record id added in front so the server updates that
     * address instead of creating a new one.
     */
    private void editAddress(int buyareaid,String buypersonname,String buypersonarea,String buypersonpho,boolean selectflag) {
        apiUtils.request(apiUtils.getAPI().editAddress(
                buyareaid,buypersonname,buypersonarea,buypersonpho,selectflag),this,
                new BaseObservable<Object>(this) {

                    @Override
                    protected void success(Object o) {
                        Intent intent = new Intent();
                        intent.setAction(BROADCAST_ACTION);
                        sendBroadcast(intent);
                        finish();
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
