package com.elvarix.mobile.adapter;

import android.content.Context;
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
 * Shows PaymentOrder rows. serialNo is the name, payerName is the order number, and orderNo is the
 * amount.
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
		// Every row has ID 0.
		return 0L;
	}

	@Override
	public final View getView(int paramInt, View convertView,
			ViewGroup paramViewGroup) {
		// Inflates a new row on every call and ignores convertView.
		View localView = inflater.inflate(R.layout.item_trans, null);
		TextView nameText = (TextView) localView
				.findViewById(R.id.itemTrans_nameText);
		TextView orderIdText = (TextView) localView
				.findViewById(R.id.itemTrans_orderIdText);
		TextView priceText = (TextView) localView
				.findViewById(R.id.itemTrans_priceText);
		TextView timeText = (TextView) localView
				.findViewById(R.id.itemTrans_timeText);
		TextView statusText = (TextView) localView
				.findViewById(R.id.itemTrans_statusText);
		PaymentOrder paymentOrder = getTransaction(paramInt);
		nameText.setText(paymentOrder.getSerialNo());
		orderIdText.setText("订单编号：" + paymentOrder.getPayerName());
		priceText.setText("订单金额：¥" + paymentOrder.getOrderNo());
		timeText.setText(paymentOrder.getCreateTime());
		// Only a count of exactly 1 means paid. Any other value, such as 0, 2 or a negative
		// number, shows a failure.
		if (paymentOrder.getCount() == 1) {
			statusText.setText("支付成功");
			statusText.setTextColor(context.getResources().getColorStateList(
					R.color.green));
		} else {
			statusText.setText("支付失败");
			// -65536 is 0xFFFF0000, which is opaque red.
			statusText.setTextColor(-65536);
		}
		return localView;
	}
}
