/*
 * Background job that records activity.orderInfo through RemoteApi.addTransaction and then posts
 * empty message 1, whatever that call returned.
 */
package com.elvarix.mobile.activity;

import com.elvarix.mobile.helper.RemoteApi;

final class ResultLoadTask implements Runnable 
{
	final ResultActivity activity;
	
	ResultLoadTask(ResultActivity activity) 
	{
		this.activity = activity;
	}

	public final void run() 
	{
		RemoteApi.addTransaction(activity.context, activity.orderInfo);
		activity.handler.sendEmptyMessage(1);
	}
	
}
