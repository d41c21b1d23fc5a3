/*
 * Back button of step two: starts a new Reg01Activity, since that step finished itself on Next,
 * and then finishes this one.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

final class Reg02BackListener implements View.OnClickListener 
{
	final Reg02Activity activity;
	
	Reg02BackListener(Reg02Activity activity) 
	{
		this.activity = activity;
	}

	public final void onClick(View v) 
	{
		Intent intent = new Intent(activity.context, Reg01Activity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
