/*
 * Loads a survey by its id, builds one input row per question inside a vertical layout, and posts
 * the collected answers. onCreate asks QuestionController for the questions, and the result
 * arrives in getQuestion. getQuestion gives the answers list one empty slot per question and
 * attaches listeners that rewrite a question's slot whenever its radio group, check boxes or text
 * field changes. The submit footer joins all slots with '@' and posts them through
 * CommonController only when no slot is empty. It then disables the button until commonSuccess
 * closes the screen or getFailed re-enables it. One Volley queue is shared by both controllers and
 * stopped in onDestroy.
 */
package com.lordatia.ishequ.forum;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.CommonCallBack;
import com.lordatia.ishequ.controller.CommonController;
import com.lordatia.ishequ.controller.QuestionController;
import com.lordatia.ishequ.model.response.QuestionResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题类型 1:单选 2：多选 3:输入
 */
public class QuestionActivity extends Activity implements QuestionController.QuestionCallBack, CommonCallBack {
    /**
     * Container that receives the question rows in server order, followed by the submit footer.
     */
    private LinearLayout ll;
    private RequestQueue queue;
    private QuestionController controller;
    /**
     * Survey id taken from the launching intent; it is sent back as tid when answers are
     * submitted.
     */
    private int id;
    private String userId;
    /**
     * Built once, when the class loads, from the base domain that Config holds at that moment.
     */
    private static final String URL = Config.getInstance().getBaseDomin() + "research/saveResearch";
    /**
     * One slot per question, at the same index as the question in the response list; an empty
     * string means unanswered. It stays null until getQuestion receives a response that has info.
     */
    private List<String> answers;

