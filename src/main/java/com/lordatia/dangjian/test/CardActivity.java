/*
 * Shows an exam's answer sheet in three grids, one for each question type 1, 2 and 3. It reads the
 * question list and the answer list from the intent, where answerList.get(i) belongs to
 * list.get(i). Each matching pair is copied into one grid's lists, so the pairing survives the
 * split. Questions with any other type value appear in no grid, and the back icon only closes the
 * screen.
 */
package com.lordatia.dangjian.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordatia.dangjian.R;
import com.lordatia.dangjian.adapter.CardAdapter;
import com.lordatia.dangjian.request.AnswerInfo;
import com.lordatia.dangjian.request.SubjectInfo;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CardActivity extends Activity {

    @BindView(R.id.gv_one)
    MyGridView gvOne;
    @BindView(R.id.gv_two)
    MyGridView gvTwo;
    @BindView(R.id.gv_three)
    MyGridView gvThree;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private List<SubjectInfo> list;
    private List<AnswerInfo> answerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        tvTitle.setText("答题卡");
        // Both extras must be present, and answerList must be at least as long as list, because
        // each loop reads answerList at the same index as list.
        list = (List<SubjectInfo>) getIntent().getSerializableExtra("list");
        answerList = (List<AnswerInfo>) getIntent().getSerializableExtra("answer");
        List<SubjectInfo> s1 = new ArrayList<>();
        List<AnswerInfo> a1 = new ArrayList<>();
        // Each pass keeps the original question order within its type.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getQuestion_type() == 1) {
                s1.add(list.get(i));
                a1.add(answerList.get(i));
            }
        }
        gvOne.setAdapter(new CardAdapter(this, s1, a1, 0));
        List<SubjectInfo> s2 = new ArrayList<>();
        List<AnswerInfo> a2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getQuestion_type() == 2) {
                s2.add(list.get(i));
                a2.add(answerList.get(i));
            }
        }
        // The last argument is the number of questions in the grids before this one: 0 for type 1,
        // s1.size() for type 2 and s1.size() + s2.size() for type 3. With 5 type-1 and 3 type-2
        // questions, the values are 0, 5 and 8.
        gvTwo.setAdapter(new CardAdapter(this, s2, a2, s1.size()));
        List<SubjectInfo> s3 = new ArrayList<>();
        List<AnswerInfo> a3 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getQuestion_type() == 3) {
                s3.add(list.get(i));
                a3.add(answerList.get(i));
            }
        }
        gvThree.setAdapter(new CardAdapter(this, s3, a3, s1.size() + s2.size()));
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
