/*
 * Lets the user change their nickname. The typed name is checked locally, URL-encoded, appended to
 * a prebuilt form body and posted through a HolderController. On success it broadcasts the
 * "refresh_person_info" action so listening screens can reload, shows a toast and closes. init
 * must run after ButterKnife.bind, because it writes to the bound title view.
 */
package com.lordatia.ishequ.mypage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.HolderController;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;

public class ChangeNameActivity extends Activity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    private RequestQueue queue;
    /**
     * Built once when the activity is created, from the base domain held by Config.
     */
    private String url = Config.getInstance().getBaseDomin() + "ocuser/changeusername";
    private String userId;
    private MyApplication application;
    private HolderController controller;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("修改名称");
        application = (MyApplication) getApplication();
        userId = application.getUserId_2();
        queue = application.getQueue();
        // Form body prefix with the user id fixed and the name left empty. Example: id 12 and name
        // Tom give userinfoid=12&username=Tom.
        content = "userinfoid="+userId +"&username=";
        // Only success is overridden here; on success the activity broadcasts, toasts and
        // finishes.
        controller = new HolderController(this,Object.class,queue) {
            @Override
            public void success(Object response) {
                Intent intent = new Intent();
                intent.setAction("refresh_person_info");
                sendBroadcast(intent);
                CommonUtils.toast(ChangeNameActivity.this,"修改成功");
                finish();
            }
        };
    }


    @OnClick({R.id.btn_sure, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                submit();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void submit(){
        String name = etName.getText().toString();
        // Rejects an empty name or one containing a space character; other whitespace such as tabs
        // passes this check.
        if (name.isEmpty()||name.contains(" ")){
            CommonUtils.toast(this,"昵称不合法");
            return;
        }
        // Uri.encode percent-escapes characters such as & and =, so a name like a&b is sent as one
        // value instead of splitting the form body.
        controller.post(url,content + Uri.encode(name));
    }
}
