/*
 * Button on the result screen that starts TabPayActivity for a new payment and finishes the result
 * screen.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

final class ResultTabPayListener implements View.OnClickListener 
{
	final ResultActivity activity;
	
	ResultTabPayListener(ResultActivity activity) 
	{
		this.activity = activity;
	}

	public final void onClick(View v) 
	{
		Intent intent = new Intent(activity.context, TabPayActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
