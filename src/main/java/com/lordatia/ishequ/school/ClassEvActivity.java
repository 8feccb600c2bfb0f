/*
 * Lets the user score and review a course's teacher: a star rating and text are posted to
 * school/teacherpoint through CommonController, which answers through the CommonCallBack methods.
 * The course id comes from the launching intent; success toasts and closes the screen, failure
 * toasts the message.
 */
package com.lordatia.ishequ.school;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.CommonCallBack;
import com.lordatia.ishequ.controller.CommonController;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.umeng.analytics.MobclickAgent;

public class ClassEvActivity extends Activity implements CommonCallBack{

    private static final String URL = Config.getInstance().getBaseDomin() + "school/teacherpoint";
    private int id;
    private TextView tvSub;
    private EditText editText;
    private RequestQueue queue;
    private CommonController commonController;
    private RatingBar ratingBar;
    /**
     * Zero means no rating has been chosen, which submit refuses.
     */
    private float star = 0;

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
        setContentView(R.layout.activity_class_ev);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        id = getIntent().getIntExtra("id", 0);
        // The queue belongs to this screen and is stopped in onDestroy.
        queue = Volley.newRequestQueue(ClassEvActivity.this);
        commonController = new CommonController(ClassEvActivity.this, queue);
        findUI();
    }

    private void findUI(){
        tvSub = findViewById(R.id.tv_complete);
        editText = findViewById(R.id.et);
        ratingBar = findViewById(R.id.rb_ev);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                star = v;
            }
        });
    }

    private void submit(){
        String str = editText.getText().toString().trim();
        // Empty text is checked first, then a zero rating; only when both pass is the form posted.
        if(str.isEmpty()){
            CommonUtils.toast(ClassEvActivity.this, "请填写评价内容");
        } else {
            if(star == 0){
                CommonUtils.toast(ClassEvActivity.this, "请选择评分");
            } else {
                // The rating goes in as a float, so 4 stars become tpoint=4.0; the untrimmed text
                // is URI-encoded.
                String body = "userinfoid=" + Config.getInstance().getUserId() + "&courseid=" + id + "&tpoint=" + star
                        + "&tpointdescribe=" + Uri.encode(editText.getText().toString());
                commonController.post(URL, body);
            }
        }
    }

    @Override
    public void commonSuccess() {
        CommonUtils.toast(ClassEvActivity.this, "评论成功");
        finish();
    }

    @Override
    public void getFailed(String message) {
        CommonUtils.toast(ClassEvActivity.this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen goes away.
        queue.stop();
    }
}
