/*
 * Forgotten-password entry screen with a username field, a back button and a next button. It binds
 * the views, tiles the top bar background, and attaches a finish listener to back and
 * WangjiPwdEmptyClickListener to next, each holding this activity. The username field is only
 * looked up here.
 */
package com.elvarix.mobile.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.BaseActivity;
import com.elvarix.mobile.R;
import com.umeng.analytics.MobclickAgent;

public class WangjiPwdActivity extends BaseActivity {

	private RelativeLayout topLayout;
	private Button backButton;
	private Button nextButton;
	private EditText usernameEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pwd_wangji);
		this.topLayout = (RelativeLayout)findViewById(R.id.pwdwangji_topLayout);
		this.backButton = (Button)findViewById(R.id.pwdwangji_backButton);
		this.nextButton = (Button)findViewById(R.id.pwdwangji_nextButton);
		this.usernameEdit = (EditText)findViewById(R.id.pwdwangji_usernameEdit);
		
		// The top bar tiles its drawable, and its minimum height is set to the drawable's own
		// height so the bar cannot shrink below one tile.
		this.topLayout.setBackgroundDrawable(FaceUtil.createRepeater(this.context, R.drawable.zxb_topbar_bgcell));
		this.topLayout.setMinimumHeight(getResources()
				.getDrawable(R.drawable.zxb_topbar_bgcell)
				.getIntrinsicHeight());
		
		this.backButton.setOnClickListener(new WangjiPwdFinishListener(this));
		this.nextButton.setOnClickListener(new WangjiPwdEmptyClickListener(this));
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
