/*
 * Shows the details of one exam paper before it is taken, and starts it. init adds the account id
 * and paper id to the detail URL and requests a TestDsc. setView then shows best score, full
 * score, duration, remaining attempts and last score, and sets up the buttons. The start button is
 * disabled when no attempts remain, and a start after the end time only shows a toast. Otherwise
 * SubjectActivity opens with the paper's uuid and this screen closes.
 */
package com.lordatia.dangjian.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.TestDsc;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TestActivity extends Activity {

    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_best)
    TextView tvBest;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_dsc)
    TextView tvDsc;

    private TestDsc info;
    private String url = Config.getInstance().getBaseUrl() + "exam/getExamPaperDetailApp?userid=";
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        id = getIntent().getStringExtra("id");
        // Changes the field in place, so init must run only once per instance. The URL ends with
        // userid= followed by the account id, then &paperid= followed by the paper id.
        url += ((MyApplication) getApplication()).getDangId() + "&paperid=" + id;
        BaseController controller = new BaseController(this, TestDsc.class) {
            @Override
            public void success(Object data) {
                info = (TestDsc) data;
                setView();
            }
        };
        controller.get(url);
    }

    private void setView() {
        tvBest.setText(info.getMaxpoint() + "");
        // Html.fromHtml turns the font tags into colored spans, so only the numbers appear in
        // color.
        String point = "考试分数：<font color=\"#f49303\">" + info.getFull_score() + "</font>分";
        String time = "考试时间：<font color=\"#f49303\">" + info.getDuration_time() + "</font>分钟";
        tvPoint.setText(Html.fromHtml(point));
        tvTime.setText(Html.fromHtml(time));
        String dsc = "剩余考试次数：<font color=\"#d81e06\">" + info.getSurpluschance() + "</font>次 &emsp &emsp" +
                " 上次成绩：<font color=\"#d81e06\">" + info.getLastpoint() + "</font>分";
        tvDsc.setText(Html.fromHtml(dsc));
        // Disabled only when exactly zero attempts remain. The click listener below is still
        // attached.
        if (info.getSurpluschance() == 0) {
            btnStart.setEnabled(false);
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Compares the end time as epoch milliseconds with System.currentTimeMillis(). An
               // unparsable time yields -1, which is always earlier than now, so the exam is
               // reported as ended.
               long endTime=timeStrToSecond(info.getEndtime());
                long nowTime=System.currentTimeMillis();
                if(endTime<nowTime){
                    CommonUtils.toast(TestActivity.this,"考试时间已结束");
                }else {
                    Intent in = new Intent(TestActivity.this, SubjectActivity.class);
                    in.putExtra("id", info.getUuid());
                    startActivity(in);
                    // Finishing removes this screen, so going back from the exam does not return
                    // here.
                    finish();
                }
            }
        });
    }

    /**
     * Parses timeStr as yyyy-MM-dd HH:mm:ss in the device's default time zone and returns epoch
     * milliseconds. Any failure, including null input, is printed and -1 is returned.
     */
    public static Long timeStrToSecond(String timeStr) {
        Long second = -1L;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = format.parse(timeStr);
            second = d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return second;
    }
}
