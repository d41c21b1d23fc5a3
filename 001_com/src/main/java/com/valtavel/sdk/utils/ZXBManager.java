/*
 * Entry point that validates a merchant's payment order or balance query and stores it in static
 * fields and in ZXBContextHolder. It then launches ZXBSwipActivity with the order as an Intent
 * extra. A failed check shows a toast and returns without starting anything. toSign opens
 * ZXBSignActivity with card details plus every extra of the calling activity's Intent. Each
 * successful setData call replaces the stored order and context.
 */
package com.valtavel.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valtavel.sdk.activity.ZXBSignActivity;
import com.valtavel.sdk.activity.ZXBSwipActivity;
import com.valtavel.sdk.bean.ZXBContext;
import com.valtavel.sdk.bean.ZXBContextHolder;
import com.valtavel.sdk.bean.ZXBOrder;

public class ZXBManager {
	public static final String RESULT = "result";
	/**
	 * Hold the order and context from the most recent successful setData call; each such call
	 * overwrites them.
	 */
	private static ZXBContext zxbContext;
	private static ZXBOrder zxbOrder;

	public static String getProNo() {
		return ZXBUtils.getPrdNo();
	}

	public static String getSDKVerson() {
		return "13.12.03";
	}
	
	/**
	 * 生成统一下单请求的订单
	 * @param paramContext 上下文 
	 * @param paramClass 服务器返回界面
	 * @param paramMerchantOrderId 商家订单号 
	 * @param paramAmount 订单的总金额 
	 * @param paramProductName 商品名称 
	 * @param paramPhone 手机号码
	 */
	public static void setData(Context paramContext, Class<?> paramClass,
			String paramMerchantOrderId, String paramAmount,
			String paramProductName, String paramPhone) {
		// The checks run in a fixed order: required fields, phone, decimal places, numeric parse,
		// then non-zero. paramPhone must be non-null because it is trimmed before validation,
		// while the order keeps the untrimmed value.
		if (TextUtils.isEmpty(paramMerchantOrderId)
				|| TextUtils.isEmpty(paramAmount)
				|| TextUtils.isEmpty(paramProductName)) {
			ZXBUtils.show(paramContext, "不是有效订单");
			return;
		}
		if (!ZXBUtils.isMobileRight(paramPhone.trim())) {
			ZXBUtils.show(paramContext, "请输入有效手机号");
			return;
		}

		if (paramAmount.contains(".")) {
			// Counts the dot plus the digits after it, so at most two decimals pass. "12.34" gives
			// 5-2=3 and is accepted; "12.345" gives 6-2=4 and is rejected.
			int i = paramAmount.length() - paramAmount.indexOf(".");
			if (i > 3) {
				ZXBUtils.show(paramContext, "请输入有效交易金额");
				return;
			}
		}

		// A non-numeric amount gets the invalid-amount message; "0.00" counts as zero.
		double amount;
		try {
			amount = Double.valueOf(paramAmount);
		} catch (NumberFormatException e) {
			ZXBUtils.show(paramContext, "请输入有效交易金额");
			return;
		}
		if (amount == 0) {
			ZXBUtils.show(paramContext, "交易金额不能为0");
			return;
		} else {
			// This overload reads the return and callback URLs from the app's metadata through
			// ZXBMetadataUtil. Unlike the eight-argument overload, it does not put ZXBContext in
			// the Intent.
			zxbOrder = new ZXBOrder(paramMerchantOrderId, paramAmount,
					"zxb.request.type.order.pay",
					ZXBMetadataUtil.getRetUrlValue(paramContext),
					ZXBMetadataUtil.getCallbackUrlValue(paramContext),
					paramProductName, paramPhone);
			zxbContext = ZXBContext.getInstence(paramContext, paramClass);
			// Records the calling context and the result class in ZXBContextHolder before the
			// activity starts.
			ZXBContextHolder.setFromContext(paramContext);
			ZXBContextHolder.setToContext(paramClass);
			Intent localIntent = new Intent(paramContext,
					ZXBSwipActivity.class);
			localIntent.putExtra("ZXBOrder", zxbOrder);
			paramContext.startActivity(localIntent);
			// The slide animation needs an Activity; from any other Context type the activity
			// opens with the default transition.
			if (paramContext instanceof Activity) {
				((Activity) paramContext).overridePendingTransition(
						ZXBResourceUtil.getAnimId(paramContext,
								"activity_right_in"),
						ZXBResourceUtil.getAnimId(paramContext,
								"activity_left_out"));
			}
		}
	}
	
