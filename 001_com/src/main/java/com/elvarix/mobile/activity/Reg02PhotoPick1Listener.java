/*
 * Opens a titled dialog that lists the selectPhotoArray entries and sends the chosen index to
 * Reg02PhotoChoice1Listener, which reaches the activity through this listener's activity field.
 */
package com.elvarix.mobile.activity;

import android.app.AlertDialog;
import android.view.View;

import com.elvarix.mobile.R;

/**
 * 选择第1张照片按钮的onClick监听处理类
 * 
 */
final class Reg02PhotoPick1Listener implements View.OnClickListener 
{
	final Reg02Activity activity;
	
	Reg02PhotoPick1Listener(Reg02Activity activity) 
	{
		this.activity = activity;
	}

	public final void onClick(View v) 
	{
		String[] items = activity.getResources().getStringArray(R.array.selectPhotoArray);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setTitle(R.string.selectPhoto).setItems(items, new Reg02PhotoChoice1Listener(this)).show();
	}
	
}
