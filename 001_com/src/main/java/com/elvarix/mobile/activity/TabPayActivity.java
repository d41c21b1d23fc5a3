/*
 * Top-up tab of the bottom bar: binds the name, amount and phone fields and the submit button from
 * the tab_pay layout, marks tab 3 as selected, and passes submit taps to TabPayClickListener
 * together with this activity.
 */
package com.elvarix.mobile.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.TabActivity;
import com.elvarix.mobile.view.BottomLayout;
import com.umeng.analytics.MobclickAgent;

/**
 *  底部标签（消费）
 *
 */
public class TabPayActivity extends TabActivity
{
	/** 选择标签 */
	private static final int TAB_INDEX = 3;
	/** 顶部布局 */
	private RelativeLayout topLayout;
	/** 充值用户姓名编辑框 */
	EditText nameEdit;
	/** 充值金额编辑框 */
	EditText priceEdit;
	/** 充值手机号码编辑框 */
	EditText phoneEdit;
	/** 充值按钮 */
	private Button submitButton;
	/** 底部布局 */
	private BottomLayout bottomLayout;
	
	/**
	 * 初始化控件
	 */
	@Override
	public final void initView() {
		//得到控件
		topLayout    = (RelativeLayout) findViewById(R.id.tabPay_topLayout);
		// The three edit fields are package-private, so classes in the same package, such as the
		// click listener, can read them.
		nameEdit     = (EditText) findViewById(R.id.tabPay_nameEdit);
		priceEdit    = (EditText) findViewById(R.id.tabPay_priceEdit);
		phoneEdit    = (EditText) findViewById(R.id.tabPay_phoneEdit);
		submitButton = (Button) findViewById(R.id.tabPay_submitButton);
		bottomLayout = (BottomLayout) findViewById(R.id.tabPay_bottomLayout);
	}

	/**
	 * 初始化数据
	 */
	@Override
	public final void initData() {
		//设置顶部背景图
		topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
		//以图片高度设置布局最小高
		topLayout.setMinimumHeight(getResources().getDrawable(R.drawable.zxb_topbar_bgcell).getIntrinsicHeight());
		//默认选择的标签
		bottomLayout.selectTab(TAB_INDEX);
		// 充值按钮
		submitButton.setOnClickListener(new TabPayClickListener(TabPayActivity.this));
	}
	
	/**
	 * 初始化事件
	 */
	@Override
	public final void initListener() {
		
	}

	/**
	 * 重载activity创建函数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before the superclass onCreate runs, so any view lookups made during
		// that call find the tab_pay views.
		setContentView(R.layout.tab_pay);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//友盟页面统计
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		// The tab is selected again on every resume, so returning from another screen shows this
		// tab as active.
		super.onResume();
		//默认选择的标签
		bottomLayout.selectTab(TAB_INDEX);
		//友盟页面统计
		MobclickAgent.onResume(this);
	}
}