	/**
	 * 生成统一下单请求的订单
	 * @param paramContext 上下文
	 * @param paramClass 服务器返回界面
	 * @param paramMerchantOrderId 商家订单号
	 * @param paramAmount 订单的总金额 
	 * @param paramProductName 商品名称
	 * @param paramPhone 手机号码
	 * @param paramPageReturnURL 支付结果跳转页面
	 * @param paramServerNoticeURL 商户后台通知商户订单支付结果的通知接口URL
	 */
	public static void setData(Context paramContext, Class<?> paramClass,
			String paramMerchantOrderId, String paramAmount,
			String paramProductName, String paramPhone,
			String paramPageReturnURL, String paramServerNoticeURL) {
		// Same validation order as the six-argument overload, but the caller supplies the
		// page-return and server-notice URLs instead of metadata values.
		if (TextUtils.isEmpty(paramMerchantOrderId)
				|| TextUtils.isEmpty(paramAmount)
				|| TextUtils.isEmpty(paramProductName)) {
			ZXBUtils.show(paramContext, "不是有效订单");
			return;
		}

		if (!ZXBUtils.isMobileRight(paramPhone.trim())) {
			ZXBUtils.show(paramContext, "请输入有效手机号");
			return;
		} else {
			if (paramAmount.contains(".")) {
				int i = paramAmount.length() - paramAmount.indexOf(".");
				if (i > 3) {
					ZXBUtils.show(paramContext, "请输入有效交易金额");
					return;
				}
			}

			double amount;
			try {
				amount = Double.valueOf(paramAmount);
			} catch (NumberFormatException e) {
				ZXBUtils.show(paramContext, "请输入有效交易金额");
				return;
			}
			if (amount == 0) {
				ZXBUtils.show(paramContext, "交易金额不能为0");
				return;
			} else {
				// 用户自己发起交易订单
				zxbOrder = new ZXBOrder(paramMerchantOrderId, paramAmount,
						"zxb.request.type.order.pay", paramPageReturnURL,
						paramServerNoticeURL, paramProductName, paramPhone);
				zxbContext = ZXBContext.getInstence(paramContext, paramClass);
				ZXBContextHolder.setFromContext(paramContext);
				ZXBContextHolder.setToContext(paramClass);
				Intent localIntent = new Intent(paramContext,
						ZXBSwipActivity.class);
				localIntent.putExtra("ZXBOrder", zxbOrder);
				// Only this overload also passes the ZXBContext object as an Intent extra.
				localIntent.putExtra("ZXBContext",
						zxbContext);
				paramContext.startActivity(localIntent);
				if (paramContext instanceof Activity) {
					((Activity) paramContext).overridePendingTransition(
							ZXBResourceUtil.getAnimId(paramContext,
									"activity_right_in"),
							ZXBResourceUtil.getAnimId(paramContext,
									"activity_left_out"));
				}
			}
		}
	}

	/**
	 * 生成余额查询请求的订单
	 * @param paramContext 上下文
	 * @param paramClass 服务器返回界面
	 * @param paramPhone 手机号码 
	 */
	public static void setData(Context paramContext, Class<?> paramClass,
			String paramPhone) {

		// A balance query needs only a valid phone. Its order carries a null id, amount, URLs and
		// product name, and no amount checks run.
		if (!ZXBUtils.isMobileRight(paramPhone.trim())) {
			ZXBUtils.show(paramContext, "请输入有效手机号");
			return;
		} else {
			zxbOrder = new ZXBOrder(null, null,
					"zxb.request.type.banlence.query", null, null, null,
					paramPhone);
			zxbContext = ZXBContext.getInstence(paramContext, paramClass);
			ZXBContextHolder.setFromContext(paramContext);
			ZXBContextHolder.setToContext(paramClass);
			Intent localIntent = new Intent(paramContext, ZXBSwipActivity.class);
			localIntent.putExtra("ZXBOrder", zxbOrder);
			paramContext.startActivity(localIntent);
			if (paramContext instanceof Activity) {
				((Activity) paramContext).overridePendingTransition(
						ZXBResourceUtil.getAnimId(paramContext,
								"activity_right_in"),
						ZXBResourceUtil.getAnimId(paramContext,
								"activity_left_out"));
			}

		}
	}

	/**
	 * 跳转到签名界面
	 * @param context 上下文
	 * @param paramDeviceID 设备号
	 * @param paramCardNo 卡号
	 * @param paramCardType 卡类型
	 * @param paramPrdNo 产品号
	 * @param paramAmount 金额
	 * @param paramDate 刷卡日期
	 * @param paramPhone 手机号码
	 */
	static void toSign(Context context, String paramDeviceID,
			String paramCardNo, String paramCardType, String paramPrdNo,
			String paramAmount, String paramDate, String paramPhone) {
		Intent localIntent = new Intent(context, ZXBSignActivity.class);
		localIntent.putExtra("deviceID", paramDeviceID);
		localIntent.putExtra("cardNo", paramCardNo);
		localIntent.putExtra("cardType", paramCardType);
		localIntent.putExtra("prdNo", paramPrdNo);
		localIntent.putExtra("amount", paramAmount);
		localIntent.putExtra("date", paramDate);
		localIntent.putExtra("phone", paramPhone);
		// Copies every extra of the launching activity's Intent. Because this runs after the
		// explicit extras, a same-named key in that Intent replaces the value set above.
		localIntent.putExtras(((Activity) context).getIntent());
		context.startActivity(localIntent);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(
					ZXBResourceUtil.getAnimId(context,
							"activity_right_in"),
					ZXBResourceUtil.getAnimId(context, "activity_left_out"));
		}
	}
}
