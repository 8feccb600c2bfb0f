/*
 * Builds a form from the template fields passed in the launching intent, one labeled input per
 * field plus a submit button, and posts the non-blank answers to the server. init reads the intent
 * extras and the user id, picks a table name from the type extra and prepares the form-encoded
 * body prefix, then setView inflates the rows. submit relies on the rows being created in the same
 * order as the list, so input i belongs to field i. A successful post shows a toast and closes the
 * screen.
 */
package com.lordatia.ishequ.school;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.model.response.WriteInfo;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class WriteInfoActivity extends Activity {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    private String userId;
    private int id,type;
    private String url = Config.getInstance().getBaseDomin() + "mould/getmould?userinfoid=";
    private String post_url = Config.getInstance().getBaseDomin() + "mould/answer";
    private String post_content = "userinfoid=";

    private List<EditText> etList;
    private ArrayList<WriteInfo.MouldlistBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_info);
        ButterKnife.bind(this);
        init();
        Intent intent = new Intent();
        // The result is set to RESULT_OK as soon as the screen opens, so the caller receives
        // RESULT_OK whether or not anything is submitted.
        setResult(RESULT_OK, intent);
    }

    /**
     * 初始化
     */
    private void init() {
        etList = new ArrayList<>();
        list = (ArrayList<WriteInfo.MouldlistBean>) getIntent().getSerializableExtra("list");

        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        userId = ((MyApplication) getApplication()).getUserId_2();
        String s;
        // Type 0 selects the course table and any other value selects the activity table.
        if(type==0){
            s = "school_course";
        }else{
            s = "oc_activity";
        }
        url +=userId+"&paramid=" + id + "&tablename="+s;
        // post_content ends with "&answer=", so submit only has to append the joined answers and
        // the element ids.
        post_content += userId + "&paramid=" + id + "&tablename="+s
                + "&answer=";
        setView(list);
    }

    /**
     * 添加View
     *
     * @param list 信息列表
     */
    private void setView(List<WriteInfo.MouldlistBean> list) {
        for (WriteInfo.MouldlistBean info : list) {
            View item = getLayoutInflater().inflate(R.layout.view_write_attend_info, null);
            TextView tv = (TextView) item.findViewById(R.id.tv_name);
            EditText et = (EditText) item.findViewById(R.id.et_write);
            etList.add(et);
            et.setHint(info.getPoint_out());
            tv.setText(info.getElement());
            llContent.addView(item);
        }
        View button = getLayoutInflater().inflate(R.layout.view_just_button, null);
        Button btn = (Button) button.findViewById(R.id.btn_submit);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        llContent.addView(button);
    }

    /**
     * 点击提交的事件
     */
    public void submit() {
        StringBuilder answers = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        // A blank answer is skipped together with its element id, so the two comma lists stay
        // aligned. For example, answers "a", "" and "c" for ids 1, 2 and 3 give answer=a,c and
        // elementid=1,3.
        for (int i = 0; i < list.size(); i++) {
            String str = etList.get(i).getText().toString();
            if (!str.trim().isEmpty()) {
                // Uri.encode escapes commas inside an answer, so the comma between answers stays
                // unambiguous.
                answers.append(Uri.encode(str)).append(",");
                ids.append(list.get(i).getElement_id()).append(",");
            }
        }

        // answers is empty only when every input was blank. Otherwise each list has at least one
        // trailing comma for the substring calls below to drop.
        if (answers.toString().isEmpty()) {
            CommonUtils.toast(this, "不能全部为空");
        } else {
            // 每次提交都基于原始的请求体拼接，避免重复提交时答案被重复追加
            String content = post_content + answers.toString().substring(0, answers.length() - 1)+"&elementid="+
                    ids.toString().substring(0,ids.length()-1);
            new MyController<Object>(this, Object.class) {
                @Override
                public void success(Object o) {
                    CommonUtils.toast(WriteInfoActivity.this, "提交成功");
                    finish();
                }
            }.post(post_url, content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
