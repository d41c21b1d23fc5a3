/*
 * Background job for step four: sends activity.userInfo through RemoteApi.registerUser and posts
 * the OrderSummary to activity.handler under key "data" with code 1, which are the key and code
 * Reg04ResultHandler reads.
 */
package com.elvarix.mobile.activity;

import android.os.Message;

import com.elvarix.mobile.helper.RemoteApi;
import com.elvarix.mobile.model.OrderSummary;

final class Reg04RegisterTask implements Runnable 
{
	final Reg04Activity activity;
	
	Reg04RegisterTask(Reg04Activity activity) 
	{
		this.activity = activity;
	}

	public final void run() 
	{
		OrderSummary summary = RemoteApi.registerUser(activity.context, activity.userInfo);
		Message msg = new Message();
		msg.getData().putSerializable("data", summary);
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
	
}
