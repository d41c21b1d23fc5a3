/*
 * Transaction-record tab that shows a paged list with a total amount and an optional date-range
 * filter. The date range is read from AppHelper.transQueryStartDate and
 * AppHelper.transQueryEndDate when AppHelper.transQueryChanged is set. onResume picks the path.
 * Without a network it only toasts. With a changed query it copies the dates, shows or hides the
 * filter row, clears the flag, resets paging and the amount, and starts TransLoadRunnable on a new
 * thread. Otherwise it empties the list and reloads from page 0 unless a load is already running
 * or the dialog is showing. TransHandler and the refresh, scroll and query listeners all receive
 * this activity and use its package-visible fields.
 */
package com.elvarix.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.privebex.base.mobile.android.util.SystemUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.TabActivity;
import com.elvarix.mobile.adapter.TransactionListAdapter;
import com.elvarix.mobile.helper.AppHelper;
import com.elvarix.mobile.view.BottomLayout;
import com.elvarix.mobile.view.ListBottomLayout;
import com.elvarix.mobile.view.LoadingDialog;
import com.elvarix.mobile.view.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

/**
 * Tab 2. A query is restarted from page 0 when AppHelper.transQueryChanged is set; otherwise the current
 * list is reloaded.
 */
public class TabTransActivity extends TabActivity {

	/**
	 * Zero-based page index. With pageSize 15, page 1 asks for rows 16 to 30.
	 */
	int pageIndex = 0;
	final private int pageSize = 15;
	boolean queried = false;
	boolean hasMore = true;
	boolean loading = false;
	/**
	 * Set in onDestroy so work still running after the screen closes can see that the activity is
	 * gone.
	 */
	boolean destroyed = false;
	/**
	 * Empty strings mean no date filter. SystemUtil.NullToString is used when copying the dates so
	 * these fields hold "" rather than null.
	 */
	String startDate = "";
	String endDate = "";
	Handler handler = new TransHandler(this);
	Runnable loadRunnable = new TransLoadRunnable(this);
	private LinearLayout queryLayout;
	private TextView queryText;
	private RelativeLayout topLayout;
	private Button queryButton;
	RefreshableListView listView;
	private BottomLayout bottomLayout;
	TextView allPriceText;
	TransactionListAdapter adapter;
	LoadingDialog loadingDialog;
	ListBottomLayout footerLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tab_trans);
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
		this.bottomLayout.selectTab(2);
		if (!FaceUtil.isExistNet(this.context)) {
			FaceUtil.toast(this.context, this.getString(R.string.connectionNetFailure));
			return;
		}
		
		if(AppHelper.transQueryChanged) {
			// 重新查询并显示交易记录
			this.startDate = SystemUtil.NullToString(AppHelper.transQueryStartDate);
			this.endDate = SystemUtil.NullToString(AppHelper.transQueryEndDate);
			// The filter row is shown only when both dates are non-empty. With a start date but an
			// empty end date, the row is hidden and its text cleared.
			if (this.startDate.equals("") || this.endDate.equals("")) {
				this.queryLayout.setVisibility(View.GONE);
				this.queryText.setText("");
			} else {
				this.queryLayout.setVisibility(View.VISIBLE);
				this.queryText.setText(this.startDate + " 至 " + this.endDate);
			}
			// The flag is cleared before loading, so the next resume takes the plain reload path
			// instead of running this query again.
			AppHelper.transQueryChanged = false;
			this.queried = true;
			this.hasMore = true;
			this.pageIndex = 0;
			this.adapter.clear();
			this.adapter.notifyDataSetChanged();
			this.allPriceText.setText("\u00a50.0");
			this.loadingDialog.show();
			new Thread(this.loadRunnable).start();
		} else {
			this.adapter.clear();
			this.adapter.notifyDataSetChanged();
			// Because the adapter was just cleared, getCount() is 0 here. Whether a load starts
			// therefore depends only on loading being false and the dialog being hidden.
			if(this.adapter.getCount() == 0 && !this.loading && !this.loadingDialog.isShowing()) {
				this.adapter.clear();
				// Paging restarts at page 0 with hasMore set, so the scroll listener can fetch the
				// following pages again.
				this.pageIndex = 0;
				this.hasMore = true;
				this.loadingDialog.show();
				new Thread(this.loadRunnable).start();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public final void initView() {
		topLayout = (RelativeLayout) findViewById(R.id.tabTrans_topLayout);
		queryButton = (Button) findViewById(R.id.tabTrans_queryButton);
		listView = (RefreshableListView) findViewById(R.id.tabTrans_listview);
		bottomLayout = (BottomLayout) findViewById(R.id.tabTrans_bottomLayout);
		allPriceText = (TextView) findViewById(R.id.tabTrans_allPriceText);
		this.queryLayout = (LinearLayout)findViewById(R.id.tabTrans_queryLayout);
		this.queryText = (TextView)findViewById(R.id.tabTrans_queryText);
		adapter = new TransactionListAdapter(this.context);
		loadingDialog = new LoadingDialog(this.context);
		footerLayout = new ListBottomLayout(this.context);
	}
	
	@Override
	public final void initData() {
		topLayout.setBackgroundDrawable(FaceUtil.createRepeater(this.context,
				R.drawable.zxb_topbar_bgcell));
		topLayout.setMinimumHeight(getResources()
				.getDrawable(R.drawable.zxb_topbar_bgcell)
				.getIntrinsicHeight());
		this.bottomLayout.selectTab(2);
		footerLayout.hide();
		this.listView.addFooterView(footerLayout);
    	listView.setAdapter(adapter);
    	listView.setOnRefreshListener(new TransRefreshListener(this));
		listView.setOnScrollListener(new TransScrollListener(this));
		// The query button opens the date-range screen whose result comes back through the
		// AppHelper query fields read in onResume.
		this.queryButton.setOnClickListener(new TransQueryOpenListener(this));
	}

	@Override
	public final void initListener() {
		
	}
}
