package com.elvarix.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the screens that show a page in a MyWebView, which reports its load progress here.
 */
public abstract class BaseWebActivity extends Activity {

	public Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	/**
	 * The page's load progress, 0 to 100.
	 */
	public abstract void updateProgress(int progress);
}
