/*
 * Handles the registration outcome on the UI thread for message code 1 only; other codes are
 * ignored. It closes the loading dialog opened by the device submit listener and then reveals
 * either the login button or the submit button again.
 */
package com.elvarix.mobile.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.helper.AppHelper;
import com.elvarix.mobile.model.OrderSummary;

final class Reg04ResultHandler extends Handler 
{
	final Reg04Activity activity;
	
	Reg04ResultHandler(Reg04Activity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		
		switch (msg.what) {
		
		case 1: {
			activity.loadingDialog.dismiss();
			// The summary is read back by the same "data" key the task used. A null result would
			// fail at getStatus().
			OrderSummary summary = (OrderSummary) msg.getData().getSerializable("data");
			// A status of 1 means success: the phone is saved as username and login is shown.
			// Otherwise getMsg() is shown and submit reappears.
			if (summary.getStatus() == 1 ) {
				activity.msgText.setText("注册成功，点击下面按钮进入！");
				activity.msgText.setTextColor(activity.getResources().getColorStateList(R.color.green));
				AppHelper.saveUsername(activity.context, activity.userInfo.getPhone());
				activity.loginButton.setVisibility(View.VISIBLE);
			} else {
				FaceUtil.showDialog(activity.context, "消息提示", summary.getMsg());
				activity.submitButton.setVisibility(View.VISIBLE);
			}
			break;
		}
		
		}
	}
	
}
