/*
 * Settings tab screen that binds the rows of the settings layout and gives each row its own click
 * listener object, each built with this activity. Views are looked up in initView and wired in
 * initData. The package-visible fields (handler, noticeNumText, loadingDialog, loading) are the
 * state the listener, handler and runnable classes of this package can reach through the activity
 * they hold. Each resume reselects this tab in the bottom bar and starts a background fetch of the
 * notice summary. It also rewrites the underlined company phone number, so a change to
 * AppHelper.companyPhone shows on the next return to the tab.
 */
package com.elvarix.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.TabActivity;
import com.elvarix.mobile.helper.AppHelper;
import com.elvarix.mobile.view.BottomLayout;
import com.elvarix.mobile.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class TabSetActivity extends TabActivity {
	
	boolean loading = false;
	Handler handler = new TabSetUpdateHandler(this);
	Runnable loadRunnable = new FetchInfoRunnable(this);
	private Runnable noticeRunnable = new FetchSummaryRunnable(this);

	private LinearLayout noticeLayout;
	TextView noticeNumText;
	private RelativeLayout topLayout;
	private LinearLayout userLayout;
	private LinearLayout loginPwdLayout;
	private LinearLayout tixianPwdLayout;
	private LinearLayout suggestLayout;
	private LinearLayout updateLayout;
	private TextView callText;
	private Button logoutButton;
	private BottomLayout bottomLayout;
	LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views already exist if the base class's
		// onCreate looks them up.
		setContentView(R.layout.tab_set);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reselected on every resume as well as in initData, so the bottom bar highlights this tab
		// again after another tab was in front.
		bottomLayout.selectTab(5);
		// A new thread is started on every resume, so the notice summary is fetched again each
		// time the user comes back to this tab.
		new Thread(this.noticeRunnable).start();
		// The number is wrapped in an HTML <u> tag and passed through Html.fromHtml so it shows
		// underlined, marking it as tappable.
		callText.setText(Html.fromHtml("<u>"+ AppHelper.companyPhone + "</u>"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public final void initView() {
		this.noticeLayout = (LinearLayout) findViewById(R.id.tabSet_noticeLayout);
		this.topLayout = (RelativeLayout) findViewById(R.id.tabSet_topLayout);
		this.bottomLayout = (BottomLayout) findViewById(R.id.tabSet_bottomLayout);
		this.callText = (TextView) findViewById(R.id.tabSet_callText);
		this.userLayout = (LinearLayout) findViewById(R.id.tabSet_userLayout);
		this.loginPwdLayout = (LinearLayout) findViewById(R.id.tabSet_loginPwdLayout);
		this.tixianPwdLayout = (LinearLayout) findViewById(R.id.tabSet_tixianPwdLayout);
		this.suggestLayout = (LinearLayout) findViewById(R.id.tabSet_suggestLayout);
		this.updateLayout = (LinearLayout) findViewById(R.id.tabSet_updateLayout);
		this.logoutButton = (Button) findViewById(R.id.tabSet_logoutButton);
		noticeNumText = (TextView) findViewById(R.id.tabSet_noticeNumText);
		// Created once here and kept in a package-visible field so the other classes holding this
		// activity can show or dismiss it.
		this.loadingDialog = new LoadingDialog(this.context);
	}
	
	@Override
	public final void initData() {
		// The top bar background tiles the bar drawable, and the minimum height is set to that
		// drawable's own height so the bar cannot shrink below one tile.
		this.topLayout.setBackgroundDrawable(FaceUtil.createRepeater(this.context, R.drawable.zxb_topbar_bgcell));
		this.topLayout.setMinimumHeight(this.getResources().getDrawable(R.drawable.zxb_topbar_bgcell).getIntrinsicHeight());
		this.bottomLayout.selectTab(5);
		// Each row gets a separate listener instance that holds this activity, so the listener can
		// reach the activity's context and fields.
		this.noticeLayout.setOnClickListener(new NoticeListOpenListener(this));
		this.userLayout.setOnClickListener(new UserInfoOpenListener(this));
		this.loginPwdLayout.setOnClickListener(new UpLoginPwdOpenListener(this));
		this.tixianPwdLayout.setOnClickListener(new UpTixianPwdOpenListener(this));
		this.callText.setOnClickListener(new TabSetCallClickListener(this));
		this.suggestLayout.setOnClickListener(new AddSuggestOpenListener(this));
		this.updateLayout.setOnClickListener(new TabSetCheckUpdateListener(this));
		this.logoutButton.setOnClickListener(new LogoutClickListener(this));
	}
	
	/**
	 * Left empty because every listener is attached in initData.
	 */
	@Override
	public final void initListener() {
		
	}
}
