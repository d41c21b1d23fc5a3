/*
 * Runs off the UI thread: it submits the activity's trimmed suggestion text through RemoteApi and
 * posts the result back to the activity's handler as a message.
 */
package com.elvarix.mobile.activity;

import android.os.Message;

import com.elvarix.mobile.helper.RemoteApi;
import com.elvarix.mobile.model.OrderSummary;

final class AddSuggestTask implements Runnable 
{
	final AddSuggestActivity activity;
	
	AddSuggestTask(AddSuggestActivity activity) 
	{
		this.activity = activity;
	}

	public final void run() 
	{
		String content = activity.contentEdit.getText().toString().trim();
		OrderSummary summary = RemoteApi.submitSuggestion(activity.context, content);
		Message msg = new Message();
		msg.what = 1;
		// The OrderSummary goes in as a Serializable under key "data", so the receiving handler
		// must read it with that key and with what set to 1.
		msg.getData().putSerializable("data", summary);
		activity.handler.sendMessage(msg);
	}
	
}
