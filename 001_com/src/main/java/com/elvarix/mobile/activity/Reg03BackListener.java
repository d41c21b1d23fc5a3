/*
 * Back button of step three: starts Reg02Activity and finishes this screen, so one registration
 * screen replaces another.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

final class Reg03BackListener implements View.OnClickListener 
{
	final Reg03Activity activity;
	
	Reg03BackListener(Reg03Activity activity) 
	{
		this.activity = activity;
	}

	public final void onClick(View v) 
	{
		Intent intent = new Intent(activity.context, Reg02Activity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
