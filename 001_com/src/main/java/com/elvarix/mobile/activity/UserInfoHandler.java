/*
 * Fills the user info screen on the main thread after UserInfoLoadRunnable sends message 1. The
 * loading dialog is dismissed first. A missing result or a destroyed activity only shows a toast;
 * otherwise each value is appended to its label's existing text.
 */
package com.elvarix.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.privebex.base.mobile.android.util.FaceUtil;

final class UserInfoHandler extends Handler {
	final UserInfoActivity activity;

	UserInfoHandler(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			activity.loadingDialog.dismiss();

			if (activity.userInfo == null || activity.destroyed) {
				FaceUtil.toast(activity.context, "获取用户信息失败！");
				return;
			}

			// Each value goes after the view's current text, so the views must hold only their
			// labels when message 1 arrives; handling it twice would repeat the values.
			activity.mobileText.setText(activity.mobileText.getText() + activity.userInfo.getPhone());
			activity.realNameText.setText(activity.realNameText.getText() + activity.userInfo.getRealName());
			activity.credNoText.setText(activity.credNoText.getText() + activity.userInfo.getIdNumber());
			activity.bankNameText.setText(activity.bankNameText.getText() + activity.userInfo.getBankName());
			activity.bankNoText.setText(activity.bankNoText.getText() + activity.userInfo.getBankNo());
			activity.terminalIdText.setText(activity.terminalIdText.getText() + activity.userInfo.getDeviceId());
			break;
		}
	}
}
