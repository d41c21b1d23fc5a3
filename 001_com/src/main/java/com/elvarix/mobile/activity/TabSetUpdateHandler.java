/*
 * Handles two result messages on the UI thread. Code 1 is the update check: it closes the loading
 * dialog, compares the server value with the installed versionName, and then either shows a toast
 * that the app is current or offers a download dialog. Code 2 updates the notice badge and clears
 * activity.loading.
 */
package com.elvarix.mobile.activity;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.model.OrderSummary;

final class TabSetUpdateHandler extends Handler 
{
	final TabSetActivity activity;
	
	TabSetUpdateHandler(TabSetActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		
		switch (msg.what) {
		
		case 1: {
			activity.loadingDialog.dismiss();
			OrderSummary summary = (OrderSummary) msg.getData().getSerializable("data");
			// A status of 1 means the call succeeded; otherwise getMsg() holds the text shown in
			// the toast.
			if (summary.getStatus() == 1 ) {
				try	{
					// Any failure in this block, including an unknown package name or a null
					// getValue(), ends in the version-failure toast.
					PackageInfo pi = activity.context.getPackageManager().getPackageInfo(activity.context.getPackageName(), 0);
					String currentVersion = pi.versionName;
					// Only exact string equality counts as current, so "1.2" against "1.2.0"
					// offers a download.
					if (summary.getValue().equals(currentVersion)) {
						FaceUtil.toast(activity.context, "当前已是最新版本！");
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setTitle(R.string.prompt);
						builder.setMessage("当前有新的版本，是否立即下载？");
						// The download listener receives the whole summary and later opens
						// getMsg() as the download address.
						builder.setPositiveButton("进入下载", new UpdateDownloadListener(this, summary));
						builder.setNegativeButton("下次再说", new UpdateCancelListener(this));
						builder.show();
					}
				} catch (Exception e) {
					FaceUtil.toast(activity.context, "获取版本失败！");
				}
			} else {
				FaceUtil.toast(activity.context, summary.getMsg());
			}
			break;
		}
		
		case 2: {
			OrderSummary summary = (OrderSummary) msg.getData().getSerializable("data");
			if (summary.getStatus() == 1 ) {
				// A positive count is shown as the badge count; zero or less hides the badge.
				if (summary.getCount() > 0) {
					activity.noticeNumText.setVisibility(View.VISIBLE);
					activity.noticeNumText.setText(String.valueOf(summary.getCount()));
				} else {
					activity.noticeNumText.setVisibility(View.GONE);
				}
			}
			// Cleared for every status, including failures.
			activity.loading = false;
			break;
		}
		
		}
	}
	
}
