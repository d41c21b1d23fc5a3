package com.elvarix.mobile.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elvarix.mobile.model.OrderSummary;

final class UpdateDownloadListener implements DialogInterface.OnClickListener 
{
	final TabSetUpdateHandler parent;
	private final OrderSummary info;
	
	UpdateDownloadListener(TabSetUpdateHandler parent, OrderSummary info) 
	{
		this.parent = parent;
		this.info = info;
	}

	/**
	 * getMsg() is used as the download URI and opened with ACTION_VIEW, so any app that handles
	 * that URI may receive it.
	 */
	public final void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
		Uri uri = Uri.parse(info.getMsg());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		parent.activity.startActivity(intent);
	}
	
}
