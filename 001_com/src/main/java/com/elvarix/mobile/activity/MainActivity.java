/*
 * Home tab screen: a grid of nine app entries plus a bottom tab bar. onCreate sets the layout,
 * then hands control to the TabActivity base class. The initView, initData and initListener
 * overrides find the views, style the bars and bind the adapter, then fill the adapter and start a
 * background MainLoadRunnable. onResume selects tab 1 on the bottom bar, so it needs initView to
 * have assigned bottomLayout.
 */
package com.elvarix.mobile.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.TabActivity;
import com.elvarix.mobile.adapter.AppListAdapter;
import com.elvarix.mobile.model.PageInfo;
import com.elvarix.mobile.view.BottomLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 主页面的应用栏
 */
public class MainActivity extends TabActivity {

	private RelativeLayout topLayout;
	private GridView appGrid;
	private AppListAdapter appAdapter;
	private BottomLayout bottomLayout;
	private RelativeLayout mainLayout;

	/**
	 * Index i pairs with label i of R.array.apps in initListener. Both must hold at least nine
	 * entries, or the loop there fails with an out-of-bounds exception.
	 */
	private final int[] appIcons = { R.drawable.app_bank_query_big,
			R.drawable.app_credit_card_big_disable, R.drawable.app_bank_transfor_big_disable,
			R.drawable.app_mobilecharge_big_disable, R.drawable.app_alipay_acount_big_disable,
			R.drawable.app_alipay_order_big_disable, R.drawable.app_water_big_disable, R.drawable.app_elec_big_disable,
			R.drawable.app_hot_big_disable };

	private Runnable task = new MainLoadRunnable(this);

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// bottomLayout is assigned in initView; selecting tab 1 here marks this screen's tab each
		// time it returns to the foreground.
		bottomLayout.selectTab(1);
	}

	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so anything the base onCreate does already sees
		// this layout's views.
		setContentView(R.layout.tab_app);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initView() {
		mainLayout = (RelativeLayout) findViewById(R.id.tabApp_mainLayout);
		topLayout = (RelativeLayout) findViewById(R.id.tabApp_topLayout);
		appGrid = (GridView) findViewById(R.id.tabApp_gridView);
		bottomLayout = (BottomLayout) findViewById(R.id.tabApp_bottomLayout);
		appAdapter = new AppListAdapter(context);
	}

	@Override
	public final void initData() {
		topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
		topLayout.setMinimumHeight(getResources().getDrawable(R.drawable.zxb_topbar_bgcell).getIntrinsicHeight());

		// The main background gets the same treatment as the top bar: a drawable from
		// FaceUtil.createRepeater, and a minimum height equal to that drawable's intrinsic height.
		mainLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.bg));
		mainLayout.setMinimumHeight(getResources().getDrawable(R.drawable.bg).getIntrinsicHeight());

		appGrid.setAdapter(appAdapter);
		appGrid.setOnItemClickListener(new MainItemClickListener(this));
	}

	@Override
	public final void initListener() {
		// Example: i = 0 builds position 1 with the first icon and first label; i = 8 builds
		// position 9. Positions are therefore 1-based.
		for (int i = 0; i < 9; i++) {
			PageInfo pageInfo = new PageInfo();
			pageInfo.setPosition(i + 1);
			pageInfo.setIcon(appIcons[i]);
			pageInfo.setLabel(getResources().getStringArray(R.array.apps)[i]);
			appAdapter.addItem(pageInfo);
		}
		// Started only after all nine items are in the adapter.
		new Thread(task).start();
	}
}
