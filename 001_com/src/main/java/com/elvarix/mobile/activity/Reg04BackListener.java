/*
 * Back button of step four: starts Reg03Activity and finishes this one, which matches
 * Reg03SubmitListener finishing step three on the way forward.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

final class Reg04BackListener implements View.OnClickListener 
{
	final Reg04Activity activity;
	
	Reg04BackListener(Reg04Activity activity) 
	{
		this.activity = activity;
	}

	public final void onClick(View v) 
	{
		Intent intent = new Intent(activity.context, Reg03Activity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
