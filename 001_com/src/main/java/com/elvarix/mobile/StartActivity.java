/*
 * Splash screen shown at launch. onCreate starts a worker thread with StartLoadRunnable, which
 * either signals StartHandler to show a stored image or opens the next screen. onDestroy sets
 * destroyed, and those steps check it before acting.
 */
package com.elvarix.mobile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.elvarix.mobile.helper.AppHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动页：有本地启动图时先显示启动图再跳转，否则直接进入主界面或登录界面.
 */
public class StartActivity extends BaseActivity {

	RelativeLayout splashLayout;
	Bitmap splashBitmap;
	boolean destroyed = false;
	Handler handler = new StartHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.start);

		splashLayout = (RelativeLayout) findViewById(R.id.start_mainLayout);

		Thread loadThread = new Thread(loadRunnable);
		loadThread.start();

		com.umeng.a.a_2.c(context);
		// 重置退出标记
		AppHelper.exitRequested = false;
	}

	@Override
	protected void onDestroy() {
		this.destroyed = true;
		super.onDestroy();
	}

	/**
	 * Field initializers run during construction, so this exists before onCreate starts the
	 * thread, even though it is declared below onCreate.
	 */
	private Runnable loadRunnable = new StartLoadRunnable(this);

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
