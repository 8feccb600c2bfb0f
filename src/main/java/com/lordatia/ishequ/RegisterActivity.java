/*
 * Registration runs as two requests through one PhoneCodeController, which reports back through
 * the PhoneCodeCallBack methods here. The code button sends getCode for an 11-character number; on
 * success, the returned code and the number it was requested for are kept for the submit check.
 * Submit validates the form locally and then calls register, and registerSuccess hands the number
 * and password back and finishes. The Volley queue made in onCreate serves both requests and is
 * stopped in onDestroy.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.controller.PhoneCodeCallBack;
import com.lordatia.ishequ.controller.PhoneCodeController;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.CountDownTimerUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Registers a phone number. The SMS code the server returns is compared here, as in
 * ForgetPassWordActivity. On success the number and password go back to LoginActivity with result
 * code 1.
 */
public class RegisterActivity extends Activity implements View.OnClickListener, PhoneCodeCallBack {

	private static final int RESULT_CODE = 1;

	private RequestQueue requestQueue;
	private PhoneCodeController phoneCodeController;

	private EditText etNumber, etCode, etPass, etConfirm;
	private Button btnCode, btnSubmit;
	private LinearLayout llBack;

	/**
	 * The number the last code was requested for. Submit rejects a different number even if the
	 * code matches.
	 */
	private String codeNumber;
	/**
	 * The code from getCodeSuccess. It stays null until a code arrives, so a submit before then
	 * ends with 验证码错误.
	 */
	private String phoneCode;
	private String number, pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		CommonUtils.setWindowStatusBarColor(RegisterActivity.this, R.color.red);
		findUI();

		requestQueue = Volley.newRequestQueue(this);
		phoneCodeController = new PhoneCodeController(this);
	}

	private void findUI() {
		llBack = (LinearLayout) findViewById(R.id.ll_register_back);
		etNumber = (EditText) findViewById(R.id.et_register_number);
		etCode = (EditText) findViewById(R.id.et_register_code);
		btnCode = (Button) findViewById(R.id.btn_register_code);
		etPass = (EditText) findViewById(R.id.et_register_password);
		etConfirm = (EditText) findViewById(R.id.et_register_again);
		btnSubmit = (Button) findViewById(R.id.btn_register_submit);

		llBack.setOnClickListener(this);
		btnCode.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_register_code:
				codeNumber = etNumber.getText().toString();
				// Only emptiness and a length of 11 are checked here.
				if (TextUtils.isEmpty(codeNumber) || codeNumber.length() != 11) {
					CommonUtils.toast(RegisterActivity.this, "请输入正确的手机号");
					return;
				}
				phoneCodeController.getCode(requestQueue, codeNumber);
				break;
			case R.id.btn_register_submit:
				number = etNumber.getText().toString();
				String code = etCode.getText().toString();
				pass = etPass.getText().toString();
				String reconfirm = etConfirm.getText().toString();

				// The checks run in order: all fields filled, then passwords equal, then number
				// and code. Only the first failure's toast is shown.
				if (TextUtils.isEmpty(number) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pass) || TextUtils.isEmpty(reconfirm)) {
					CommonUtils.toast(RegisterActivity.this, "请填写完整");
					return;
				}
				if (!pass.equals(reconfirm)) {
					CommonUtils.toast(RegisterActivity.this, "密码不一致");
					return;
				}
				// Compares against the number and code held from the last getCodeSuccess, so
				// editing the number after requesting a code makes this fail.
				if (!number.equals(codeNumber) || !code.equals(phoneCode)) {
					CommonUtils.toast(RegisterActivity.this, "验证码错误");
					return;
				}
				phoneCodeController.register(requestQueue, number, pass, code);
				break;
			case R.id.ll_register_back:
				this.finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void getCodeSuccess(String detail) {
		phoneCode = detail;
		// A new timer is built on each success, with a total of 60000 ms in 1000 ms steps, on the
		// code button.
		CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(btnCode, 60000, 1000);
		mCountDownTimerUtils.start();
	}

	@Override
	public void getCodeFailed(String msg) {
		CommonUtils.toast(this, msg);
	}

	@Override
	public void registerSuccess() {
		CommonUtils.toast(this, "注册成功");
		Intent intent = new Intent();
		intent.putExtra("number", number);
		intent.putExtra("password", pass);
		// number and pass are the values saved at submit, so they match what register sent.
		setResult(RESULT_CODE, intent);
		this.finish();
	}

	@Override
	public void registerFailed(String msg) {
		CommonUtils.toast(this, msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The queue belongs to this screen alone, so it is stopped along with it.
		requestQueue.stop();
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
}
