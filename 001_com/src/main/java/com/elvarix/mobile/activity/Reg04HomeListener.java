/*
 * Home button after registration: starts MainActivity and finishes this step-four screen.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

final class Reg04HomeListener implements View.OnClickListener 
{
	final Reg04Activity activity;
	
	Reg04HomeListener(Reg04Activity activity) 
	{
		this.activity = activity;
	}

	public final void onClick(View v) 
	{
		Intent intent = new Intent(activity.context, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
