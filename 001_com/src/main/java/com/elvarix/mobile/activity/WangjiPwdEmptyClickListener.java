/*
 * Click listener whose onClick has an empty body, so a click on a view using it has no effect.
 */
package com.elvarix.mobile.activity;

import android.view.View;

final class WangjiPwdEmptyClickListener implements View.OnClickListener {
	final WangjiPwdActivity activity;

	WangjiPwdEmptyClickListener(WangjiPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
