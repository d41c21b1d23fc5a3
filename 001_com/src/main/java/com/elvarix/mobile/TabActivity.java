/*
 * Base for the logged-in tab screens, gated on a stored username. When a username exists, onCreate
 * runs the subclass hooks initView, initData and initListener in that order; otherwise it opens
 * LoginActivity and finishes. Each resume with a username and no exit request starts a thread
 * running LoginCheckRunnable. The back key opens a confirm dialog whose ExitConfirmListener sets
 * AppHelper.exitRequested, which makes resumed tabs finish.
 */
package com.elvarix.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elvarix.mobile.activity.LoginActivity;
import com.elvarix.mobile.helper.AppHelper;

abstract public class TabActivity extends Activity {

	public Context context;

	abstract public void initView();

	abstract public void initData();

	abstract public void initListener();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any subclass hook runs, because those hooks and the listeners reach the
		// activity through this field.
		context = this;
		if (!(AppHelper.loadUsername(context).equals(""))) {
			initView();
			initData();
			initListener();
		} else {
			startActivity(new Intent(context, LoginActivity.class));
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// After the user confirms exit, exitRequested is true, so every resumed tab finishes instead
		// of checking the login again.
		if(!AppHelper.loadUsername(context).equals("") && !AppHelper.exitRequested){
			Thread checkThread = new Thread(checkRunnable);
			checkThread.start();
		}else{
			finish();
		}
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}


	// 返回键：弹出退出确认框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder exitBuilder = new AlertDialog.Builder(context);
			exitBuilder.setIcon(android.R.drawable.ic_dialog_info);
			exitBuilder.setTitle(R.string.prompt);
			exitBuilder.setMessage("确定要退出" + getString(R.string.app_name) + "？");
			exitBuilder.setPositiveButton("确定", new ExitConfirmListener(this));
			exitBuilder.setNegativeButton("取消", new ExitCancelListener(this));
			exitBuilder.show();
		}
		// Back is handled here; every other key reaches the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Built once per activity and reused; each resume starts a fresh Thread over it.
	 */
	private Runnable checkRunnable = new LoginCheckRunnable(this);
}
