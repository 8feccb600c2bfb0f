/*
 * Loads the paper's questions in onCreate, sorts them by question type and builds one AnswerInfo
 * per question from its option count. showSubject draws the question at position from list and
 * answerList, and writes each box change back to that AnswerInfo. Previous, next and the card
 * result all move through showSubject. submit turns answerList into the answers string and sends
 * it with the seconds since onCreate. It then hands the score to ResultActivity and closes this
 * screen.
 */
package com.lordatia.dangjian.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.AnswerInfo;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.ResultInfo;
import com.lordatia.dangjian.request.SubjectInfo;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes one exam paper: shows its questions one at a time (single choice, multiple choice, true or
 * false), opens the answer card (CardActivity) and hands in the answers, then shows the score in
 * ResultActivity.
 */
public class SubjectActivity extends Activity implements View.OnClickListener {

    /**
     * Indexed by question_type; index 0 is a placeholder, so types 1 to 3 map straight to their
     * labels.
     */
    private static final String[] TYPES = {"", "单选题", "多选题", "判断题"};

    private String url = Config.getInstance().getBaseUrl() + "exam/getExamQuestionsApp?paperid=";
    private String url_sub = Config.getInstance().getBaseUrl() + "exam/submitExamPaperApp?paperid=";
    private String id;
    /**
     * Sorted by question type, the order in which CardActivity numbers its grids, so the position
     * the card returns is an index of this list. answerList runs parallel to it.
     */
    private ArrayList<SubjectInfo> list = new ArrayList<>();
    private ArrayList<AnswerInfo> answerList = new ArrayList<>();
    /**
     * Index of the question on screen; previous and next step from it.
     */
    private int position = 0;
    /**
     * Set in onCreate before loading, so the reported duration includes the time the questions
     * took to arrive.
     */
    private long startTime;

