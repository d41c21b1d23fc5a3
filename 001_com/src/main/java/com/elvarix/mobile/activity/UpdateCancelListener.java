/*
 * Negative button of the update prompt: it only dismisses the dialog and leaves the installed
 * version as it is.
 */
package com.elvarix.mobile.activity;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener 
{
	final TabSetUpdateHandler parent;
	
	UpdateCancelListener(TabSetUpdateHandler parent) 
	{
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}
	
}
