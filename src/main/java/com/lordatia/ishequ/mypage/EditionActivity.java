/*
 * Shows the installed app version and, once the server answers, the latest version number on a
 * link that opens the download page in a browser. onCreate starts the version request through
 * VersionController with the installed version name. The answer comes back through the
 * VersionCallBack methods: getVersion updates the link text and getFailed leaves it unchanged.
 */
package com.lordatia.ishequ.mypage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.VersionController;
import com.lordatia.ishequ.model.response.VersionResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class EditionActivity extends Activity implements VersionController.VersionCallBack{
    private TextView tvEdition;
    private TextView tvDownload;
    private RequestQueue queue;
    private VersionController controller;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edition);
        CommonUtils.setWindowStatusBarColor(this,R.color.red);
        // A per-activity queue, stopped in onDestroy.
        queue = Volley.newRequestQueue(this);
        controller = new VersionController(this,queue);
        // Sends the installed version name, the same value shown in tvEdition below.
        controller.getVersion(CommonUtils.getVersionName(this));
        tvDownload = (TextView) findViewById(R.id.tv_to_download);
        findViewById(R.id.ll_address_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // This string is the standard view action, so the system picks an app, normally a
                // browser, to open the URI.
                intent.setAction("android.intent.action.VIEW");
                Uri contentUrl = Uri.parse("http://res.download.example/indexTel");
                intent.setData(contentUrl);
                startActivity(intent);
            }
        });
        tvEdition = (TextView) findViewById(R.id.tv_edition);
        tvEdition.setText("当前版本号："+CommonUtils.getVersionName(this));
    }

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
        super.onDestroy();
        queue.stop();
    }

    @Override
    public void getVersion(VersionResponse response) {
        // Only appends the server's version number to the prompt; it is not compared with the
        // installed version here.
        tvDownload.setText("点击获取最新下载版本"+response.getInfo().getVersionnum());
    }

    /**
     * Failures are ignored, so the link keeps the text from the layout.
     */
    @Override
    public void getFailed(String message) {

    }
}
