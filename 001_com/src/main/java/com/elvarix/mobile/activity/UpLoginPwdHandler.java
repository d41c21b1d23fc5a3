/*
 * Main-thread handler that applies message 1, the OrderSummary that UpLoginPwdSubmitRunnable gets
 * from the login password change.
 */
package com.elvarix.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.model.OrderSummary;

final class UpLoginPwdHandler extends Handler {
	final UpLoginPwdActivity owner;
	
	UpLoginPwdHandler(UpLoginPwdActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			// The dialog closes and the button is re-enabled before the status check, so both
			// outcomes leave the form usable again.
			owner.loadingDialog.dismiss();
			owner.submitButton.setEnabled(true);
			OrderSummary orderSummary = (OrderSummary) message.getData()
					.getSerializable("data");
			// On status 1 all three fields are cleared and a success dialog is shown; otherwise
			// the server's message is toasted and the input kept.
			if (orderSummary.getStatus() == 1) {
				owner.passwordEdit.setText("");
				owner.newPasswordEdit.setText("");
				owner.rePasswordEdit.setText("");
				FaceUtil.showDialog(owner.context,
						owner.context.getString(R.string.prompt), "修改登录密码成功！");
			} else {
				FaceUtil.toast(owner.context, orderSummary.getMsg());
			}
			break;
		default:
			break;
		}
	}
}
