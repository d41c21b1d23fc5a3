package com.elvarix.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.BaseActivity;
import com.elvarix.mobile.R;
import com.elvarix.mobile.helper.AppHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 输入验证码
 */
public class Reg01Activity extends BaseActivity {

	private RelativeLayout topLayout;
	EditText codeEdit;
	EditText passwordEdit;
	EditText repasswordEdit;
	private Button nextButton;
	private Button backButton;

	String phone;
	String code;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.reg01);

		// This is null when the intent has no "code" extra (coming back from Reg02).
		code = getIntent().getStringExtra("code");

		topLayout = (RelativeLayout) findViewById(R.id.reg01_topLayout);
		codeEdit = (EditText) findViewById(R.id.reg01_codeEdit);
		passwordEdit = (EditText) findViewById(R.id.reg01_passwordEdit);
		repasswordEdit = (EditText) findViewById(R.id.reg01_repasswordEdit);
		nextButton = (Button) findViewById(R.id.reg01_nextButton);
		backButton = (Button) findViewById(R.id.reg01_backButton);

		topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
		topLayout.setMinimumHeight(getResources().getDrawable(R.drawable.zxb_topbar_bgcell).getIntrinsicHeight());

		// The code and password are restored from the shared userInfo, and the password fills both
		// password fields.
		if (AppHelper.userInfo != null) {
			codeEdit.setText(AppHelper.userInfo.getVerifyCode());
			passwordEdit.setText(AppHelper.userInfo.getPassword());
			repasswordEdit.setText(AppHelper.userInfo.getPassword());
			// Coming back from Reg02 carries no "code" extra: the code checked in Reg00 stays valid.
			if (code == null) {
				code = AppHelper.userInfo.getVerifyCode();
			}
		}

		backButton.setOnClickListener(new StartReg00ClickListener(this));
		nextButton.setOnClickListener(new Reg01SubmitListener(this));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts a new Reg00 and finishes this screen instead of popping the
		// back stack. Reg00 then refills the phone number from userInfo.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(context, Reg00Activity.class));
			finish();
		}
		// Every key is consumed, so no key reaches the default handling.
		return true;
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
