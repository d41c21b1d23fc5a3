/*
 * Submit handler for the transaction query screen. It reads the trimmed start and end date texts,
 * shows a toast and keeps the screen open if AppHelper.isDateOnOrAfter rejects them, and otherwise
 * passes the range on and opens TabTransActivity.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.helper.AppHelper;

final class TransQuerySubmitListener implements View.OnClickListener {
	final TransQueryActivity owner;
	
	TransQuerySubmitListener(TransQueryActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		String startDate = owner.startTimeText.getText().toString().trim();
		String endDate = owner.endTimeText.getText().toString().trim();
		if (!AppHelper.isDateOnOrAfter(startDate, endDate)) {
			FaceUtil.toast(owner.context, "截止时间必须大于开始时间");
		} else {
			// The range travels through these static AppHelper fields rather than intent extras,
			// and transQueryChanged flags that a new range is waiting.
			AppHelper.transQueryChanged = true;
			AppHelper.transQueryStartDate = startDate;
			AppHelper.transQueryEndDate = endDate;
			
			Intent intent = new Intent(owner.context, TabTransActivity.class);
			owner.startActivity(intent);
			owner.finish();
		}
	}
}
