/*
 * Collects a name, contact and age for signing up to one course, posts them as a form body to the
 * course-join endpoint, and shows the server's reply in a dialog. The course id, course name, cost
 * text and whether payment is needed all arrive as intent extras in onCreate, before findUI builds
 * the description from them. After a successful post, confirming the dialog either closes the
 * screen or, when payment is needed, lets the user pick a payment way. That choice is stored in
 * isZhi before getPay runs, so the pay callback opens the returned URL with the matching web call.
 * A "my_class" broadcast is sent each time a post succeeds.
 */
package com.lordatia.ishequ.school;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.MyClassController;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.model.response.MyClassResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.IntentUtils;
import com.lordatia.ishequ.utils.view.CommonDialog;
import com.lordatia.ishequ.utils.view.PopChooseWay;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassSignActivity extends Activity {

    /**
     * Built once, when the class loads, from the configured base domain.
     */
    private final static String URL = Config.getInstance().getBaseDomin() + "school/coursejoin";

    private EditText etName;
    private EditText etContact;
    private EditText etOld;
    private TextView tvDsc;
    private Button btnSure;

    /**
     * Course id, sent with both the join request and the payment request; it is 0 when the extra
     * is absent.
     */
    private int id;
    private String name = "";
    private String num = "";
    /**
     * Comes from the "b" extra and decides whether confirming the result dialog leads to payment
     * or just finishes.
     */
    private boolean hasMoney;
    /**
     * Last payment way chosen; it starts true, so the pay callback uses the one-argument toWeb
     * unless the chooser set it otherwise.
     */
    private boolean isZhi = true;

    private MyClassController myClassController;
    private MyController<Object> controller;

    private RequestQueue queue;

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
        setContentView(R.layout.activity_class_sign);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        id = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");
        num = getIntent().getStringExtra("num");
        hasMoney = getIntent().getBooleanExtra("b", false);
        // A single Volley queue is shared with MyClassController and stopped in onDestroy.
        queue = Volley.newRequestQueue(this);
        findUI();
    }

    private void findUI() {
        etName = findViewById(R.id.et_name);
        etContact = findViewById(R.id.et_contact);
        etOld = findViewById(R.id.et_old);
        tvDsc = findViewById(R.id.tv_dsc);
        btnSure = findViewById(R.id.btn_sure);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        String dsc = "";
        // An empty num means nothing is deducted; otherwise num is shown as the amount deducted.
        if (num.isEmpty()) {
            dsc = "备注：您报名的" + name + "不扣除积分";
        } else {
            dsc = "备注：您报名的" + name + "需扣除" + num;
        }
        tvDsc.setText(dsc);
        myClassController = new MyClassController(new MyClassController.MyClassCallBack() {
            @Override
            public void myClass(MyClassResponse response) {

            }

            // Receives the payment URL that getPay requests; the branch reads the isZhi field,
            // which is set just before getPay is called.
            @Override
            public void pay(String url) {
                if (isZhi) {
                    IntentUtils.toWeb(ClassSignActivity.this, url);
                } else {
                    IntentUtils.toWeb(ClassSignActivity.this, url, "http://pay.example");
                }
            }

            @Override
            public void getFailed(String s) {

            }
        }, queue);

        initSignController();
    }

    private void initSignController() {
        controller = new MyController<Object>(this, Object.class) {
            @Override
            public void success(Object o) {
                // The response is parsed as JSON; if its text is not valid JSON, an empty object
                // is used instead, so optString("detail") yields an empty string rather than
                // throwing.
                JSONObject object = null;
                try {
                    object = new JSONObject(o.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    object = new JSONObject();
                }
                new CommonDialog(ClassSignActivity.this, object.optString("detail"), new CommonDialog.CommonDialogCallBack() {
                    @Override
                    public void sure() {
                        if (hasMoney) {
                            new PopChooseWay(ClassSignActivity.this, new PopChooseWay.Callback() {
                                @Override
                                public void pay(boolean isZhi) {
                                    // This must be stored before getPay, because the pay callback
                                    // reads the field rather than this parameter.
                                    ClassSignActivity.this.isZhi = isZhi;
                                    myClassController.getPay(id, isZhi);
                                }
                            }).show();
                        } else {
                            finish();
                        }

                    }
                }).show();

                // The broadcast is sent as soon as the dialog is shown, without waiting for the
                // user to confirm or pay.
                Intent intent = new Intent();
                intent.setAction("my_class");
                sendBroadcast(intent);
            }
        };
    }

    /**
     * All three trimmed fields must be non-empty, or a toast is shown and nothing is posted. The
     * user's text is passed through Uri.encode so an & or = cannot split the parameters; for
     * example "Li Ming" becomes joindescribe=Li%20Ming. The user id and course id are appended as
     * they are. The name box feeds joindescribe, the contact box feeds joinphone, and the third
     * box feeds age.
     */
    private void submit() {
        String name = etName.getText().toString().trim();
        String contact = etContact.getText().toString().trim();
        String old = etOld.getText().toString().trim();
        if (!name.isEmpty() && !contact.isEmpty() && !old.isEmpty()) {
            String params = "userinfoid=" + Config.getInstance().getUserId()
                    + "&age=" + Uri.encode(old)
                    + "&courseid=" + id
                    + "&joindescribe=" + Uri.encode(name)
                    + "&joinphone=" + Uri.encode(contact);
            controller.post(URL, params);
        } else {
            CommonUtils.toast(ClassSignActivity.this, "信息不正确");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Volley queue created in onCreate.
        queue.stop();
    }
}
