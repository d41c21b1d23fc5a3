/*
 * Adapter for withdrawal records, filled by clear and then addItem. It draws a new row per
 * position with the creation date, the amount and a status label.
 */
package com.elvarix.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvarix.mobile.R;
import com.elvarix.mobile.model.BankCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows withdrawal records held in BankCard objects: the time, the amount and the status.
 */
public final class WithdrawListAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;
	private List items;

	public WithdrawListAdapter(Context context) {
		this.context = context;
		items = new ArrayList();
		inflater = LayoutInflater.from(context);
	}

	private BankCard getRecord(int i) {
		// The index must lie in 0..getCount()-1; only BankCard objects enter, through addItem.
		return (BankCard) items.get(i);
	}

	public final void clear() {
		items.clear();
	}

	public final void addItem(BankCard recordItem) {
		items.add(recordItem);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return getRecord(i);
	}

	@Override
	public final long getItemId(int i) {
		// Every row reports id 0.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// Inflated fresh on each call, so colors set for one record never show on another.
		View row = inflater.inflate(R.layout.item_tixian, null);
		TextView timeText = (TextView) row
				.findViewById(R.id.itemTixian_timeText);
		TextView priceText = (TextView) row
				.findViewById(R.id.itemTixian_priceText);
		TextView statusText = (TextView) row
				.findViewById(R.id.itemTixian_statusText);
		BankCard record = getRecord(position);
		timeText.setText(record.getCreateDate());
		// Concatenating with "" turns the amount into text whatever its type.
		priceText.setText("" + record.getAmount());
		// Each check calls equals on the constant, so a null status matches nothing instead of
		// throwing. Any status outside the four leaves the status text as the layout draws it.
		if ("SUCCESS".equals(record.getStatus())) {
			statusText.setText("成功");
			statusText.setTextColor(context.getResources().getColorStateList(
					R.color.green));
		} else if ("PROCEING".equals(record.getStatus())) {
			statusText.setText("处理中");
		} else if ("FAIL".equals(record.getStatus())) {
			statusText.setText("失败");
			statusText.setTextColor(Color.RED);
		} else if ("SETTLE_REVERSE".equals(record.getStatus())) {
			statusText.setText("冲正");
		}
		return row;
	}
}
