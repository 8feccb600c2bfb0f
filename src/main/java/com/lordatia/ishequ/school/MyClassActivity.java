/*
 * Lists the entries of one course enrollment. init reads the id, jid and sid extras, which default
 * to 0, and appends them as query parameters to a base-domain URL that still carries the %d page
 * placeholder. It then hands the list, adapter and URL to MyLoadView. A row tap opens
 * ClassDetailActivity with that row's course id.
 */
package com.lordatia.ishequ.school;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.MyClassAdapter;
import com.lordatia.ishequ.model.response.MyClass;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.view.MyLoadView;
import com.trello.rxlifecycle2.components.RxActivity;

import java.util.ArrayList;
import java.util.List;

public class MyClassActivity extends RxActivity {
    @BindView(R.id.load_view)
    MyLoadView loadView;
    /**
     * Base domain plus path; the %d page slot stays in place and init appends the remaining query
     * parameters after it.
     */
    private String url = Config.getInstance().getBaseDomin()+"school/mycoursedetail?page=%d";
    private List<MyClass.ListBean> list;
    private MyClassAdapter adapter;
    private int id;
    private int jId;
    private int sId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        id = getIntent().getIntExtra("id", 0);
        jId = getIntent().getIntExtra("jid", 0);
        sId = getIntent().getIntExtra("sid", 0);
        String s = "";
        // A jid of 0 means no enrollment id, so coursejoinid is sent empty; for example, id 5, jid
        // 0 and sid 7 give "&oldornew=1&courseid=5&coursejoinid=&signid=7".
        if(jId==0){
             s = "";
        }else {
             s = jId+"";
        }
        url = url+"&oldornew=1"+"&courseid="+id+"&coursejoinid="+s+"&signid="+sId;
        list = new ArrayList<>();
        adapter = new MyClassAdapter(this, list);
        loadView.init(MyClass.class, list, url, adapter);
        //每个列表项的点击事件要由自己来实现
        loadView.setItemClick(new com.lordatia.ishequ.utils.view.MyLoadView.OnItemClick() {
            @Override
            public void onItemClick( int position) {
                Intent intent = new Intent(MyClassActivity.this,ClassDetailActivity.class);
                intent.putExtra("id", list.get(position).getCourseid());
                startActivity(intent);
            }
        });
    }
}
