/*
 * Third registration step: collects the opening bank, the bank card number and the card password,
 * with the number and the password each typed twice, into the shared AppHelper.userInfo object.
 * The fields start from whatever userInfo already holds, so returning to this step shows the
 * values stored earlier. Choosing the bank and submitting are handled by Reg03BankPickListener and
 * Reg03SubmitListener, which both receive this activity. The back button and the Back key both
 * return to step two.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.privebex.base.mobile.android.util.SystemUtil;
import com.elvarix.mobile.BaseActivity;
import com.elvarix.mobile.R;
import com.elvarix.mobile.helper.AppHelper;
import com.elvarix.mobile.model.SettlementDetail;
import com.elvarix.mobile.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册流程第三步 银行卡信息
 */
public class Reg03Activity extends BaseActivity {
	/** 顶部布局 */
	private RelativeLayout topLayout;
	/** 返回按钮 */
	private Button backButton;
	/** 开户行文本框 **/
	TextView openBankText;
	/** 银行卡号编辑框 **/
	EditText bankNoEdit;
	/** 重复银行卡号编辑框 **/
	EditText reBankNoEdit;
	/** 银行卡密码编辑框 **/
	EditText bankPwdEdit;
	/** 重复银行卡密码编辑框 **/
	EditText reBankPwdEdit;
	/** 提交按钮 */
	private Button submitButton;
	/** 进度条对话框 */
	private LoadingDialog loadingDialog;
	/** 传入的用户信息 */
	SettlementDetail userInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
	    setContentView(R.layout.reg03);
		// Without the shared userInfo the step shows a failure toast and closes.
		userInfo=AppHelper.userInfo;
		if(userInfo!= null){
			//得到控件
			topLayout      = (RelativeLayout) findViewById(R.id.reg03_topLayout);
			backButton     = (Button) findViewById(R.id.reg03_backButton);
			openBankText = (TextView) findViewById(R.id.reg03_kaibankText);			
			bankNoEdit = (EditText) findViewById(R.id.reg03_banknoEdit);
			reBankNoEdit  = (EditText) findViewById(R.id.reg03_rebanknoEdit);
			bankPwdEdit = (EditText) findViewById(R.id.reg03_bankPwdEdit);
			reBankPwdEdit = (EditText) findViewById(R.id.reg03_rebankPwdEdit);
			submitButton   = (Button) findViewById(R.id.reg03_submitButton);
		    loadingDialog		= new LoadingDialog(context);
			//设置顶部背景图
			topLayout.setBackgroundDrawable(FaceUtil.createRepeater(context, R.drawable.zxb_topbar_bgcell));
			//以图片高度设置布局最小高
			topLayout.setMinimumHeight(getResources().getDrawable(R.drawable.zxb_topbar_bgcell).getIntrinsicHeight());
			// 设置默认的值
			
			if (!SystemUtil.NullToString(userInfo.getBankName()).equals("")) {
				// The bank label keeps its layout text unless userInfo already holds a non-empty
				// bank name.
				openBankText.setText(SystemUtil.NullToString(userInfo.getBankName()));
			}			
			bankNoEdit.setText(SystemUtil.NullToString(userInfo.getBankNo()));
			// The same stored value fills both a field and its confirmation field, so each pair
			// starts out equal.
			reBankNoEdit.setText(SystemUtil.NullToString(userInfo.getBankNo()));
			bankPwdEdit.setText(SystemUtil.NullToString(userInfo.getBankPassword()));
			reBankPwdEdit.setText(SystemUtil.NullToString(userInfo.getBankPassword()));
			// 返回按钮事件
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//返回上一页
					startActivity(new Intent(context, Reg02Activity.class));
					finish();
				}
			});

			// 开户行选择事件
			
			openBankText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new picker listener is created on every tap and is given the tapped view.
					new Reg03BankPickListener(Reg03Activity.this).onClick(v);
				}
			});
			// 提交按钮事件
			submitButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//排除重复点击
					if(loadingDialog.isShowing())
				    	return;
					//判断数据的合法性
					if (openBankText.getText().toString().trim().equals("")||openBankText.getText().toString().trim().equals("0")) {
						FaceUtil.toast(context, "开户行不能为空");
						return;
					} else if (bankNoEdit.getText().toString().trim().equals("")) {
						FaceUtil.toast(context, "银行卡号不能为空");
						return;
					} else if (SystemUtil.NullToString(reBankNoEdit.getText()).isEmpty()) {
						FaceUtil.toast(context, "重复银行卡号不能为空");
						return;
					} else if (!reBankNoEdit.getText().toString()
							.equals(bankNoEdit.getText().toString())) {
						FaceUtil.toast(context, "两次银行卡号不一致");
						return;
					} else if (bankPwdEdit.getText().toString().trim().equals("")) {
						FaceUtil.toast(context, "银行卡密码不能为空");
						return;
					} else if (!bankPwdEdit.getText().toString()
							.equals(reBankPwdEdit.getText().toString())) {
						FaceUtil.toast(context, "两次输入的银行卡密码不同");
						return;
					}else{
						userInfo.setBankNo(bankNoEdit.getText().toString().trim());
						userInfo.setBankPassword(bankPwdEdit.getText().toString().trim());
						startActivity(new Intent(context, Reg04Activity.class));
						Reg03Activity.this.finish();
					}
				    
				}
			});			
			// A view keeps only one click listener, so this call replaces the one set just above,
			// and submit taps are handled by Reg03SubmitListener.
			submitButton.setOnClickListener(new Reg03SubmitListener(this));
		}else{
			FaceUtil.toast(context, "传递参数失败");
			finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//排除Back按键
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			//返回上一页
			startActivity(new Intent(context, Reg02Activity.class));
			finish();
		}	
		// Back is consumed after step two is reopened; any other key gets whatever the default
		// handling returns.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//友盟页面统计
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		//友盟页面统计
		MobclickAgent.onResume(this);
	}
}
