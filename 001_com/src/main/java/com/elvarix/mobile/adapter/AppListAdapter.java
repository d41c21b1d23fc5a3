/*
 * List adapter that shows PageInfo entries as icon-and-label rows in the order they were added.
 * Entries come in only through addItem, and this class offers no way to remove them.
 */
package com.elvarix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvarix.mobile.R;
import com.elvarix.mobile.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

public final class AppListAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public AppListAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList();
	}

	private PageInfo getItemAt(int i) {
		// Casts the raw list entry. addItem only accepts PageInfo, so the cast holds; an index
		// outside 0..size-1 throws.
		return (PageInfo) items.get(i);
	}

	public final void addItem(PageInfo appItem) {
		items.add(appItem);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return getItemAt(i);
	}

	@Override
	public final long getItemId(int i) {
		// Every row reports id 0.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// convertView is not reused: each call inflates a new row, so nothing set on an earlier
		// row carries over.
		View row = LayoutInflater.from(context).inflate(
				R.layout.item_app, null);
		ImageView imageView = (ImageView) row
				.findViewById(R.id.itemApp_img);
		TextView textView = (TextView) row.findViewById(R.id.itemApp_txt);
		PageInfo info = getItemAt(position);
		// 图标资源ID有效时才设置图标
		if (info.getIcon() > 0) {
			imageView.setImageResource(info.getIcon());
		}
		textView.setText(info.getLabel());
		return row;
	}
}
