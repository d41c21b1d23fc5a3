/*
 * Account details screen. It shows mobile number, real name, credential number, bank name, bank
 * number and terminal id in read-only text views. onCreate binds those views, shows the loading
 * dialog and starts UserInfoLoadRunnable on a new thread. Results reach the package-visible text
 * views, userInfo and loadingDialog through UserInfoHandler, which holds this activity. The load
 * runs once per creation, not on resume, so the details refresh only when the screen is opened
 * again.
 */
package com.elvarix.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.BaseActivity;
import com.elvarix.mobile.R;
import com.elvarix.mobile.model.SettlementDetail;
import com.elvarix.mobile.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class UserInfoActivity extends BaseActivity {

	private RelativeLayout topLayout;
	private Button backButton;
	TextView mobileText;
	TextView realNameText;
	TextView credNoText;
	TextView bankNameText;
	TextView bankNoText;
	TextView terminalIdText;
	// 用户信息
	SettlementDetail userInfo;
	LoadingDialog loadingDialog;
	/**
	 * Set in onDestroy so work still running after the screen closes can see that the activity is
	 * gone.
	 */
	boolean destroyed = false;
	/**
	 * Created with the activity, so it is bound to the thread that builds the activity.
	 */
	Handler handler = new UserInfoHandler(this);
	private Runnable loadRunnable = new UserInfoLoadRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		topLayout = (RelativeLayout) findViewById(R.id.userinfo_topLayout);
		mobileText = (TextView) findViewById(R.id.userinfo_mobileText);
		realNameText = (TextView) findViewById(R.id.userinfo_realnameText);
		credNoText = (TextView) findViewById(R.id.userinfo_credNoText);
		bankNameText = (TextView) findViewById(R.id.userinfo_bankNameText);
		bankNoText = (TextView) findViewById(R.id.userinfo_bankNoText);
		this.terminalIdText = (TextView) findViewById(R.id.userinfo_terIdText);
		backButton = (Button) findViewById(R.id.userinfo_backButton);
		this.loadingDialog = new LoadingDialog(this.context);

		topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
		topLayout.setMinimumHeight(getResources()
				.getDrawable(R.drawable.zxb_topbar_bgcell)
				.getIntrinsicHeight());
		backButton.setOnClickListener(new UserInfoFinishListener(this));
		// 查询用户信息
		this.loadingDialog.show();
		// The dialog is shown before the thread starts, so it is already visible whenever the load
		// finishes.
		new Thread(this.loadRunnable).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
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
