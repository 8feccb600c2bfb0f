/*
 * Shows the score sheet of a finished exam. The data comes from a ResultInfo passed in the intent
 * as "info" and a duration string passed as "time". The screen shows total score, points,
 * submission time, counts of correct and incorrect answers and a pass label. A button opens
 * WrongActivity for the result's uuid, and the back icon broadcasts MyTestActivity.REFRESH before
 * finishing.
 */
package com.lordatia.dangjian.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordatia.dangjian.R;
import com.lordatia.dangjian.mine.MyTestActivity;
import com.lordatia.dangjian.request.ResultInfo;

public class ResultActivity extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_best)
    TextView tvBest;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_subTime)
    TextView tvSubTime;
    @BindView(R.id.tv_correct)
    TextView tvCorrect;
    @BindView(R.id.tv_nocorrect)
    TextView tvNocorrect;
    @BindView(R.id.tv_is)
    TextView tvIs;

    private ResultInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("考试成绩");
        // The "info" extra must be present, since every field below reads from it.
        info = (ResultInfo) getIntent().getSerializableExtra("info");
        tvAll.setText("总分：" + info.getFull_score() + "分");
        tvBest.setText(info.getPoints() + "");
        tvDuration.setText(getIntent().getStringExtra("time"));
        tvSubTime.setText("本次考试的提交时间为: " + info.getCreatetime());
        tvCorrect.setText(info.getCorrect() + "个");
        tvNocorrect.setText(info.getIncorrect() + "个");
        // Only the string "0" counts as not passed; any other value shows as passed.
        tvIs.setText(info.getIspass().equals("0") ? ("未通过") : ("已通过"));
        findViewById(R.id.btn_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(ResultActivity.this, WrongActivity.class);
                in.putExtra("id", info.getUuid());
                startActivity(in);
            }
        });
        // With zero incorrect answers there is nothing to review, so the button is hidden.
        findViewById(R.id.btn_look).setVisibility(info.getIncorrect() == 0 ? View.GONE : View.VISIBLE);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Only this back icon sends the MyTestActivity.REFRESH broadcast before the screen closes.
        Intent intent = new Intent();
        intent.setAction(MyTestActivity.REFRESH);
        sendBroadcast(intent);
        finish();
    }
}