    private CommonController commonController;
    /**
     * Reset to true on every submit click, then cleared by any empty slot.
     */
    private boolean isAll = true;
    /**
     * Stays null until getQuestion builds the footer, which is why getFailed checks it.
     */
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        // Falls back to 0 when the intent carries no "id" extra.
        id = getIntent().getIntExtra("id", 0);
        ll = (LinearLayout) findViewById(R.id.ll_qs);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This id goes only to the question request; the submit body reads its user id from Config
        // instead.
        userId = ((MyApplication) getApplication()).getUserId_2();
        // The same queue backs both controllers, so stopping it in onDestroy affects both.
        queue = Volley.newRequestQueue(this);
        controller = new QuestionController(this, queue);
        commonController = new CommonController(this, queue);
        // The reply comes back through getQuestion on success or getFailed on error.
        controller.getQuestion(id, userId);
    }

    @Override
    public void getQuestion(final QuestionResponse question) {
        // When the response has no info, no rows and no submit footer are created.
        if (question.getInfo() != null) {
            // The list is pre-filled with empty strings because the listeners use set(index, …),
            // which needs the index to exist already.
            answers = new ArrayList<>(question.getInfo().getqListInfos().size());
            for (int i = 0; i < question.getInfo().getqListInfos().size(); i++) {
                answers.add("");
            }
            final List<QuestionResponse.QListInfo> infos = question.getInfo().getqListInfos();

            for (int i = 0; i < infos.size(); i++) {
                final QuestionResponse.QListInfo info = infos.get(i);
                // Types 1, 2 and 3 map to the radio, check box and text layouts.
                switch (infos.get(i).getQuestion_tpye()) {
                    case 1:
                        final ViewHolder1 viewHolder1 = new ViewHolder1();
                        View view1 = getLayoutInflater().inflate(R.layout.item_radio_question, null);
                        viewHolder1.tvTitle = (TextView) view1.findViewById(R.id.tv_title);
                        viewHolder1.radioGroup = (RadioGroup) view1.findViewById(R.id.rg_question);
                        viewHolder1.rb1 = (RadioButton) view1.findViewById(R.id.rb_1);
                        viewHolder1.rb2 = (RadioButton) view1.findViewById(R.id.rb_2);
                        viewHolder1.rb3 = (RadioButton) view1.findViewById(R.id.rb_3);
                        viewHolder1.rb4 = (RadioButton) view1.findViewById(R.id.rb_4);
                        viewHolder1.tvTitle.setText(info.getQuestion_title());

                        // The layout has exactly four buttons. With two options, rb1 and rb2 show
                        // the option texts and rb3 and rb4 are hidden; options past the fourth get
                        // no button.
                        final RadioButton[] rbs = {viewHolder1.rb1, viewHolder1.rb2, viewHolder1.rb3, viewHolder1.rb4};
                        for (int j = 0; j < 4; j++) {
                            if (j < info.getContentInfos().size()) {
                                rbs[j].setVisibility(View.VISIBLE);
                                rbs[j].setText(info.getContentInfos().get(j).getContent());
                            } else {
                                rbs[j].setVisibility(View.GONE);
                            }
                        }

                        // Copies the loop index into a final local so the listener can address
                        // this question's slot.
                        final int p = i;
                        viewHolder1.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                                // Maps the checked button id back to its option position, bounded
                                // by both the option count and the four buttons. For question 7
                                // and an option with content id 31, the slot becomes "7:31".
                                for (int j = 0; j < info.getContentInfos().size() && j < rbs.length; j++) {
                                    if (rbs[j].getId() == i) {
                                        answers.set(p, info.getQuestion_id() + ":" + info.getContentInfos().get(j).getContent_id());
                                    }
                                }
                            }
                        });

                        ll.addView(view1);
                        break;
                    case 2:
                        final ViewHolder2 viewHolder2 = new ViewHolder2();
                        View view2 = getLayoutInflater().inflate(R.layout.item_check_question, null);
                        viewHolder2.tvTitle = (TextView) view2.findViewById(R.id.tv_title);
                        viewHolder2.cb1 = (CheckBox) view2.findViewById(R.id.cb_1);
                        viewHolder2.cb2 = (CheckBox) view2.findViewById(R.id.cb_2);
                        viewHolder2.cb3 = (CheckBox) view2.findViewById(R.id.cb_3);
                        viewHolder2.cb4 = (CheckBox) view2.findViewById(R.id.cb_4);

                        viewHolder2.tvTitle.setText(info.getQuestion_title());
                        ll.addView(view2);
                        // Same four-slot layout as the radio case; unused boxes are hidden.
                        final CheckBox[] cbs = {viewHolder2.cb1, viewHolder2.cb2, viewHolder2.cb3, viewHolder2.cb4};
                        final int p1 = i;
                        for (int j = 0; j < 4; j++) {
                            if (j < info.getContentInfos().size()) {
                                cbs[j].setVisibility(View.VISIBLE);
                                cbs[j].setText(info.getContentInfos().get(j).getContent());
                            } else {
                                cbs[j].setVisibility(View.GONE);
                            }
                        }

                        // Listeners go only on boxes that show an option.
                        for (int j = 0; j < info.getContentInfos().size() && j < cbs.length; j++) {
                            cbs[j].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    String s = info.getQuestion_id() + ":";
                                    String string = "";
                                    // For question 7 with the first and third boxes checked (ids
                                    // 31 and 33), this loop builds "31,33,".
                                    for (int k = 0; k < info.getContentInfos().size() && k < cbs.length; k++) {
                                        if (cbs[k].isChecked()) {
                                            string += info.getContentInfos().get(k).getContent_id()
                                                    + ",";
                                        }
                                    }

                                    // Unchecking every box empties the slot again, so the question
                                    // counts as unanswered.
                                    if (string.isEmpty()) {
                                        answers.set(p1, "");
                                    } else {
                                        // Drops the trailing comma, so the example gives
                                        // "7:31,33".
                                        answers.set(p1, s+string.substring(0, string.length() - 1));
                                    }
                                }
                            });
                        }
                        break;
                    case 3:
                        final ViewHolder3 viewHolder3 = new ViewHolder3();
                        View view3 = getLayoutInflater().inflate(R.layout.item_question_3, null);
                        viewHolder3.tvTitle = (TextView) view3.findViewById(R.id.tv_title);
                        viewHolder3.et = (EditText) view3.findViewById(R.id.et_qs);
                        ll.addView(view3);
                        viewHolder3.tvTitle.setText(info.getQuestion_title());
                        final int p2 = i;
                        viewHolder3.et.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Trimming makes whitespace-only input count as unanswered. Other
                                // text is stored as "questionId:text" without escaping; the whole
                                // answer string is encoded only at submit time.
                                String string = viewHolder3.et.getText().toString().trim();
                                if (string.isEmpty()) {
                                    answers.set(p2, "");
                                } else {
                                    answers.set(p2, info.getQuestion_id()+":"+string);
                                }
                            }
                        });
                        break;
                }

            }

            // The footer is added after all question rows, so the button sits at the end of the
            // list.
            View view = getLayoutInflater().inflate(R.layout.view_submit_footer, null);
            button = (Button) view.findViewById(R.id.btn_sub);
            ll.addView(view);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isAll = true;
                    String answs = "";
                    // Every slot is appended even after an empty one is found. For slots "7:31",
                    // "8:32,33" and "9:hi", the result is "7:31@8:32,33@9:hi@".
                    for (int i = 0; i < answers.size(); i++) {
                        if (answers.get(i).isEmpty()) {
                            isAll = false;
                        }
                        answs += answers.get(i) + "@";
                    }

                    if (isAll) {
                        // Form-encoded body in which only the answer value is URI-encoded. The
                        // trailing '@' is removed first, so the example sends "7:31@8:32,33@9:hi".
                        String content = "tid=" + id +
                                "&userinfoid=" + Config.getInstance().getUserId()
                                + "&answer=" + Uri.encode(answs.isEmpty() ? "" : answs.substring(0, answs.length() - 1));
                        commonController.post(URL, content);
                        // Disabling the button stops repeated posts while the request is pending;
                        // getFailed turns it back on.
                        button.setEnabled(false);
                    } else {
                        CommonUtils.toast(QuestionActivity.this, "请填写完整");
                    }
                }
            });
        }

    }

    @Override
    public void commonSuccess() {
        CommonUtils.toast(this, "提交成功");
        finish();
    }

    @Override
    public void getFailed(String err) {
        // The null check covers a failure that arrives before getQuestion has built the footer,
        // such as a failed question load.
        if (button != null) {
            button.setEnabled(true);
        }
        CommonUtils.toast(this, err);
    }

    /**
     * Adapter that builds the same three row kinds with view recycling and writes into the
     * activity's answers list. Its slot formats differ from the inline rows. A radio slot holds
     * the option text, a check box slot holds each checked option text followed by ':', and a text
     * slot holds the trimmed text with no question id.
     */
    public class QuestionAdaper extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<QuestionResponse.QListInfo> qListInfos;

        /**
         * getViewTypeCount returns 3, and TYPE_1 to TYPE_3 are the zero-based indices that
         * getItemViewType must return.
         */
        final int VIEW_TYPE = 3;
        final int TYPE_1 = 0;
        final int TYPE_2 = 1;
        final int TYPE_3 = 2;

        public QuestionAdaper(Context context, List<QuestionResponse.QListInfo> qListInfos) {
            this.context = context;
            this.qListInfos = qListInfos;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return qListInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return qListInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

        @Override
        public int getItemViewType(int position) {
            int type = qListInfos.get(position).getQuestion_tpye();
            // Question type 1 maps to 0 and type 2 maps to 1; type 3 and any other value map to 2.
            return type == 1 ? TYPE_1 : (type == 2 ? TYPE_2 : TYPE_3);
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            ViewHolder1 viewHolder1 = null;
            ViewHolder2 viewHolder2 = null;
            ViewHolder3 viewHolder3 = null;
            QuestionResponse.QListInfo info = (QuestionResponse.QListInfo) getItem(i);
            int type = getItemViewType(i);

            // A new row is inflated and its holder stored as the view's tag. A recycled row reuses
            // the tagged holder, which relies on the list passing back a view of the same type.
            if (view == null) {
                switch (type) {
                    case TYPE_1:
                        viewHolder1 = new ViewHolder1();
                        view = inflater.inflate(R.layout.item_radio_question, null);
                        viewHolder1.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        viewHolder1.radioGroup = (RadioGroup) view.findViewById(R.id.rg_question);
                        viewHolder1.rb1 = (RadioButton) view.findViewById(R.id.rb_1);
                        viewHolder1.rb2 = (RadioButton) view.findViewById(R.id.rb_2);
                        viewHolder1.rb3 = (RadioButton) view.findViewById(R.id.rb_3);
                        viewHolder1.rb4 = (RadioButton) view.findViewById(R.id.rb_4);
                        view.setTag(viewHolder1);
                        break;
                    case TYPE_2:
                        viewHolder2 = new ViewHolder2();
                        view = inflater.inflate(R.layout.item_check_question, null);
                        viewHolder2.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        viewHolder2.cb1 = (CheckBox) view.findViewById(R.id.cb_1);
                        viewHolder2.cb2 = (CheckBox) view.findViewById(R.id.cb_2);
                        viewHolder2.cb3 = (CheckBox) view.findViewById(R.id.cb_3);
                        viewHolder2.cb4 = (CheckBox) view.findViewById(R.id.cb_4);
                        view.setTag(viewHolder2);
                        break;
                    case TYPE_3:
                        viewHolder3 = new ViewHolder3();
                        view = inflater.inflate(R.layout.item_question_3, null);
                        viewHolder3.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        viewHolder3.et = (EditText) view.findViewById(R.id.et_qs);
                        view.setTag(viewHolder3);
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_1:
                        viewHolder1 = (ViewHolder1) view.getTag();
                        break;
                    case TYPE_2:
                        viewHolder2 = (ViewHolder2) view.getTag();
                        break;
                    case TYPE_3:
                        viewHolder3 = (ViewHolder3) view.getTag();
                        break;
                }
            }

            // Binding runs on every getView call, so recycled rows get their titles, options and
            // listeners reset for the new position.
            switch (type) {
                case TYPE_1:
                    viewHolder1.tvTitle.setText(info.getQuestion_title());
                    final RadioButton[] rbs = {viewHolder1.rb1, viewHolder1.rb2, viewHolder1.rb3, viewHolder1.rb4};
                    for (int j = 0; j < 4; j++) {
                        if (j < info.getContentInfos().size()) {
                            rbs[j].setVisibility(View.VISIBLE);
                            rbs[j].setText(info.getContentInfos().get(j).getContent());
                        } else {
                            rbs[j].setVisibility(View.GONE);
                        }
                    }
                    final int p = i;
                    // Setting a new listener replaces the one left on a recycled radio group.
                    viewHolder1.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                            for (int j = 0; j < info.getContentInfos().size(); j++) {
                                if (rbs[j].getId() == i) {
                                    answers.set(p, info.getContentInfos().get(j).getContent());
                                }
                            }
                        }
                    });
                    break;
                case TYPE_2:
                    viewHolder2.tvTitle.setText(info.getQuestion_title());
                    final CheckBox[] cbs = {viewHolder2.cb1, viewHolder2.cb2, viewHolder2.cb3, viewHolder2.cb4};
                    final int p1 = i;
                    for (int j = 0; j < 4; j++) {
                        if (j < info.getContentInfos().size()) {
                            cbs[j].setVisibility(View.VISIBLE);
                            cbs[j].setText(info.getContentInfos().get(j).getContent());
                        } else {
                            cbs[j].setVisibility(View.GONE);
                        }
                    }

                    for (int j = 0; j < info.getContentInfos().size(); j++) {
                        // Each box's listener is replaced on rebind, and each toggle rescans all
                        // visible boxes to rebuild the slot.
                        cbs[j].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                String string = "";
                                for (int j = 0; j < info.getContentInfos().size(); j++) {
                                    if (cbs[j].isChecked()) {
                                        string += info.getContentInfos().get(j).getContent()+":";
                                    }
                                }
                                answers.set(p1, string);
                            }
                        });
                    }
                    break;
                case TYPE_3:
                    viewHolder3.tvTitle.setText(info.getQuestion_title());
                    final int p2 = i;
                    final EditText edit = viewHolder3.et;
                    // The watcher stores the trimmed field text at this row's position.
                    edit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            answers.set(p2, edit.getText().toString().trim());
                        }
                    });
                    break;
            }


            return view;
        }
    }

    /**
     * Holds the title and the four fixed radio buttons of one single-choice row.
     */
    private class ViewHolder1 {
        TextView tvTitle;
        RadioGroup radioGroup;
        RadioButton rb1, rb2, rb3, rb4;
    }

    /**
     * Holds the title and the four fixed check boxes of one multi-choice row.
     */
    private class ViewHolder2 {
        TextView tvTitle;
        CheckBox cb1, cb2, cb3, cb4;
    }

    /**
     * Holds the title and the input field of one free-text row.
     */
    private class ViewHolder3 {
        TextView tvTitle;
        EditText et;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared queue's dispatchers when the screen is destroyed.
        queue.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause are paired so the Umeng analytics SDK can time each visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
