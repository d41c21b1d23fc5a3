/*
 * Submits the device number. An empty trimmed entry only shows a toast; otherwise the number is
 * stored in userInfo, the loading dialog is shown and activity.task runs on a new thread.
 */
package com.elvarix.mobile.activity;

import android.view.View;

import com.privebex.base.mobile.android.util.FaceUtil;

final class Reg04DeviceSubmitListener implements View.OnClickListener 
{
	final Reg04Activity activity;
	
	Reg04DeviceSubmitListener(Reg04Activity activity) 
	{
		this.activity = activity;
	}

	public final void onClick(View v) 
	{
		String sn = activity.idEdit.getText().toString().trim();
		if (sn.equals("")) {
			FaceUtil.toast(activity.context, "请先输入设备编号！");
		} else {
			activity.userInfo.setDeviceId(sn);
			activity.loadingDialog.show();
			// Hiding submit prevents a second start while the request runs.
			activity.submitButton.setVisibility(View.GONE);
			new Thread(activity.task).start();
		}
	}
	
}
