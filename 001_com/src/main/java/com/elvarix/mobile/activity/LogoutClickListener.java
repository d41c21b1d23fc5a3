/*
 * Click handler that asks the user to confirm logging out in an AlertDialog built on the owner's
 * context, with the confirm button wired to LogoutConfirmListener and the cancel button to
 * LogoutCancelListener.
 */
package com.elvarix.mobile.activity;

import android.app.AlertDialog;
import android.view.View;

import com.elvarix.mobile.R;

final class LogoutClickListener implements View.OnClickListener {
	final TabSetActivity owner;

	LogoutClickListener(TabSetActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.prompt);
		builder.setMessage("确定要退出登录吗？");
		// Both button listeners receive this instance so they can reach the activity through
		// owner.owner.
		builder.setPositiveButton("确定",
				new LogoutConfirmListener(this));
		builder.setNegativeButton("取消",
				new LogoutCancelListener(this));
		builder.show();
	}

}
