package com.elvarix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvarix.mobile.R;
import com.elvarix.mobile.model.TransactionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists TransactionItem notices. isOpen is the read flag: 0 is unread, 1 is read.
 */
public final class NoticeListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;

	public NoticeListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList();
	}

	public final TransactionItem getNotice(int i) {
		return (TransactionItem) items.get(i);
	}

	/**
	 * clear, addNotice and markRead do not refresh the list. The caller must call
	 * notifyDataSetChanged.
	 */
	public final void clear() {
		items.clear();
	}

	public final void addNotice(TransactionItem item) {
		items.add(item);
	}

	/**
	 * Sets isOpen to 1, which drops the gray background the next time this row is drawn.
	 */
	public final void markRead(int i) {
		((TransactionItem) items.get(i)).setIsOpen(1);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return getNotice(i);
	}

	@Override
	public final long getItemId(int i) {
		// The row ID is the position, so it changes when items are cleared and added again.
		return i;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View row = inflater.inflate(R.layout.item_notice, null);
		LinearLayout itemLayout = (LinearLayout) row
				.findViewById(R.id.itemNotice_bgLayout);
		TextView titleText = (TextView) row
				.findViewById(R.id.itemNotice_titleText);
		TextView summaryText = (TextView) row
				.findViewById(R.id.itemNotice_contentText);
		TransactionItem notice = getNotice(position);
		titleText.setText(notice.getTitle());
		// Code and description are on separate lines. Code "A1" and description "x" give "A1
		// \n[x]".
		summaryText.setText(notice.getSummary() + "  \n["
				+ notice.getAddTime() + "]");
		// Rows are inflated fresh, so only isOpen 0 turns gray and all others keep the layout
		// background.
		if (notice.getIsOpen() == 0) {
			itemLayout.setBackgroundResource(R.color.gray_ccc);
		}
		return row;
	}
}
