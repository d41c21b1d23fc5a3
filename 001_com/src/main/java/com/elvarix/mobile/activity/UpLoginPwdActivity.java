/*
 * Screen for changing the login password. It has the current, new and repeat password fields, a
 * loading dialog and back and submit buttons. The submit listener, UpLoginPwdSubmitRunnable and
 * UpLoginPwdHandler each hold this activity and can reach the package-visible fields: the edits,
 * the button, the dialog, handler, runnable, and the newPassword and confirmPassword strings. The
 * soft keyboard is hidden when the screen is destroyed.
 */
package com.elvarix.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.BaseActivity;
import com.elvarix.mobile.R;
import com.elvarix.mobile.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class UpLoginPwdActivity extends BaseActivity {

	private RelativeLayout topLayout;
	EditText passwordEdit;
	EditText newPasswordEdit;
	EditText rePasswordEdit;
	Button submitButton;
	private Button backButton;
	LoadingDialog loadingDialog;
	/**
	 * Package-visible strings that the listener, runnable and handler classes holding this
	 * activity can read and write.
	 */
	String newPassword;
	String confirmPassword;
	Handler handler = new UpLoginPwdHandler(this);
	Runnable runnable = new UpLoginPwdSubmitRunnable(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pwd_login);
		this.topLayout = (RelativeLayout) findViewById(R.id.pwdLogin_topLayout);
		this.passwordEdit = (EditText)findViewById(R.id.pwdLogin_passwordEdit);
		this.newPasswordEdit = (EditText)findViewById(R.id.pwdLogin_newpasswordEdit);
		this.rePasswordEdit = (EditText)findViewById(R.id.pwdLogin_renewpasswordEdit);
		this.submitButton = (Button)findViewById(R.id.pwdLogin_submitButton);
		this.backButton = (Button)findViewById(R.id.pwdLogin_backButton);
		// Created in onCreate and shared through the field, so other classes in the package can
		// show or dismiss it.
		this.loadingDialog = new LoadingDialog(this.context);
		
		// The top bar tiles its drawable, and its minimum height is set to the drawable's own
		// height so the bar cannot shrink below one tile.
		this.topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
		this.topLayout.setMinimumHeight(getResources()
				.getDrawable(R.drawable.zxb_topbar_bgcell)
				.getIntrinsicHeight());
		this.backButton.setOnClickListener(new UpLoginPwdCloseListener(this));
		this.submitButton.setOnClickListener(new UpLoginPwdSubmitListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// The keyboard is hidden before super.onDestroy runs the base class teardown.
		FaceUtil.hideKeyboard(this);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
