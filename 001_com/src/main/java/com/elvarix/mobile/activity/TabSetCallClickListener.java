/*
 * On a tap, opens the dialer with AppHelper.companyPhone filled in, as long as the phone text is
 * not empty.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.privebex.base.mobile.android.util.SystemUtil;
import com.elvarix.mobile.helper.AppHelper;

/**
 * Dials the company phone shown on the settings tab.
 */
final class TabSetCallClickListener implements View.OnClickListener {
	final TabSetActivity activity;

	TabSetCallClickListener(TabSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String phone = SystemUtil.NullToString(AppHelper.companyPhone);
		if (!phone.equals("")) {
			// ACTION_DIAL only fills in the number; the user still has to place the call.
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		}
	}
}
