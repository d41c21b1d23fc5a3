/*
 * Click listener that closes the BrowseActivity it was built with by calling finish on it.
 */
package com.elvarix.mobile.activity;

import android.view.View;

final class BrowseFinishListener implements View.OnClickListener {
	final BrowseActivity activity;

	BrowseFinishListener(BrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
