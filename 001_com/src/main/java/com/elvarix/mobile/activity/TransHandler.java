/*
 * Main-thread handler for TabTransActivity that applies message 1, an OrderSummary of PaymentOrder
 * records from TransLoadRunnable. On success it shows the total amount, merges the page into the
 * adapter and advances paging. On either outcome it hides the footer, ends the pull-to-refresh and
 * clears queried and loading. Other message codes are ignored.
 */
package com.elvarix.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.model.OrderSummary;
import com.elvarix.mobile.model.PaymentOrder;

import java.util.List;

final class TransHandler extends Handler {
	final TabTransActivity owner;

	TransHandler(TabTransActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			owner.loadingDialog.dismiss();
			OrderSummary orderSummary = (OrderSummary) message.getData()
					.getSerializable("data");
			// A status of 1 marks success. Otherwise getMsg() holds the text shown in the toast.
			if (orderSummary.getStatus() == 1) {
				owner.allPriceText.setText("¥" + orderSummary.getTotalAmount());
				List<?> items = orderSummary.getItems();
				// queried, set by TransRefreshListener, marks a reload, so a non-empty page
				// replaces the list instead of appending.
				if (items.size() > 0 && owner.queried) {
					owner.adapter.clear();
				}
				for (int i = 0; i < items.size(); i++) {
					PaymentOrder paymentOrder = (PaymentOrder) items.get(i);
					owner.adapter.addItem(paymentOrder);
				}

				// A page shorter than 15, e.g. 4, is the last; a page of 15 or more moves
				// pageIndex forward.
				if (items.size() < 15) {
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
				FaceUtil.toast(owner.context, orderSummary.getMsg());
			}
			
			owner.footerLayout.hideLoading();
			owner.listView.onRefreshComplete();
			owner.queried = false;
			owner.loading = false;
			orderSummary.clearItems();
			break;
		}
	}
}
