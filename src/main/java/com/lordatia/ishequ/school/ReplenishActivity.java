/*
 * Collects the user's name and an 18-character ID number and sends them, with the user id, as
 * query parameters through CommonController. The number is stored in Config once the server
 * confirms. The controller reports back through this activity's commonSuccess or getFailed, and
 * the Volley queue it uses is stopped in onDestroy.
 */
package com.lordatia.ishequ.school;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.CommonCallBack;
import com.lordatia.ishequ.controller.CommonController;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.umeng.analytics.MobclickAgent;

/**
 * <p>补充信息
 */
public class ReplenishActivity extends Activity implements CommonCallBack {
  private static final String URL = Config.getInstance().getBaseDomin() + "ocuser/userreplenish?" +
      "userinfoid=";
  private RequestQueue queue;
  private Button btn;
  private EditText etName, etNum;
  /**
   * Holds the submitted number until commonSuccess, so Config is updated only after the server
   * accepts it.
   */
  private String userNum = "";
  private CommonController commonController;

  @Override
  protected void onResume() {
    super.onResume();
    // Paired with onPause so the analytics agent can track each visible session of this screen.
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
    setContentView(R.layout.activity_replenish);
    CommonUtils.setWindowStatusBarColor(this, R.color.red);
    queue = Volley.newRequestQueue(this);
    commonController = new CommonController(this, queue);
    findUI();
  }

  private void findUI() {
    etName = (EditText) findViewById(R.id.et_name);
    etNum = (EditText) findViewById(R.id.et_num);
    btn = (Button) findViewById(R.id.btn_sure);
    findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String name = etName.getText().toString().trim();
        String num = etNum.getText().toString().trim();
        // Both fields are trimmed first, so input made only of spaces counts as empty.
        if (name.isEmpty() || num.isEmpty()) {
          CommonUtils.toast(ReplenishActivity.this, "信息不能为空");
          return;
        }
        // Only the length is checked, so any 18 characters pass, for example 17 digits followed by
        // a letter.
        if (num.length() != 18) {
          CommonUtils.toast(ReplenishActivity.this, "身份证号不正确");
          return;
        }
        if (name.isEmpty() || num.isEmpty() || num.length() != 18) {
          return;
        }
        userNum = num;
        // Uri.encode escapes each value, so characters such as & or spaces in the name cannot
        // split the query string.
        commonController.get(URL + Config.getInstance().getUserId() + "&usernum=" + Uri.encode(num) +
            "&personname=" + Uri.encode(name));
      }
    });

  }


  @Override
  public void commonSuccess() {
    CommonUtils.toast(this, "提交成功");
    Config.getInstance().setUserNum(userNum);
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    queue.stop();
  }

  @Override
  public void getFailed(String s) {
    CommonUtils.toast(this, s);
  }
}
