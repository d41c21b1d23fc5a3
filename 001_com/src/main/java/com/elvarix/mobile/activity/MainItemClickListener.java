/*
 * Item listener for the main screen's adapter view. Only position 0 acts: it passes the context,
 * AppResultQueryActivity and the stored username to ZXBManager.setData, and other positions do
 * nothing.
 */
package com.elvarix.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elvarix.mobile.activity.app.AppResultQueryActivity;
import com.elvarix.mobile.helper.AppHelper;
import com.valtavel.sdk.utils.ZXBManager;

final class MainItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	MainItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (position == 0) {
			ZXBManager.setData(activity.context, AppResultQueryActivity.class, AppHelper.loadUsername(activity.context));
		}
	}
}
