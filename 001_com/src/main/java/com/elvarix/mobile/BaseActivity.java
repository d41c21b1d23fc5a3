package com.elvarix.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the plain screens: keeps the activity as its context. Each screen sets its own content
 * view.
 */
public class BaseActivity extends Activity {

	public Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
}
