/*
 * A fixed-width pop-up menu of three entries for a topic and its author. The first two entries
 * send a block request to the server through MyController, one for the topic and one for the user.
 * On success, the request refreshes the hosting screen if it is MainActivity or GAListActivity.
 * The third entry opens ReportActivity with the topic id, and any tap dismisses the window.
 */
package com.lordatia.ishequ.utils.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lordatia.ishequ.MainActivity;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.forum.GAListActivity;
import com.lordatia.ishequ.forum.ReportActivity;
import com.lordatia.ishequ.model.MyController;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;

public class PingbiWindow extends PopupWindow implements View.OnTouchListener {
    private Context context;
    /**
     * The topic id, sent as blacktopicid and passed to ReportActivity as the "tid" extra.
     */
    private int id;
    private String userId;
    public PingbiWindow(Context context, int id, String userId) {
        super(context);
        this.context=context;
        this.id=id;
        this.userId=userId;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // setWidth takes pixels, so the window is 300 px wide on every screen.
        setWidth(300);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v= LayoutInflater.from(context).inflate(R.layout.view_just_listview,null);
        ListView lv = (ListView) v.findViewById(R.id.lv_just);
        // list is a field with an initializer, so it is already set when this constructor body
        // runs.
        lv.setAdapter(new ArrayAdapter(context,android.R.layout.simple_list_item_1,list));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    pbTid(0);
                }else if(position==1){
                    pbTid(1);
                }else if(position==2){
                    Intent intent=new Intent(context, ReportActivity.class);
                    // PingbiWindow.this.id is needed because the listener's own id parameter hides
                    // the field.
                    intent.putExtra("tid",PingbiWindow.this.id);
                    context.startActivity(intent);
                }
                // Runs for every position, including any without an action.
                dismiss();
            }
        });
        setContentView(v);
    }
    /**
     * Built once at construction from Config. The user id to block is appended last, followed by
     * the topic id parameter.
     */
    private String url=Config.getInstance().getBaseDomin()
            +"ocbbs/addBlackUser?userinfoid="+ Config.getInstance().getUserId()+"&blackuserinfoid=";
    private final String[] list={"屏蔽内容","屏蔽用户","举报"};
    private void pbTid(int type) {
        String tid=String.valueOf(id);
        // Type 0 blanks userId and type 1 blanks tid, so each request carries only one of the two
        // ids. For example, type 0 with id 42 ends in blackuserinfoid=&blacktopicid=42.
        if(type==0) userId="";
        if(type==1) tid="";
        new MyController<Object>(context,Object.class){
            @Override
            public void success(Object o) {
                CommonUtils.toast(PingbiWindow.this.context,"操作成功");
                // Hosts other than these two only get the toast.
                if(PingbiWindow.this.context instanceof MainActivity){
                    ((MainActivity) PingbiWindow.this.context).refreshGroup();
                }else if(PingbiWindow.this.context instanceof GAListActivity){
                    ((GAListActivity) PingbiWindow.this.context).onRefresh();
                }
            }
        }.get(url+userId+"&blacktopicid="+tid);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
