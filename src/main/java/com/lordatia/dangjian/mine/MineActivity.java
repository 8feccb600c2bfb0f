/*
 * Personal center screen: it loads the signed-in user's profile (photo, name, phone) and routes to
 * sub-screens or logs out. init() builds the profile URL from the application's user id, starts
 * the first fetch and wires every clickable row. The fetched profile is kept in a field so the
 * edit screen can be opened with it, and returning from that screen triggers a fresh fetch.
 * Logging out blanks the stored credentials, closes this screen and opens the login screen.
 */
package com.lordatia.dangjian.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.dangjian.LoginActivity;
import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.PersonInfo;
import com.lordatia.dangjian.utils.CircleImageTransformation;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;
import com.squareup.picasso.Picasso;

public class MineActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Completed once in init() by appending the user id; reused unchanged for every later profile
     * fetch.
     */
    private String url = Config.getInstance().getBaseUrl() + "my/userInfoApp?userid=";
    private String userId;
    /**
     * Null until the first fetch succeeds; replaced by each later response.
     */
    private PersonInfo info;
    /**
     * The "login" preferences file, whose "name" and "pass" entries quit() blanks.
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        preferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        tvTitle.setText("个人中心");
        userId = ((MyApplication)getApplication()).getDangId();
        // Done once per Activity, so each refetch hits the same URL.
        url+=userId;

        initController();

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_1).setOnClickListener(this);
        findViewById(R.id.rl_2).setOnClickListener(this);
        findViewById(R.id.rl_3).setOnClickListener(this);
        findViewById(R.id.rl_4).setOnClickListener(this);
        findViewById(R.id.rl_5).setOnClickListener(this);
        findViewById(R.id.btn_quit).setOnClickListener(this);
    }

    /**
     * Writes empty strings over the saved name and password rather than removing the keys.
     * commit() is synchronous, so the blanking is stored before this screen finishes and the login
     * screen starts.
     */
    private void quit() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("name", "");
        editor.putString("pass", "");
        editor.commit();
        finish();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Each call makes a fresh controller and sends one GET; the callback updates the stored
     * profile and the visible fields.
     */
    private void initController() {
        new BaseController<PersonInfo>(this, PersonInfo.class) {
            @Override
            public void success(Object result) {
                info = (PersonInfo) result;
                // Only values starting with "http" go to Picasso, cropped to a circle; otherwise
                // the head image keeps whatever it showed before.
                if (info.getPicpath()!=null&&info.getPicpath().startsWith("http"))
                    Picasso.with(MineActivity.this).load(info.getPicpath()).transform(new CircleImageTransformation()).into(ivHead);
                tvName.setText(info.getXm());
                tvPhone.setText(info.getLxdh());
            }
        }.get(url);
    }

    /**
     * Refetches the profile on any return, whatever the request or result code, so edits made on
     * the info screen show up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initController();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_1:
                Intent intent = new Intent(this, PerInfoActivity.class);
                // Passes the profile held at click time, which is still null if the first fetch
                // has not yet succeeded.
                intent.putExtra("info", info);
                // Request code 1 only marks this launch; onActivityResult ignores the code and
                // refetches for every return.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_2:
                intent = new Intent(this, PassActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_3:
                intent = new Intent(this, MyAcActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_4:
                intent = new Intent(this, IntegralActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_5:
                intent = new Intent(this, MyTestActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_quit:
                quit();
                break;
        }
    }
}
