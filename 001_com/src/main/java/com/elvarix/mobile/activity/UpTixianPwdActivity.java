/*
 * Screen for setting the withdrawal password. It reuses the activity_pwd_login layout and its view
 * ids, and only replaces the title text. It holds the same kinds of fields as the login password
 * screen: three password edits, a submit button, a loading dialog, the newPassword and
 * confirmPassword strings, and a handler and runnable. The submit listener,
 * UpTixianPwdSubmitRunnable and UpTixianPwdHandler each receive this activity, so they can use
 * those package-visible fields. The soft keyboard is hidden when the screen is destroyed.
 */
package com.elvarix.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.BaseActivity;
import com.elvarix.mobile.R;
import com.elvarix.mobile.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class UpTixianPwdActivity extends BaseActivity {
	
	private RelativeLayout topLayout;
	private TextView titleText;
	EditText passwordEdit;
	EditText newPasswordEdit;
	EditText rePasswordEdit;
	Button submitButton;
	private Button backButton;
	LoadingDialog loadingDialog;
	String newPassword;
	String confirmPassword;
	Handler handler = new UpTixianPwdHandler(this);
	Runnable runnable = new UpTixianPwdSubmitRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is the same layout as the login password screen, so every pwdLogin_ id below refers
		// to that shared layout.
		this.setContentView(R.layout.activity_pwd_login);
		topLayout = (RelativeLayout) findViewById(R.id.pwdLogin_topLayout);
		this.titleText = (TextView)findViewById(R.id.pwdLogin_titleText);
		passwordEdit = (EditText)findViewById(R.id.pwdLogin_passwordEdit);
		newPasswordEdit = (EditText)findViewById(R.id.pwdLogin_newpasswordEdit);
		rePasswordEdit = (EditText)findViewById(R.id.pwdLogin_renewpasswordEdit);
		submitButton = (Button)findViewById(R.id.pwdLogin_submitButton);
		backButton = (Button)findViewById(R.id.pwdLogin_backButton);
		loadingDialog = new LoadingDialog(this.context);
		
		topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
		topLayout.setMinimumHeight(getResources()
				.getDrawable(R.drawable.zxb_topbar_bgcell)
				.getIntrinsicHeight());
		// The title is changed in code because the shared layout carries its own title text.
		this.titleText.setText("设置提现密码");
		backButton.setOnClickListener(new UpTixianPwdCloseListener(this));
		submitButton.setOnClickListener(new UpTixianPwdSubmitListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// The keyboard is hidden before the base class teardown runs.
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
