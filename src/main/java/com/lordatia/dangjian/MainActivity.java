/*
 * Home screen that reads the member id from the "id" extra, records it on MyApplication and builds
 * two user-specific URLs from it. One request fetches a daily item and shows it in a
 * DangTodayDialog. The other fetches a MainButton of flags that decide, for each tile, whether a
 * tap opens its screen or shows a "not yet open" toast. The activity registers itself with
 * ActivityController in onCreate and removes itself in onDestroy.
 */
package com.lordatia.dangjian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.lordatia.dangjian.activity.AcListActivity;
import com.lordatia.dangjian.mine.MineActivity;
import com.lordatia.dangjian.mine.MyTestActivity;
import com.lordatia.dangjian.news.TypeActivity;
import com.lordatia.dangjian.pay.PayActivity;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.MainButton;
import com.lordatia.dangjian.request.TodayInfo;
import com.lordatia.dangjian.study.StudyActivity;
import com.lordatia.dangjian.utils.ActivityController;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;
import com.lordatia.dangjian.view.DangTodayDialog;
import com.lordatia.dangjian.zheng.DadActivity;
import com.lordatia.dangjian.zheng.GoodVoiceActivity;

/*
* 党建APP主页
* */

public class MainActivity extends Activity {

    private MainButton mainButton;

    private String dangId;

    private String url = Config.getInstance().getBaseUrl() + "sys/historTodayApp?userid=";

    private String url_btn = Config.getInstance().getBaseUrl() + "sys/aiSheQuLoginAppNew?userid=";

    private final String TIP = "该功能暂未开放";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dang);

        ButterKnife.bind(this);

        CommonUtils.setWindowStatusBarColor(this, R.color.red);

        dangId = getIntent().getStringExtra("id");
        // Both URL prefixes end in their user-id parameter name, so appending the id completes
        // them.
        url += dangId;
        url_btn += dangId;
        ((MyApplication) getApplication()).setDangId(dangId);
        new BaseController<TodayInfo>(this, TodayInfo.class) {
            @Override
            public void success(Object t) {
                try {
                    TodayInfo info = (TodayInfo) t;
                    // A null result, or one that fails the cast, shows no dialog, and the cast
                    // failure is swallowed.
                    if (info != null)
                        new DangTodayDialog(MainActivity.this, info).show();
                } catch (ClassCastException e) {
                }
            }
        }.get(url);

        new BaseController<MainButton>(this, MainButton.class) {
            @Override
            public void success(Object t) {
                MainButton b = (MainButton) t;
                // Tile listeners are attached only once this response arrives; until then this
                // code gives the tiles no click handling.
                setMain(b);

            }
        }.get(url_btn);

        ActivityController.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityController.getInstance().remove(this);
    }

    private void setMain(MainButton b) {
        setClick(R.id.iv_jyxx, StudyActivity.class, b.isJyxx());
        setClick(R.id.iv_zxhd, AcListActivity.class, b.isZxhd());
        setClick(R.id.iv_dfjn, PayActivity.class, b.isDfjn());
        setClick(R.id.iv_xwzx, TypeActivity.class, b.isXwzx());
        setClick(R.id.iv_grzx, MineActivity.class, b.isGrzx());
        setClick(R.id.iv_djzd, DadActivity.class, b.isGrzx());
        setClick(R.id.iv_sjxt, MyTestActivity.class, b.isGrzx());
        setClick(R.id.iv_djhsy, GoodVoiceActivity.class, b.isGrzx());
    }

    /**
     * The flag is captured when setMain runs, so a tile keeps that behaviour until the flags are
     * set again: true starts cls, false shows TIP.
     */
    private void setClick(int id, final Class<?> cls, final Boolean b) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b)
                    startActivity(new Intent(MainActivity.this, cls));
                else CommonUtils.toast(MainActivity.this, TIP);

            }
        });
    }
}
