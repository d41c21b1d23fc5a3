/*
 * Presents a feedback form with a text box and back and submit buttons, each button wired to its
 * own listener class that receives this activity. The handler, submit task, edit text, save button
 * and loading dialog are package-visible, so classes in this package can reach them directly. The
 * lifecycle methods call FaceUtil.hideKeyboard on destroy and report pause and resume to the Umeng
 * analytics agent.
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

/**
 * 提交问题反馈
 */
public class AddSuggestActivity extends BaseActivity {

	private RelativeLayout topLayout;
	EditText contentEdit;
	Button saveButton;
	private Button backButton;
	LoadingDialog progressDialog;

	/**
	 * Built during field initialization, before onCreate runs, so it exists before any listener
	 * set up in onCreate can fire.
	 */
	Handler handler = new SuggestHandler(this);

	Runnable task = new AddSuggestTask(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_suggest);
		topLayout = (RelativeLayout) findViewById(R.id.suggest_topLayout);
		contentEdit = (EditText) findViewById(R.id.suggest_contentEdit);
		saveButton = (Button) findViewById(R.id.suggest_saveButton);
		backButton = (Button) findViewById(R.id.suggest_backButton);
		progressDialog = new LoadingDialog(context);
		
		// The minimum height on the next line comes from the same drawable, so the bar is never
		// shorter than that image's intrinsic height.
		topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
		topLayout.setMinimumHeight(getResources().getDrawable(R.drawable.zxb_topbar_bgcell).getIntrinsicHeight());

		backButton.setOnClickListener(new AddSuggestCloseListener(this));
		saveButton.setOnClickListener(new SuggestSubmitListener(this));
	}
	
	protected void onDestroy() {
		// Runs before super.onDestroy, while this activity is still fully alive.
		FaceUtil.hideKeyboard(this);
		super.onDestroy();
	};
	
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
