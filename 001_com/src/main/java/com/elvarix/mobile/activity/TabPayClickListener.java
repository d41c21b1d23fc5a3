/*
 * Checks the pay form, then passes the order to ZXBManager.setData with ResultActivity as the
 * target and schedules TabPayClearTask. The checks run in order, and each failure shows one toast:
 * name present, amount non-zero, phone present, phone format valid.
 */
package com.elvarix.mobile.activity;

import android.os.Handler;
import android.view.View;

import com.privebex.base.mobile.android.util.FaceUtil;
import com.elvarix.mobile.helper.AppHelper;
import com.valtavel.sdk.utils.ZXBManager;

final class TabPayClickListener implements View.OnClickListener 
{
	final TabPayActivity activity;
	
	TabPayClickListener(TabPayActivity activity) 
	{
		this.activity = activity;
	}

	public final void onClick(View v) 
	{
		String name = activity.nameEdit.getText().toString().trim();
		String price = activity.priceEdit.getText().toString().trim();
		String phone = activity.phoneEdit.getText().toString().trim();
		
		float p = 0;
		try {
			// An unparsable price leaves p at 0, so "abc" and "0" both fail the amount check.
			p = Float.parseFloat(price);
		} catch (Exception e) {}
		
		if (name.equals("")) {
			FaceUtil.toast(activity.context, "请输入商品名称");
		} else if (p == 0) {
			FaceUtil.toast(activity.context, "请输入正确的订单金额");
		} else if (phone.equals("")) {
			FaceUtil.toast(activity.context, "请输入付款手机号");
		} else if (!AppHelper.isValidPhone(phone)) {
			FaceUtil.toast(activity.context, "您输入的手机号格式不正确");
		} else {
			String orderNo = AppHelper.generateUniqueName();
			AppHelper.payCommodityName = name;
			AppHelper.payPhone = phone;
			// The amount is sent as String.valueOf(p), so an entry of "12.50" goes out as "12.5".
			// The order number comes from AppHelper.generateUniqueName().
			ZXBManager.setData(activity.context, ResultActivity.class, orderNo, String.valueOf(p), name, AppHelper.loadUsername(activity.context));
			// The form is cleared 500 ms later on the looper of the clicking thread, not at once.
			new Handler().postDelayed(new TabPayClearTask(this), 500);
		}
	}
}
