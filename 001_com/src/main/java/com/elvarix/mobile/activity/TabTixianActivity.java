/*
 * Withdrawal-record tab that shows a paged list of records plus a total amount, with paging kept
 * in pageIndex, pageSize, hasMore and loading. onResume decides what to load. Without a network it
 * only toasts. When AppHelper.tixianLoaded is false it wipes the list and amount. It starts the
 * list load on a background thread only if the list is empty, no query has run and the loading
 * dialog is hidden. It starts a separate amount refresh whenever the amount text is blank.
 * TixianHandler, the two runnables and the refresh and scroll listeners all receive this activity
 * and work through its package-visible fields.
 */
package com.elvarix.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.TabActivity;
import com.elvarix.mobile.adapter.WithdrawListAdapter;
import com.elvarix.mobile.helper.AppHelper;
import com.elvarix.mobile.view.BottomLayout;
import com.elvarix.mobile.view.ListBottomLayout;
import com.elvarix.mobile.view.LoadingDialog;
import com.elvarix.mobile.view.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

public class TabTixianActivity extends TabActivity {

	/**
	 * Zero-based page counter. With pageSize 15, page 0 covers rows 1 to 15 and page 1 covers rows
	 * 16 to 30.
	 */
	int pageIndex = 0;
	final private int pageSize = 15;
	boolean loading = false;
	boolean hasMore = true;
	boolean queried = false;
	/**
	 * Set in onDestroy so code still running after the screen closes can see that the activity is
	 * gone.
	 */
	boolean destroyed = false;
	Handler handler = new TixianHandler(this);
	Runnable loadRunnable = new TixianLoadRunnable(this);
	private Runnable refreshRunnable = new TixianBalanceRunnable(this);

	private RelativeLayout topLayout;
	RefreshableListView listView;
	private BottomLayout bottomLayout;
	TextView allPriceText;
	WithdrawListAdapter adapter;
	LoadingDialog loadingDialog;
	ListBottomLayout footerLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tab_tixian);
		// Layout first, then super.onCreate, so the views exist if the base class's onCreate looks
		// them up.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.destroyed = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		this.bottomLayout.selectTab(4);
		// Without a network the method returns before any reset or load, so the list and amount
		// keep whatever they showed before.
		if (!FaceUtil.isExistNet(this.context)) {
			FaceUtil.toast(this.context, this.getString(R.string.connectionNetFailure));
			return;
		}
		
		// When AppHelper.tixianLoaded is false, the amount and the rows are cleared, so both checks
		// below see an empty screen.
		if(!AppHelper.tixianLoaded) {
			this.allPriceText.setText("");
			this.adapter.clear();
		}
		
		// All three checks must pass before a load starts. The visible dialog check stops a second
		// resume from starting a second load while the first one is still showing its dialog.
		if(this.adapter.getCount() == 0 && !this.queried && !this.loadingDialog.isShowing()) {
			// 查询并显示提现记录
			this.adapter.clear();
			this.loadingDialog.show();
			new Thread(this.loadRunnable).start();
		}
		
		// A blank amount starts a refresh, for example right after the reset above. trim() makes
		// whitespace-only text count as blank too.
		if(this.allPriceText.getText().toString().trim().equals("")) {
			// 刷新金额
			new Thread(this.refreshRunnable).start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public final void initView() {
		topLayout = (RelativeLayout) findViewById(R.id.tabTixian_topLayout);
		listView = (RefreshableListView) findViewById(R.id.tabTixian_listview);
		bottomLayout = (BottomLayout) findViewById(R.id.tabTixian_bottomLayout);
		allPriceText = (TextView) findViewById(R.id.tabTixian_allPriceText);
		loadingDialog = new LoadingDialog(this.context);
		adapter = new WithdrawListAdapter(this.context);
		footerLayout = new ListBottomLayout(this.context);
	}
	
	@Override
	public final void initData() {
		topLayout.setBackgroundDrawable(FaceUtil.createRepeater(this.context,
				R.drawable.zxb_topbar_bgcell));
		topLayout.setMinimumHeight(getResources()
				.getDrawable(R.drawable.zxb_topbar_bgcell)
				.getIntrinsicHeight());
		this.bottomLayout.selectTab(4);
		// The footer starts hidden. It is added before setAdapter because ListView requires
		// footers to be added before the adapter is set on older Android versions.
		footerLayout.hide();
		this.listView.addFooterView(footerLayout);
    	listView.setAdapter(adapter);
		// Pull-to-refresh and scrolling each get their own listener that holds this activity, and
		// these listeners drive the paging fields.
		this.listView.setOnRefreshListener(new TixianRefreshListener(this));
		listView.setOnScrollListener(new TixianScrollListener(this));
	}

	@Override
	public final void initListener() {
		
	}
}
