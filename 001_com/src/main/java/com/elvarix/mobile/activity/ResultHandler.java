/*
 * On message 1 from ResultLoadTask, shows the paid amount from activity.orderInfo and reveals the
 * back button and the result image. Other message codes do nothing.
 */
package com.elvarix.mobile.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ResultHandler extends Handler 
{
	final ResultActivity activity;
	
	ResultHandler(ResultActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 1: {
			activity.msgText.setText("您收款 " + activity.orderInfo.getPrice() + " 的订单支付成功！");
			activity.backButton.setVisibility(View.VISIBLE);
			activity.msgImage.setVisibility(View.VISIBLE);
			break;
		}
		}
	}
	
}
