package com.elvarix.mobile;

import com.privebex.base.mobile.android.util.SystemUtil;
import com.elvarix.mobile.helper.AppHelper;
import com.elvarix.mobile.helper.RemoteApi;

/**
 * Runs on a background thread that TabActivity starts from onResume.
 */
final class LoginCheckRunnable implements Runnable {
	final TabActivity activity;

	LoginCheckRunnable(TabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Fetches company data only when the company phone is not known yet.
		if(SystemUtil.NullToString(AppHelper.companyPhone).equals("")){
			RemoteApi.fetchCompany(activity.context);
		}
	}

}
