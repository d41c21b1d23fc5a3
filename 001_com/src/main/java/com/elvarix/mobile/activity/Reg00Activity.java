/*
 * First registration step: takes a phone number, pre-filled from the shared AppHelper.userInfo
 * when that object exists. The phone field, button, loading dialog, handler and RegisterRunnable
 * are package-visible so classes in this package can reach them. A "login" link and the next
 * button go to their own listener classes, each given this activity. Back opens an exit
 * confirmation, and pause and resume are reported to the Umeng analytics agent.
 */
package com.elvarix.mobile.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.BaseActivity;
import com.elvarix.mobile.R;
import com.elvarix.mobile.helper.AppHelper;
import com.elvarix.mobile.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 输入手机号
 */
public class Reg00Activity extends BaseActivity {

	private RelativeLayout topLayout;
	private TextView loginText;
	EditText phoneEdit;
	Button nextButton;
	/**
	 * Plain field kept beside phoneEdit; nothing in this class writes it.
	 */
	String phone;
	LoadingDialog progressDialog;

	/**
	 * Both are created at field initialization, so they exist before any listener set up in
	 * onCreate can fire.
	 */
	Handler handler = new RegisterResultHandler(this);

	Runnable task = new RegisterRunnable(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.reg00);
		topLayout = (RelativeLayout) findViewById(R.id.reg00_topLayout);
		loginText = (TextView) findViewById(R.id.reg00_loginText);
		phoneEdit = (EditText) findViewById(R.id.reg00_usernameEdit);
		nextButton = (Button) findViewById(R.id.reg00_nextButton);

		progressDialog = new LoadingDialog(context);
		// The message is set once here, so the dialog shows this text each time the phone check
		// displays it.
		progressDialog.setMessage("正在检查注册的手机号...");

		topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
		topLayout.setMinimumHeight(getResources().getDrawable(R.drawable.zxb_topbar_bgcell).getIntrinsicHeight());

		// With no shared userInfo the phone field stays empty; otherwise the number stored there
		// is shown again, for example after Reg01 sends the user back here.
		if (AppHelper.userInfo != null) {
			phoneEdit.setText(AppHelper.userInfo.getPhone());
		}

		loginText.setOnClickListener(new RegisterLoginListener(this));
		nextButton.setOnClickListener(new RegisterButtonListener(this));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks before exiting the app, rather than returning to the previous screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle(R.string.prompt);
			builder.setMessage("确定要退出" + getString(R.string.app_name) + "？");
			builder.setPositiveButton("确定", new ExitDialogListener(this));
			builder.setNegativeButton("取消", new DismissDialogListener(this));
			builder.show();
		}
		// Back is consumed here; every other key reaches the default handling.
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
