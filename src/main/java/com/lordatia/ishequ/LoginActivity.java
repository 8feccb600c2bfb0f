/*
 * Runs the sign-in screen. It restores a saved account and the cid value from shared preferences,
 * checks the server for a newer app version, and then either offers to download and install the
 * update or signs in automatically with the saved account. Manual and automatic sign-in both go
 * through login. Its success path, loginSuccess, stores the user's details in Config and
 * MyApplication, opens either the address setup or the main screen, and saves or clears the
 * credentials according to the checkbox. The loading dialog shown with each sign-in is closed on
 * failure or on success.
 */
package com.lordatia.ishequ;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordatia.ishequ.model.response.LoginInfo;
import com.lordatia.ishequ.model.response.VersionInfo;
import com.lordatia.ishequ.mypage.MyAddressActivity;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.StrUtil;
import com.lordatia.ishequ.utils.downloadutils.DownLoadListener;
import com.lordatia.ishequ.utils.downloadutils.DownloadDialog;
import com.lordatia.ishequ.utils.downloadutils.DownloadUtil;
import com.lordatia.ishequ.utils.view.UploadingDialog;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class LoginActivity extends RxActivity {

	/**
	 * Fixed download target for update packages on external storage; the install intent for
	 * versions below N builds its file URI from this same path.
	 */
	private static final String downloadApkpath = Environment.getExternalStorageDirectory().getPath() + "/aiishequ/爱i社区.apk";

	private EditText etNumber;
	private EditText etPassword;
	private CheckBox checkBox;
	private SharedPreferences sharedPreferences;
	private MyApplication myApplication;
	/**
	 * Used as the request code when opening RegisterActivity, and onActivityResult compares the
	 * returned result code against it.
	 */
	private final int RESULT_CODE = 1;
	/**
	 * versionCode holds the version name string, which getVersion(VersionInfo) compares with the
	 * server's version number.
	 */
	private String cid = "", version = "", versionCode = "";
	TextView tvForget;
	private String phoneModel = "";
	private UploadingDialog uploadingDialog;
	private DownloadDialog downloadDialog;
	/**
	 * Values used for automatic sign-in; "0", the preferences default, is the marker for no saved
	 * account.
	 */
	private String number, password;
	Button btnLogin, btnRegister;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		CommonUtils.setWindowStatusBarColor(this, R.color.red_black);
		version = CommonUtils.getVersionName(this);
		// Spaces in the device model are replaced by underscores before sending, e.g. a model of
		// "Pixel 3" is sent as "Pixel_3".
		phoneModel = android.os.Build.MODEL.replace(" ", "_");
		myApplication = (MyApplication) getApplication();
		sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
		cid = getIntent().getStringExtra("cid");
		// A cid supplied by the intent is persisted for later launches; without one the stored
		// value is used, or the empty string if none was ever stored.
		if (cid == null){
			cid = sharedPreferences.getString("cid","");
		}else {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("cid",cid);
			editor.apply();
		}
		number = sharedPreferences.getString("number", "0");
		password = sharedPreferences.getString("password", "0");
		uploadingDialog = new UploadingDialog(this);
		// The dialog cannot be cancelled, so it stays up until login reports success or failure.
		uploadingDialog.setCancelable(false);
		findUI();
		CommonUtils.getPermission(this); //检查权限
		// 获取 应用版本号
		versionCode = CommonUtils.getVersionName(this);
		// Prefills the form and ticks the checkbox when an account was saved, so a later success
		// keeps it saved.
		if (!number.equals("0")) {
			etNumber.setText(number);
			etPassword.setText(password);
			checkBox.setChecked(true);
		}
		// Automatic sign-in is not started here. It waits on the version check, which runs it when
		// no update is offered or when the check fails.
		getVersion(); //检查更新
	}

	// 找到 ID
	private void findUI() {

		etNumber = (EditText) findViewById(R.id.et_login_number);
		etPassword = (EditText) findViewById(R.id.et_login_password);
		checkBox = (CheckBox) findViewById(R.id.cb_password);
		tvForget = (TextView) findViewById(R.id.tv_forget_password);

		btnLogin = (Button) findViewById(R.id.btn_login);
		btnRegister = (Button) findViewById(R.id.btn_go_register);

		//登录
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Both fields must be non-empty. The values are copied into number and password
				// before the request, so later code sees what was submitted.
				if (etNumber.getText().toString().isEmpty()) {
					CommonUtils.toast(LoginActivity.this, getString(R.string.please_write_phone_number));
				} else if (etPassword.getText().toString().isEmpty()) {
					CommonUtils.toast(LoginActivity.this, getString(R.string.please_write_password));
				} else {
					number = etNumber.getText().toString();
					password = etPassword.getText().toString();
					login(number, password);
					uploadingDialog.show();
				}

			}
		});

		//注册
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivityForResult(intent, RESULT_CODE);
			}
		});

		tvForget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, ForgetPassWordActivity.class));
			}
		});

	}

	//登录请求
	private void login( String login, String pass){
		// Sends the account, password, cid, app version, device model and the application's stored
		// location. ApiUtils' schedulers transformer is applied, and bindToLifecycle ties the
		// subscription to this activity's lifecycle.
		ApiUtils.getInstance().getAPI().login(login,pass,cid,version,phoneModel
				,myApplication.getLongitude(),myApplication.getLatitude())
				.compose(ApiUtils.getInstance().getSchedulersTransformer())
				.compose(bindToLifecycle()).subscribe(new BaseObservable<LoginInfo>(this) {

			@Override

			protected void success(LoginInfo loginInfo) {
				loginSuccess(loginInfo);
			}

			@Override
			protected void failed(String s) {
				// BaseObservable's own failure handling runs first, then the loading dialog is
				// closed so the user can try again.
				super.failed(s);
				uploadingDialog.dismiss();
			}
		});
	}

	//获取版本信息
	private void getVersion(){
		ApiUtils.getInstance().getAPI().getVersion(versionCode)
				.compose(ApiUtils.getInstance().getSchedulersTransformer())
				.compose(bindToLifecycle())
				.subscribe(new BaseObservable<VersionInfo>(this) {
					@Override
					protected void success(VersionInfo versionInfo) {
						getVersion(versionInfo);
					}

					@Override
					protected void failed(String s) {
						// When the version check itself fails, a saved account still signs in,
						// unless the activity is already finishing.
						super.failed(s);
						if (!number.equals("0") && !LoginActivity.this.isFinishing()){//使用保存的账号登录
							login(number, password);
							uploadingDialog.show();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a result code equal to RESULT_CODE that comes with data fills the form, using the
		// "number" and "password" extras of the returned intent.
		switch (resultCode) {
			case RESULT_CODE:

				if (data != null) {
					etNumber.setText(data.getStringExtra("number"));
					etPassword.setText(data.getStringExtra("password"));
				}

				break;
			default:
				break;
		}

	}

	//登录成功
	private void loginSuccess(LoginInfo loginInfo){
		// An optional server message is shown as a long toast before navigation.
		if (StrUtil.isNotEmpty(loginInfo.getAndroidmsg())) {
			Toast.makeText(this, loginInfo.getAndroidmsg(), Toast.LENGTH_LONG).show();
		}

		// User identity is written to both Config and MyApplication, and the user id is reported
		// as the analytics sign-in.
		Config.getInstance().setUserId(loginInfo.getUserinfoid());
		Config.getInstance().setUserNum(loginInfo.getUsernum());
		myApplication.setUserId(loginInfo.getUserinfoid());
		MobclickAgent.onProfileSignIn(loginInfo.getUserinfoid());
		myApplication.setPoint(loginInfo.getUserpoint());
		myApplication.setUserName(loginInfo.getUsername());
		myApplication.setUserPath(loginInfo.getUserpicpath());
		// 判断是否有地址
		if (StrUtil.isEmpty(loginInfo.getUserareacode()) && StrUtil.isEmpty(loginInfo.getStreet_name())) {
			myApplication.setAuth(false);
			Intent intent = new Intent(this, MyAddressActivity.class);
			startActivity(intent);
			finish();
		} else {
			if (StrUtil.isEmpty(loginInfo.getUserareacode())){
				myApplication.setAuth(false);
			}else {
				myApplication.setAuth(true);
			}
			myApplication.setStreetName(loginInfo.getStreet_name());
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}

		// An empty member id is stored as the empty string.
		if (MyTextUtils.isEmpty(loginInfo.getMemberid()))
			myApplication.setMemberId("");
		else
			myApplication.setMemberId(loginInfo.getMemberid());

		// Reads the form fields at this point; for an automatic sign-in they were prefilled from
		// the same saved values, so the saved account stays as it was.
		if (checkBox.isChecked()) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("number", etNumber.getText().toString());
			editor.putString("password", etPassword.getText().toString());
			editor.apply();
		} else {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.remove("number");
			editor.remove("password");
			editor.apply();
		}

		// Manual and automatic sign-in both show the dialog, so it is closed here once the reply
		// has been handled.
		if (uploadingDialog.isShowing()){//已登录，移除登录框
			uploadingDialog.dismiss();
		}

		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void getVersion(final VersionInfo versionInfo) {
		// An update is offered whenever the server's version number differs from the local version
		// name, e.g. local 1.2.0 and server 1.3.0 shows the prompt, while equal strings or null
		// info fall through to automatic sign-in.
		if (versionInfo != null && !versionCode.equals(versionInfo.getVersionnum())) {//有新版本更新
			final String url = versionInfo.getVersionurl();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("有新版本，确认下载升级？").setTitle("提示");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// 下载
					downLoadApk(url);
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			// Read access to external storage is requested alongside the prompt, before any
			// download the user may confirm.
			if (CommonUtils.lacksPermission(Manifest.permission.READ_EXTERNAL_STORAGE,LoginActivity.this)){
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},0);
			}
		}else {
			// With no update offered, a saved account signs in straight away.
			if (!number.equals("0")) {//使用保存的账号登录
				login(number, password);
				uploadingDialog.show();
			}
		}
	}

	//下载apk
	private void downLoadApk(String url){
		// The progress dialog is shown before the download starts and is closed by onComplete or
		// onError.
		downloadDialog = new DownloadDialog(this);
		downloadDialog.show();
		final File downloadFile = new File(downloadApkpath);
		// Creates the parent folder when the target file is absent, so the download has somewhere
		// to write.
		if (!downloadFile.exists()){
			downloadFile.getParentFile().mkdirs();
		}
		DownloadUtil downloadUtil = new DownloadUtil(new DownLoadListener() {
			@Override
			public void onProgress(final int progress) {
				// Progress is posted to the UI thread because it updates the dialog's view.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						downloadDialog.setProgress(progress);
					}
				});

			}

			@Override
			public void onComplete() {
				downloadDialog.dismiss();
				CommonUtils.toast(LoginActivity.this,"下载成功");
				// 跳转到安装那个界面
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri apkUri = FileProvider.getUriForFile(LoginActivity.this, "com.lordatia.ishequ.provider",downloadFile);
                    intent.setDataAndType(apkUri,getContentResolver().getType(apkUri));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                } else {
                    intent.setDataAndType(Uri.parse("file://" + downloadApkpath), "application/vnd.android.package-archive");
                }
				startActivity(intent);
			}

			@Override
			public void onError(final String e) {
				// The error is also posted to the UI thread, since it closes the dialog and shows
				// a toast.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						downloadDialog.dismiss();
						CommonUtils.toast(LoginActivity.this,e);
					}
				});
			}

		});
		// Starts the transfer from url into downloadFile; the listener above reports progress,
		// completion or error.
		downloadUtil.download(url,downloadFile);
	}

	@Override
	protected void onResume() {//友盟统计
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page session that onResume began.
		MobclickAgent.onPause(this);
	}

}
