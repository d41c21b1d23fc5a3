/*
 * Checks step three's bank form in a fixed order and stops at the first failure, showing one
 * toast. The order is: a bank has been chosen, the card number is present and matches its repeat,
 * and the withdrawal password has at least six characters, differs from the login password and
 * matches its repeat.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.privebex.base.mobile.android.util.SystemUtil;
import com.elvarix.mobile.helper.AppHelper;

final class Reg03SubmitListener implements View.OnClickListener 
{
	final Reg03Activity activity;
	
	Reg03SubmitListener(Reg03Activity activity) 
	{
		this.activity = activity;
	}

	public final void onClick(View v) 
	{
		String bankNo = activity.bankNoEdit.getText().toString().trim();
		String reBankNo = activity.reBankNoEdit.getText().toString().trim();
		String bankPwd = activity.bankPwdEdit.getText().toString().trim();
		String rePwd = activity.reBankPwdEdit.getText().toString().trim();
		
		if (SystemUtil.NullToString(activity.userInfo.getBankName()).equals("")) {
			FaceUtil.toast(activity.context, "请选择开户行");
		} else if (SystemUtil.NullToString(bankNo).equals("")) {
			FaceUtil.toast(activity.context, "请输入卡号");
		} else if (!bankNo.equals(reBankNo)) {
			FaceUtil.toast(activity.context, "确认卡号输入不一致");
		} else if (bankPwd.length() < 6) {
			FaceUtil.toast(activity.context, "请输入6—20位的提现密码");
		} else if (bankPwd.equals(activity.userInfo.getPassword())) {
			FaceUtil.toast(activity.context, "提现密码不能和登录密码一致");
		} else if (!bankPwd.equals(rePwd)) {
			FaceUtil.toast(activity.context, "确认密码输入不一致");
		} else {
			activity.userInfo.setBankNo(bankNo);
			activity.userInfo.setBankPassword(bankPwd);
			// Only after every check passes are the card number and password written and userInfo
			// published to AppHelper.userInfo, before Reg04Activity starts.
			AppHelper.userInfo = activity.userInfo;
			Intent intent = new Intent(activity.context, Reg04Activity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
	
}
