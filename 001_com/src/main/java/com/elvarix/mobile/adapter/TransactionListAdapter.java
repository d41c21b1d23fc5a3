/*
 * Adapter for a list of payment orders, filled by clear and then addItem, drawing one fresh row
 * per position. getView writes the name, the labelled order id, the labelled price and the
 * creation time, then colors the status from getStatus.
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
import com.elvarix.mobile.model.PaymentOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows PaymentOrder rows: the commodity name, the order id, the price and the time.
 */
public final class TransactionListAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private LayoutInflater inflater;

	public TransactionListAdapter(Context context) {
		this.context = context;
		items = new ArrayList();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The index must be in 0..getCount()-1. items holds only PaymentOrder objects, since addItem
	 * is the only way in.
	 */
	private PaymentOrder getTransaction(int i) {
		return (PaymentOrder) items.get(i);
	}

	public final void clear() {
		items.clear();
	}

	public final void addItem(PaymentOrder paymentOrder) {
		items.add(paymentOrder);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return getTransaction(i);
	}

	@Override
	public final long getItemId(int i) {
		// All rows share id 0.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// A new row is inflated on each call, so a red status on one row never leaks into another;
		// convertView is not used.
		View row = inflater.inflate(R.layout.item_trans, null);
		TextView nameText = (TextView) row
				.findViewById(R.id.itemTrans_nameText);
		TextView orderIdText = (TextView) row
				.findViewById(R.id.itemTrans_orderIdText);
		TextView priceText = (TextView) row
				.findViewById(R.id.itemTrans_priceText);
		TextView timeText = (TextView) row
				.findViewById(R.id.itemTrans_timeText);
		TextView statusText = (TextView) row
				.findViewById(R.id.itemTrans_statusText);
		PaymentOrder paymentOrder = getTransaction(position);
		nameText.setText(paymentOrder.getCommodityName());
		orderIdText.setText("订单编号：" + paymentOrder.getOrderId());
		// The price is appended by string concatenation; for example, a price of 12.5 shows as
		// 订单金额：¥12.5.
		priceText.setText("订单金额：¥" + paymentOrder.getPrice());
		timeText.setText(paymentOrder.getCreateTime());
		// Only a status of exactly 1 means paid. Any other value, such as 0, 2 or a negative
		// number, shows a failure.
		if (paymentOrder.getStatus() == 1) {
			statusText.setText("支付成功");
			// Green comes from the color resource as a state list, while the failure case uses the
			// fixed Color.RED constant.
			statusText.setTextColor(context.getResources().getColorStateList(
					R.color.green));
		} else {
			statusText.setText("支付失败");
			statusText.setTextColor(Color.RED);
		}
		return row;
	}
}
