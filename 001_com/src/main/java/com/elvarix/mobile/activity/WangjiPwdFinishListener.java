/*
 * Click listener that closes the WangjiPwdActivity by calling finish on it.
 */
package com.elvarix.mobile.activity;

import android.view.View;

final class WangjiPwdFinishListener implements View.OnClickListener {
	final WangjiPwdActivity activity;

	WangjiPwdFinishListener(WangjiPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
