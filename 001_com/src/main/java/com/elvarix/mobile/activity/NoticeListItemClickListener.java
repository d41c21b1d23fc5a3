/*
 * Opens a tapped notice. It looks up the TransactionItem at the clicked position and starts
 * BrowseActivity with that item's id, url and title. It then marks the row read in the adapter and
 * refreshes the list.
 */
package com.elvarix.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvarix.mobile.model.TransactionItem;

final class NoticeListItemClickListener implements AdapterView.OnItemClickListener {
	final NoticeListActivity activity;

	NoticeListItemClickListener(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		TransactionItem transactionItem = activity.noticeAdapter.getNotice(position);

		Intent intent = new Intent(activity.context, BrowseActivity.class);
		// BrowseActivity receives the notice's id as noticeId, its url and its title.
		intent.putExtra("noticeId", transactionItem.getId());
		intent.putExtra("url", transactionItem.getUrl());
		intent.putExtra("title", transactionItem.getTitle());

		activity.startActivity(intent);

		// Marked read locally after launching, so the row updates without reloading the list from
		// the server.
		activity.noticeAdapter.markRead(position);
		activity.noticeAdapter.notifyDataSetChanged();
	}
}
