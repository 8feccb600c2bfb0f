/*
 * Lists courses open for sign-up and lets the user take a place in one. RobController fetches the
 * list and calls getClasses, which swaps in the new infoList that the adapter reads on every call.
 * Each row's button asks for confirmation and then sends the sign-up through CommonController. Its
 * commonSuccess shows a dialog that closes the screen, and getFailed shows the error text. Both
 * controllers share one Volley queue, which is stopped when the activity is destroyed, and tapping
 * a row opens the course detail screen.
 */
package com.lordatia.ishequ.school;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.CommonCallBack;
import com.lordatia.ishequ.controller.CommonController;
import com.lordatia.ishequ.controller.RobController;
import com.lordatia.ishequ.model.response.RobClassResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.ApplyDialog;
import com.lordatia.ishequ.utils.view.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RobActivity extends Activity implements RobController.RobCallBack,CommonCallBack {
  private RequestQueue queue;
  private RobController robController;
  private CommonController commonController;
  private List<RobClassResponse.RobClassInfo> infoList;
  private ListView listView;
  private MyListAdapter listAdapter;
  /**
   * Only the user id parameter name is built in here. The user id and the chosen row's signinid
   * are appended when the request is sent.
   */
  private static final String URL = Config.getInstance().getBaseDomin() +
      "school/assignorjoin?userinfoid=";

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
  protected void onDestroy() {
    // queue stays null until init has run, so the check avoids stopping a queue that was never
    // created.
    if (queue != null) {
      queue.stop();
    }
    super.onDestroy();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rob);
    CommonUtils.setWindowStatusBarColor(this, R.color.red);
    init();
  }

  private void init() {
    listView = (ListView) findViewById(R.id.lv);
    findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    infoList = new ArrayList<>();
    listAdapter = new MyListAdapter();
    listView.setAdapter(listAdapter);
    queue = Volley.newRequestQueue(this);
    robController = new RobController(this, queue);
    commonController = new CommonController(this,queue);
    // The list stays empty until getClasses arrives.
    robController.getrob();
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(RobActivity.this, ClassDetailActivity.class);
        // No header is added to this ListView, so position indexes infoList directly.
        intent.putExtra("id", infoList.get(position).getCourseid());
        startActivity(intent);
      }
    });
  }

  @Override
  public void getClasses(RobClassResponse response) {
    // A null list keeps the rows already shown; otherwise the whole list is replaced, not merged.
    // Assigning a new list works because getCount and getView read the field on each call.
    if (response.getInfoList() != null) {
      infoList = response.getInfoList();
      listAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void commonSuccess() {
    // Closing the screen waits until the user confirms the dialog.
    new ApplyDialog(this, "抢课成功\n请在我的课程里查看", new ApplyDialog.ApplyDialogCallBack() {
      @Override
      public void takeSure() {
        finish();
      }
    }).show();

  }

  @Override
  public void getFailed(String s) {
    CommonUtils.toast(this, s);
  }

  private class MyListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    public MyListAdapter() {
      inflater = LayoutInflater.from(RobActivity.this);
    }

    @Override
    public int getCount() {
      return infoList.size();
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.item_rob_class, null);
        viewHolder = new ViewHolder();
        viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_pic);
        viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        viewHolder.tvRob = (TextView) convertView.findViewById(R.id.tv_rob);
        viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        viewHolder.tvFrom = (TextView) convertView.findViewById(R.id.tv_from);
        viewHolder.tvLook = (TextView) convertView.findViewById(R.id.tv_look);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      // Captured as final so the click listener below sends this row's signinid.
      final RobClassResponse.RobClassInfo info = infoList.get(position);
      ImageUtils.loadImage(RobActivity.this, info.getPath(), viewHolder.iv, 110, 80);
      viewHolder.tvTitle.setText(info.getCoursename());
      viewHolder.tvTime.setText(info.getSignbegin());
      viewHolder.tvFrom.setText("来自：" + info.getCtname());
      viewHolder.tvLook.setText(" " + info.getLooknum());
      // The listener is set on every bind, because a recycled row would otherwise keep the
      // previous row's info.
      viewHolder.tvRob.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          new CommonDialog(RobActivity.this, "确认报名本课程？", new CommonDialog
              .CommonDialogCallBack() {
            @Override
            public void sure() {
              // Sends userinfoid from Config and this row's signinid. CommonController reports
              // back through commonSuccess or getFailed.
              commonController.get(URL + Config.getInstance().getUserId() + "&signinid=" + info
                  .getSigninid());
            }
          }).show();
        }
      });
      return convertView;
    }

    private class ViewHolder {
      ImageView iv;
      TextView tvAttend;
      TextView tvTitle;
      TextView tvTime;
      TextView tvFrom;
      TextView tvLook;
      TextView tvRob;
    }
  }
}
