/*
 * Paged list of notices with pull-to-refresh and a footer view, loaded by NoticeListLoadRunnable
 * on a background thread and handed back through NoticeListResultHandler. The list state lives in
 * package-visible fields that the refresh, scroll and item listeners and the task can read and
 * change. This state covers pageIndex (starts at 0), the loading, hasMore and refreshing flags,
 * and destroyed. onCreate shows the loading dialog and starts the first load; destroyed is set in
 * onDestroy.
 */
package com.elvarix.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.BaseActivity;
import com.elvarix.mobile.R;
import com.elvarix.mobile.adapter.NoticeListAdapter;
import com.elvarix.mobile.view.ListBottomLayout;
import com.elvarix.mobile.view.LoadingDialog;
import com.elvarix.mobile.view.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

public class NoticeListActivity extends BaseActivity {

	private RelativeLayout topLayout;
	RefreshableListView listView;
	NoticeListAdapter noticeAdapter;
	LoadingDialog progressDialog;
	ListBottomLayout footerLayout;
	private Button backButton;
	int pageIndex = 0;
	/**
	 * Fixed page size of 15 items per load.
	 */
	private final int pageSize = 15; // 默认分页加载数量

	boolean loading = false; // 标示是否正在加载数据
	boolean hasMore = true; // 标示是否还可以再分页加载
	boolean refreshing = false;
	boolean destroyed = false;

	Handler handler = new NoticeListResultHandler(this);
	Runnable task = new NoticeListLoadRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base onCreate already sees this layout's
		// views.
		setContentView(R.layout.activity_notice_list);
		super.onCreate(savedInstanceState);

		topLayout = (RelativeLayout) findViewById(R.id.noticeList_topLayout);
		listView = (RefreshableListView) findViewById(R.id.noticeList_listview);
		progressDialog = new LoadingDialog(context);
		noticeAdapter = new NoticeListAdapter(context);
		footerLayout = new ListBottomLayout(context);
		backButton = (Button) findViewById(R.id.noticeList_backButton);

		topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
		topLayout.setMinimumHeight(getResources().getDrawable(R.drawable.zxb_topbar_bgcell).getIntrinsicHeight());

		// The footer starts hidden and is added before setAdapter, because older ListView versions
		// accept footers only before the adapter is set.
		footerLayout.hide();
		listView.addFooterView(footerLayout);
		listView.setAdapter(noticeAdapter);

		backButton.setOnClickListener(new NoticeListFinishListener(this));
		listView.setOnRefreshListener(new NoticeListRefreshListener(this));
		listView.setOnScrollListener(new NoticeListScrollListener(this));
		listView.setOnItemClickListener(new NoticeListItemClickListener(this));

		// The dialog is shown before the load thread starts, so it is already up when the first
		// page arrives.
		progressDialog.show();
		new Thread(task).start();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy; code reading it can tell that the screen is gone.
		destroyed = true;
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
