/*
 * Base for the SDK screens: on creation it removes the title bar, locks ZXBSignActivity to
 * landscape and every other screen to portrait, and registers the activity with
 * ZXBActivityManager.
 */
package com.valtavel.sdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.valtavel.sdk.utils.ZXBActivityManager;

public class ZXBBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (this instanceof ZXBSignActivity) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
		}
		ZXBActivityManager.addActivity(this);
	}
}
