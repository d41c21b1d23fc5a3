package com.elvarix.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.model.OrderSummary;

final class SuggestHandler extends Handler {
	
	final AddSuggestActivity activity;
	
	SuggestHandler(AddSuggestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				this.activity.progressDialog.dismiss();
				this.activity.saveButton.setEnabled(true);
				// Only what == 1 is handled. A status of 1 clears the text and shows success; any
				// other status toasts getMsg() as the message.
				OrderSummary ps = (OrderSummary) msg.getData().getSerializable("data");
				if (ps.getStatus() == 1) {
					this.activity.contentEdit.setText("");
					FaceUtil.showDialog(
						this.activity.context,
						this.activity.context.getString(R.string.prompt),
						"提交意见反馈成功 ！");
				} else {
					FaceUtil.toast(this.activity.context, ps.getMsg());
				}
				break;
		}
	}
	
}
