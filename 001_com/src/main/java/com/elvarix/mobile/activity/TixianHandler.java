package com.elvarix.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.helper.AppHelper;
import com.elvarix.mobile.model.BankCard;
import com.elvarix.mobile.model.OrderSummary;

import java.util.List;

/**
 * Message 1 carries a page of settle rows from TixianLoadRunnable. Message 2 carries the balance
 * text from TixianBalanceRunnable.
 */
final class TixianHandler extends Handler {
	final TabTixianActivity owner;

	TixianHandler(TabTixianActivity now) {
		this.owner = now;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			owner.loadingDialog.dismiss();
			OrderSummary noOrderSummary = (OrderSummary) message.getData()
					.getSerializable("data");
			// A status of 1 marks success. Otherwise getMsg() holds the text shown in the toast.
			if (noOrderSummary.getStatus() == 1) {
				List<?> bankItems = noOrderSummary.getItems();
				// Old rows are cleared only after a pull-to-refresh set loading. Scroll paging
				// appends instead.
				if (bankItems.size() > 0 && owner.loading) {
					owner.adapter.clear();
				}
				for (int i = 0; i < bankItems.size(); i++) {
					BankCard bankCard = (BankCard) bankItems.get(i);
					owner.adapter.addItem(bankCard);
				}
				// A page with fewer than 15 rows is the last one. For example, 9 rows stops
				// paging, while 15 rows advances pageIndex.
				if (bankItems.size() < 15) {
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
				FaceUtil.toast(owner.context, noOrderSummary.getMsg());
			}
			// These flags are reset on success and failure alike, so the next refresh or page load
			// can run.
			owner.footerLayout.hideLoading();
			owner.listView.onRefreshComplete();
			owner.loading = false;
			owner.queried = false;
			AppHelper.verified = true;
			noOrderSummary.clearItems();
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