    private TextView tvType;
    private TextView tvNum;
    private TextView tvQuestion;
    private LinearLayout llOptions;
    private Button btnPrevious;
    private Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        id = getIntent().getStringExtra("id");
        startTime = System.currentTimeMillis();
        ((TextView) findViewById(R.id.tv_title)).setText("在线考试");
        tvType = (TextView) findViewById(R.id.tv_type);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvQuestion = (TextView) findViewById(R.id.tv_question);
        llOptions = (LinearLayout) findViewById(R.id.ll_options);
        btnPrevious = (Button) findViewById(R.id.btn_previous);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_card).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        new BaseController<String>(this, String.class) {
            @Override
            public void success(Object o) {
                try {
                    JSONArray array = new JSONObject(o.toString()).optJSONArray("detail");
                    Type type = new TypeToken<ArrayList<SubjectInfo>>() {
                    }.getType();
                    list = new Gson().fromJson(array.toString(), type);
                    // Collections.sort is stable, so questions of the same type keep the server's
                    // order. A paper sent as types 3, 1, 2, 1 becomes 1, 1, 2, 3.
                    Collections.sort(list, new Comparator<SubjectInfo>() {
                        @Override
                        public int compare(SubjectInfo s1, SubjectInfo s2) {
                            return s1.getQuestion_type() - s2.getQuestion_type();
                        }
                    });
                    // Rebuilt after sorting, so index i of both lists belongs to the same
                    // question; a question without an options list passes 0 to AnswerInfo.
                    answerList = new ArrayList<>();
                    for (SubjectInfo info : list) {
                        answerList.add(new AnswerInfo(info.getOptions() == null ? 0 : info.getOptions().size()));
                    }
                    // With no questions nothing is drawn and position stays 0.
                    if (!list.isEmpty())
                        showSubject(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.get(url + id);
    }

    /**
     * Shows question p with its options as check boxes. A single choice or true/false question
     * keeps at most one box checked.
     */
    private void showSubject(final int p) {
        position = p;
        final SubjectInfo info = list.get(p);
        final AnswerInfo answer = answerList.get(p);
        int type = info.getQuestion_type();
        // A type outside 1 to 3 shows an empty label instead of reading past TYPES.
        tvType.setText(type > 0 && type < TYPES.length ? TYPES[type] : "");
        tvNum.setText((p + 1) + "/" + list.size());
        tvQuestion.setText(info.getQuestion_title());
        // The old boxes and their listeners, which captured the previous question, are dropped
        // before the new ones are built.
        llOptions.removeAllViews();
        for (int i = 0; i < answer.getAnswers().size(); i++) {
            final int option = i;
            CheckBox checkBox = new CheckBox(this);
            // Labels count up from 'A', so option 0 reads "A. ..." and option 2 reads "C. ...".
            checkBox.setText((char) ('A' + i) + ". " + info.getOptions().get(i));
            // A multiple-choice question reads one flag per option. Other types keep a single
            // 1-based number, with 0 for none, so box i is checked when that number equals i + 1.
            checkBox.setChecked(type == 2 ? answer.getAnswers().get(i) : answer.getAnswer() == i + 1);
            // The listener is attached after setChecked, so drawing the stored state does not fire
            // it.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (info.getQuestion_type() == 2) {
                        answer.getAnswers().set(option, isChecked);
                    } else {
                        // Checking the third box stores 3, and unchecking any box stores 0. The
                        // redraw then shows only the stored box checked, so a previously checked
                        // box clears and at most one stays on.
                        answer.setAnswer(isChecked ? option + 1 : 0);
                        showSubject(p);
                    }
                }
            });
            llOptions.addView(checkBox);
        }
        // Disabling the buttons at both ends keeps position - 1 and position + 1 inside the list.
        btnPrevious.setEnabled(p > 0);
        btnNext.setEnabled(p < list.size() - 1);
    }

    /**
     * The answers in question order, joined with ",": question uuid, ":" and the option letters
     * ("q1:B,q2:AC"); no letters for a question left unanswered.
     */
    private String getAnswers() {
        // For example, a true-or-false question storing 1 yields its uuid followed by ":A", and a
        // multiple-choice question with flags false, true, true yields ":BC".
        String answers = "";
        for (int i = 0; i < list.size(); i++) {
            AnswerInfo answer = answerList.get(i);
            String letters = "";
            if (list.get(i).getQuestion_type() == 2) {
                for (int j = 0; j < answer.getAnswers().size(); j++) {
                    if (answer.getAnswers().get(j))
                        letters += (char) ('A' + j);
                }
            } else if (answer.getAnswer() != 0) {
                // The stored number is 1-based, so 3 becomes 'A' + 2, which is 'C'.
                letters += (char) ('A' + answer.getAnswer() - 1);
            }
            answers += (i == 0 ? "" : ",") + list.get(i).getUuid() + ":" + letters;
        }
        return answers;
    }

    private void submit() {
        // Integer division drops the fraction: 125 400 ms gives 125 seconds, shown below as 2分5秒.
        final long seconds = (System.currentTimeMillis() - startTime) / 1000;
        String answers = getAnswers();
        try {
            // The string holds ':' and ',', so it is percent-encoded before it goes into the
            // query; if the encoding failed, the raw text would be sent.
            answers = URLEncoder.encode(answers, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        new BaseController<ResultInfo>(this, ResultInfo.class) {
            @Override
            public void success(Object o) {
                Intent intent = new Intent(SubjectActivity.this, ResultActivity.class);
                // The cast gives the Serializable or Parcelable overload of putExtra, which
                // ResultActivity reads back.
                intent.putExtra("info", (ResultInfo) o);
                intent.putExtra("time", "本次用时：" + seconds / 60 + "分" + seconds % 60 + "秒");
                startActivity(intent);
                // finish takes the answered paper off the back stack, so going back from the
                // result does not return to it.
                finish();
            }
        }.get(url_sub + id + "&answers=" + answers + "&duration=" + seconds);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.btn_previous) {
            showSubject(position - 1);
        } else if (i == R.id.btn_next) {
            showSubject(position + 1);
        } else if (i == R.id.tv_card) {
            Intent intent = new Intent(this, CardActivity.class);
            intent.putExtra("list", list);
            intent.putExtra("answer", answerList);
            // onActivityResult checks only the result code, not this request code 1.
            startActivityForResult(intent, 1);
        } else if (i == R.id.btn_submit) {
            submit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CardActivity answers with result code 1 and the index of the tapped question.
        if (resultCode == 1 && data != null && !list.isEmpty())
            showSubject(data.getIntExtra("position", 0));
    }
}
