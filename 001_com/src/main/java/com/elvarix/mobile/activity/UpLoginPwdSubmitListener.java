/*
 * Checks the login password form and, if it passes, starts UpLoginPwdSubmitRunnable on a new
 * thread.
 */
package com.elvarix.mobile.activity;

import android.view.View;

import com.privebex.base.mobile.android.util.FaceUtil;

final class UpLoginPwdSubmitListener implements View.OnClickListener {
	final UpLoginPwdActivity owner;
	
	UpLoginPwdSubmitListener(UpLoginPwdActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// passwordEdit is stored in newPassword and newPasswordEdit in confirmPassword; the
		// runnable sends both.
		owner.newPassword = owner.passwordEdit.getText().toString().trim();
		owner.confirmPassword = owner.newPasswordEdit.getText().toString().trim();
		String rePassword = owner.rePasswordEdit.getText().toString().trim();
		// Checks run in order: empty, shorter than 6 (5 fails, 6 passes), then unequal to the
		// third field; each failure toasts and stops.
		int pwdLength = owner.confirmPassword.length();
		if (pwdLength > 0) {
			if (pwdLength >= 6) {
				if (owner.confirmPassword.equals(rePassword)) {
					// The loading dialog and disabled button block resubmission until
					// UpLoginPwdHandler re-enables the button.
					owner.loadingDialog.show();
					owner.submitButton.setEnabled(false);
					new Thread(owner.runnable).start();
				} else {
					FaceUtil.toast(owner.context, "两次输入的新密码不一致！");
				}
			} else {
				FaceUtil.toast(owner.context, "用户的登录密码至少6位以上！");
			}
		} else {
			FaceUtil.toast(owner.context, "请输入新密码！");
		}
	}
}
