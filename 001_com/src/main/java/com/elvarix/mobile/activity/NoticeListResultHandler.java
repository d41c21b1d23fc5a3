/*
 * Applies a loaded page of notices on the main thread. On success it appends the items to the
 * adapter, clearing the adapter first during a refresh, and updates the paging state. Both
 * outcomes then hide the footer, end the refresh animation and reset the loading and refreshing
 * flags.
 */
package com.elvarix.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.model.OrderSummary;
import com.elvarix.mobile.model.TransactionItem;

import java.util.List;

final class NoticeListResultHandler extends Handler {
	final NoticeListActivity activity;

	NoticeListResultHandler(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}

			OrderSummary summary = (OrderSummary) msg.getData().getSerializable("data");
			if (summary.getStatus() == 1) {
				List<TransactionItem> items = summary.getItems();

				// The clear happens only when the new page has items, so a refresh that returns
				// nothing keeps the old rows on screen.
				if (items.size() > 0) {
					if (activity.loading) {
						activity.noticeAdapter.clear();
					}
				}

				for (int i = 0; i < items.size(); i++) {
					TransactionItem item = items.get(i);
					activity.noticeAdapter.addNotice(item);
				}

				// A page shorter than 15 entries means nothing more to load
				if (items.size() < 15) {
					activity.hasMore = false;
					activity.footerLayout.hideLoading();
					activity.noticeAdapter.notifyDataSetChanged();
				} else {
					// A full page, for example 15 items at pageIndex 0, moves pageIndex to 1 for
					// the next scroll load.
					activity.pageIndex++;

					activity.noticeAdapter.notifyDataSetChanged();
				}

				// Checked after adding, so the toast appears only when the whole list is empty,
				// not just this page.
				if (activity.noticeAdapter.getCount() == 0) {
					FaceUtil.toast(activity.context, activity.getString(R.string.norecord));
				}
			} else {
				FaceUtil.toast(activity.context, summary.getMsg());
			}

			activity.footerLayout.hideLoading();
			activity.listView.onRefreshComplete();
			activity.loading = false;
			// Clearing refreshing lets NoticeListLoadRunnable accept the next request.
			activity.refreshing = false;

			summary.clearItems();
			break;
		}
	}
}
