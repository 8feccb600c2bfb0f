/*
 * Profile screen filled from a PersonInfo passed in the launching intent under "info"; only phone,
 * email and address are sent when saving. Name, the role field, organisation and gender are shown
 * but not included in the request. Saving posts a form body with the user id; on success it sets
 * result code 1 and finishes. Back, tv_set and save clicks all go through onClick.
 */
package com.lordatia.dangjian.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.PersonInfo;
import com.lordatia.dangjian.utils.CircleImageTransformation;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PerInfoActivity extends Activity implements View.OnClickListener{

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_do)
    EditText etDo;
    @BindView(R.id.et_work)
    EditText etWork;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private BaseController controller;
    private PersonInfo info;
    /**
     * Unlike the password screen, the user id goes in the request body rather than in this URL.
     */
    private String url = Config.getInstance().getBaseUrl() + "my/updateUserInfoApp";
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_per_info);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        tvTitle.setText("基本资料");
        // The screen needs the "info" extra, because setView dereferences it without a null check.
        info = (PersonInfo) getIntent().getSerializableExtra("info");
        userId = ((MyApplication) getApplication()).getDangId();
        // The two listeners make the radio buttons exclusive: checking one unchecks the other, and
        // that uncheck reaches the other listener with isChecked false, which does nothing, so
        // there is no loop.
        rbMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    rbWoman.setChecked(false);
            }
        });
        rbWoman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    rbMan.setChecked(false);
            }
        });
        // Runs after the listeners are attached, so the check set during filling also clears the
        // opposite button.
        setView(info);
        controller = new BaseController(this, Object.class) {
            @Override
            public void success(Object o) {
                CommonUtils.toast(PerInfoActivity.this, "保存成功");
                Intent intent = new Intent();
                // Result code 1 with an empty intent lets the caller tell that a save succeeded.
                setResult(1, intent);
                finish();
            }
        };
        findViewById(R.id.iv_back).setOnClickListener(PerInfoActivity.this);
        findViewById(R.id.tv_set).setOnClickListener(PerInfoActivity.this);
        findViewById(R.id.btn_save).setOnClickListener(PerInfoActivity.this);
    }

    private void saveInfo() {
        String phone = etPhone.getText().toString();
        String email = etEmail.getText().toString();
        String address = etAddress.getText().toString();
        // The check uses trimmed values so blank fields are rejected, but the untrimmed text is
        // what gets sent.
        if (phone.trim().isEmpty() || email.trim().isEmpty() || address.trim().isEmpty()) {
            CommonUtils.toast(this, "请填写完整信息");
            return;
        }
        // userId is appended as is, while the three user-entered values are URL-encoded.
        String params = "userid=" + userId + "&lxdh=" + encode(phone) + "&dzyx=" + encode(email) + "&jtdz=" + encode(address);
        controller.post(url, params);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setView(PersonInfo info) {
        etName.setText(info.getXm());
        etDo.setText(info.getSf());
        etWork.setText(info.getZzmc());
        // Only "1" selects rbMan; any other value, including an empty string, selects rbWoman, and
        // a null value throws.
        if (info.getXb().equals("1"))
            rbMan.setChecked(true);
        else
            rbWoman.setChecked(true);
        etPhone.setText(info.getLxdh());
        etEmail.setText(info.getDzyx());
        etAddress.setText(info.getJtdz());
        // The image is loaded through CircleImageTransformation only when the path starts with
        // "http"; otherwise ivHead keeps the layout's image.
        if (info.getPicpath() != null && info.getPicpath().startsWith("http")) {
            Picasso.with(this).load(info.getPicpath()).transform(new CircleImageTransformation()).into(ivHead);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_set:
                // The tv_set click is received but performs no action.
                break;
            case R.id.btn_save:
                saveInfo();
                break;
        }
    }
}
