/*
 * Submits feedback. Non-blank text hides the keyboard, shows progress, disables the save button
 * and starts activity.task on a new thread; blank text only shows a toast.
 */
package com.elvarix.mobile.activity;

import android.view.View;

import com.privebex.base.mobile.android.util.FaceUtil;

final class SuggestSubmitListener implements View.OnClickListener {
	final AddSuggestActivity activity;

	SuggestSubmitListener(AddSuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String suggest = activity.contentEdit.getText().toString().trim();
		if (!suggest.equals("")) {
			FaceUtil.hideKeyboard(activity);
			activity.progressDialog.show();

			activity.saveButton.setEnabled(false);

			new Thread(activity.task).start();
		} else {
			FaceUtil.toast(activity.context, "请输入意见反馈内容！");
		}
	}
}
