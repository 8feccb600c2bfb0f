/*
 * Resets a forgotten password in two steps that share state across callbacks. Requesting a code
 * checks the number and passes it to PasswordController, whose getResetCode callback stores the
 * returned code and starts a 60-second countdown on the code button. Submitting checks that all
 * four fields are filled and that both passwords match. It then checks that the number and code
 * equal the ones remembered from the request before calling resetPass. getSuccess then closes the
 * screen, and getFailed only shows the message.
 */
package com.lordatia.ishequ;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.controller.PasswordCallBack;
import com.lordatia.ishequ.controller.PasswordController;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.CountDownTimerUtils;
import com.umeng.analytics.MobclickAgent;

public class ForgetPassWordActivity extends Activity implements View.OnClickListener, PasswordCallBack{

	private RequestQueue requestQueue;
	private PasswordController passwordController;
	
	private EditText etNumber,etCode,etPass,etConfirm;
	private Button btnCode,btnSubmit;
	private LinearLayout llBack;
	
	/**
	 * Set only when a code is requested; submit compares the typed number against it, so editing
	 * the number afterwards makes the code check fail.
	 */
	private  String resetNumber;
	/**
	 * Stays null until getResetCode is called back; until then code.equals(resetCode) is false and
	 * every submit is rejected as a wrong code.
	 */
	private  String resetCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget_pass_word);
		CommonUtils.setWindowStatusBarColor(ForgetPassWordActivity.this, R.color.red);
		findUI();

		requestQueue = Volley.newRequestQueue(this);
		passwordController = new PasswordController(this);
	}
	
	private void findUI() {
		llBack = (LinearLayout) findViewById(R.id.ll_reset_pass_back);
		etNumber = (EditText) findViewById(R.id.et_reset_pass_number);
		etCode = (EditText) findViewById(R.id.et_reset_pass_code);
		btnCode = (Button) findViewById(R.id.btn_reset_pass_code);
		
		etPass = (EditText) findViewById(R.id.et_reset_pass_new);
		etConfirm = (EditText) findViewById(R.id.et_reset_pass_again);
		
		btnSubmit = (Button) findViewById(R.id.btn_reset_pass_submit);
		
		llBack.setOnClickListener(this);
		btnCode.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reset_pass_code:
			resetNumber = etNumber.getText().toString();
			// Only the length is checked, not that the characters are digits: a 10-character entry
			// is rejected, while any 11-character text is accepted.
			if (TextUtils.isEmpty(resetNumber) || resetNumber.length() != 11) {
				CommonUtils.toast(ForgetPassWordActivity.this, "请输入正确的手机号");
				return;
			}
			passwordController.getResetCode(requestQueue, resetNumber);
			break;
		case R.id.btn_reset_pass_submit:
			String number = etNumber.getText().toString();
			String code = etCode.getText().toString();
			String pass = etPass.getText().toString();
			String reconfirm = etConfirm.getText().toString();
			
			if (TextUtils.isEmpty(number) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pass) || TextUtils.isEmpty(reconfirm)) {
				CommonUtils.toast(ForgetPassWordActivity.this, "请填写完整");
				return;
			}
			if (!pass.equals(reconfirm)) {
				CommonUtils.toast(ForgetPassWordActivity.this, "密码不一致");
				return;
			}
			if (!number.equals(resetNumber) || !code.equals(resetCode)) {
				CommonUtils.toast(ForgetPassWordActivity.this, "验证码错误");
				return;
			}
			passwordController.resetPass(requestQueue, number, pass, code);
			break;
		case R.id.ll_reset_pass_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void getSuccess() {
		CommonUtils.toast(this, "修改成功");
		this.finish();
	}

	@Override
	public void getResetCode(String code) {
		resetCode = code;
		// Runs 60000 ms with a 1000 ms interval, i.e. 60 ticks; each successful code request
		// builds a new timer for the same button.
		CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(btnCode, 60000, 1000);
		mCountDownTimerUtils.start();
	}

	@Override
	public void getFailed(String msg) {
		CommonUtils.toast(this, msg);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in onCreate when the screen is destroyed.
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
