/*
 * Main-thread handler for TabTixianActivity. Message 1 carries an OrderSummary of BankCard records
 * from TixianLoadRunnable, which is merged into the adapter while paging advances and the loading
 * and query flags are reset. Message 2 carries the balance string from TixianBalanceRunnable.
 */
package com.elvarix.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.helper.AppHelper;
import com.elvarix.mobile.model.BankCard;
import com.elvarix.mobile.model.OrderSummary;

import java.util.List;

final class TixianHandler extends Handler {
	final TabTixianActivity owner;

	TixianHandler(TabTixianActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			owner.loadingDialog.dismiss();
			OrderSummary summary = (OrderSummary) message.getData()
					.getSerializable("data");
			// A status of 1 marks success. Otherwise getMsg() holds the text shown in the toast.
			if (summary.getStatus() == 1) {
				List<?> records = summary.getItems();
				// loading set by TixianRefreshListener marks a reload, so a non-empty page
				// replaces the list; otherwise records are appended.
				if (records.size() > 0 && owner.loading) {
					owner.adapter.clear();
				}
				for (int i = 0; i < records.size(); i++) {
					BankCard record = (BankCard) records.get(i);
					owner.adapter.addItem(record);
				}
				// A page shorter than 15, e.g. 7, ends paging; a page of 15 or more moves
				// pageIndex to the next page.
				if (records.size() < 15) {
					owner.hasMore = false;
					owner.footerLayout.hideLoading();
				} else {
					owner.pageIndex += 1;
					owner.adapter.notifyDataSetChanged();
				}
				if (owner.adapter.getCount() == 0) {
					FaceUtil.toast(owner.context,
							owner.getString(R.string.norecord));
				}
			} else {
				FaceUtil.toast(owner.context, summary.getMsg());
			}
			// These resets run on success and failure alike, so the next scroll or refresh can
			// query again.
			owner.footerLayout.hideLoading();
			owner.listView.onRefreshComplete();
			owner.loading = false;
			owner.queried = false;
			AppHelper.tixianLoaded = true;
			summary.clearItems();
			break;
		case 2:
			String allMoney = message.getData().getString("money");
			owner.allPriceText.setText("¥" + allMoney);
			break;
		default:
			break;
		}
	}
}
