/*
 * Acts on a choice in the dialog that Reg02PhotoPick1Listener opens. It marks slot 1 in
 * activity.photoSlot. Item 0 takes a new photo when FileUtil.isCard() allows it, and otherwise
 * shows a failure toast; item 1 picks an existing image.
 */
package com.elvarix.mobile.activity;

import android.content.DialogInterface;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.privebex.base.mobile.android.util.FileUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.helper.AppHelper;

final class Reg02PhotoChoice1Listener implements DialogInterface.OnClickListener 
{
	final Reg02PhotoPick1Listener parent;
	
	Reg02PhotoChoice1Listener(Reg02PhotoPick1Listener parent) 
	{
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) 
	{
		// The slot is set first, for every choice, including an index that starts no action.
		parent.activity.photoSlot = 1;
		if (which == 0) {
			if (FileUtil.isCard()) {
				parent.activity.loadingDialog.show();
				AppHelper.takePhoto(parent.activity.context);
			} else {
				FaceUtil.toast(parent.activity.context, parent.activity.getString(R.string.selectPhotoFailure));
			}
		} else if (which == 1) {
			parent.activity.loadingDialog.show();
			AppHelper.pickImage(parent.activity.context);
		}
		
		// This runs after every branch, so the loading dialog closes as soon as the launch call
		// returns.
		parent.activity.loadingDialog.dismiss();
	}
}
