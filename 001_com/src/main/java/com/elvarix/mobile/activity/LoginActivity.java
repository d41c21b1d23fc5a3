/*
 * Login screen: the username and password edit texts, login button, loading dialog, handler and
 * login task are package-visible so classes in this package can reach them. Clicks on "forgot
 * password", "register" and the login button each go to their own listener class, constructed with
 * this activity. The handler and task are built at field initialization. A back key press opens a
 * confirmation dialog whose buttons use two further listener classes, and pause and resume are
 * reported to the Umeng analytics agent.
 */
package com.elvarix.mobile.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.BaseActivity;
import com.elvarix.mobile.R;
import com.elvarix.mobile.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity {

	private LinearLayout topLayout;
	private TextView forgotPasswordText;// 忘记密码
	private TextView registerText;// 注册

	EditText usernameEdit;
	EditText passwordEdit;
	Button loginButton;
	LoadingDialog progressDialog;

	/**
	 * Kept as plain fields beside the edit texts. Nothing in this class writes them.
	 */
	String username;
	String password;

	/**
	 * Created once per instance during field initialization, so the same handler and task objects
	 * are reused for every login attempt on this screen.
	 */
	Handler handler = new LoginResultHandler(this);

	Runnable task = new LoginRunnable(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);
		topLayout = (LinearLayout) findViewById(R.id.login_topLayout);
		forgotPasswordText = (TextView) findViewById(R.id.login_wangjiText);
		registerText = (TextView) findViewById(R.id.login_registerText);
		usernameEdit = (EditText) findViewById(R.id.login_usernameEdit);
		passwordEdit = (EditText) findViewById(R.id.login_passwordEdit);
		loginButton = (Button) findViewById(R.id.login_loginButton);
		// Built once here and reused; the login flow shows and dismisses this same instance.
		progressDialog = new LoadingDialog(context);

		topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
		topLayout.setMinimumHeight(getResources().getDrawable(R.drawable.zxb_topbar_bgcell).getIntrinsicHeight());

		forgotPasswordText.setOnClickListener(new LoginForgotPwdListener(this));
		registerText.setOnClickListener(new LoginRegisterListener(this));
		loginButton.setOnClickListener(new LoginButtonListener(this));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle(R.string.prompt);
			// The message includes the app_name resource, so it follows the app name without a
			// code change.
			builder.setMessage("确定要退出" + getString(R.string.app_name) + "？");
			// Positive and negative actions are separate listener classes given this activity;
			// exiting happens only through the positive one.
			builder.setPositiveButton("确定", new LoginExitDialogListener(this));
			builder.setNegativeButton("取消", new LoginDismissDialogListener(this));
			builder.show();
		}
		// Back is handled here and never closes this screen directly; every other key reaches the
		// default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
