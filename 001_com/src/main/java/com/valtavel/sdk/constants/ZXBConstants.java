/*
 * Shared constants for the SDK: the network timeout and request-method names, exception type
 * names, production and test gateway addresses, service and SDK request type identifiers, intent
 * extra keys, shared-preferences keys, a handler message code, the success response code and
 * dialog show/hide flags.
 */
package com.valtavel.sdk.constants;

/**
 * Holds only static final primitive and String constants, which Java inlines into callers at
 * compile time, so any code using a changed value must be recompiled to see it.
 */
public class ZXBConstants {

	/** 网络请求超时时间 */
	public static final int NET_REQUEST_OUTTIME = 30 * 1000;
	/** 网络请求使用GET方式 */
	public static final String NET_REQUEST_METHOD_GET = "get";
	/** 网络请求使用POST方式 */
	public static final String NET_REQUEST_METHOD_POST = "post";
	/** 网络请求IO异常 */
	public static final String NET_EXCEPTION_IO = "IOException";
	/** 网络请求等待超时异常 */
	public static final String NET_EXCEPTION_SOCKETTIMEOUT = "SocketTimeoutException";
	/** 网络请求连接超时异常 */
	public static final String NET_EXCEPTION_CONNECTIONTIMEOUT = "ConnectTimeoutException";
	
	/** 网络请求正式地址 */
	public static final String NET_REQUEST_URL = "https://gateway.example/mr_pos/gateway.rest";


	 /** 网络请求测试地址 */
	 public static final String NET_REQUEST_TEST_URL =
	 "http://192.168.1.102:8080/mr_pos/gateway.rest";
	
	/** 服务请求类型 [check in] */
	public static final String SERVICE_TYPE_CHECKIN = "icardpay.mr.pos.checkin";
	/** 服务请求类型 [check in and order create] */
	public static final String SERVICE_TYPE_CHECKIN_AND_ORDERCREATE = "icardpay.mr.pos.checkin.and.order.create";
	/** 服务请求类型 [pay] */
	public static final String SERVICE_TYPE_ORDER_PAY = "icardpay.mr.pos.order.pay";
	/** 服务请求类型 [balance qry] */
	public static final String SERVICE_TYPE_BALANCE_QRY = "icardpay.mr.pos.card.balance.qry";
	/** 服务请求类型 [receipt pic] */
	public static final String SERVICE_TYPE_RECEIPT_PIC = "icardpay.mr.pos.receipt.pic";

	/** 本SDK接口请求类型 [pay] */
	public static final String REQUEST_TYPE_PAY = "zxb.request.type.order.pay";
	/** 本SDK接口请求类型 [banlence query] */
	public static final String REQUEST_TYPE_BANLENCE_QUERY = "zxb.request.type.banlence.query";




	/** Intent的key：Context */
	public static final String INTENT_KEY_CONTEXT = "ZXBContext";
	/** Intent的key：Order */
	public static final String INTENT_KEY_ORDER = "ZXBOrder";
	/** Intent的key：Bitmap */
	public static final String INTENT_KEY_BITMAP = "ZXBBitmap";
	/** Intent的key：Result */
	public static final String INTENT_KEY_RESULT = "result";

	/**
	 * Name of the shared-preferences file; the device-type keys below are read and written under
	 * it.
	 */
	public static final String SHAREDPREFERENCES_FILENAME = "ZXBSharedPreferences";
	/**
	 * Base key from which the two suffixed keys are built.
	 */
	public static final String SHAREDPREFERENCES_DEVICETYPE = "ZXBDeviceType";
	/**
	 * Built from the base key at compile time, so it evaluates to "ZXBDeviceType_S"; renaming the
	 * base key changes this key as well.
	 */
	public static final String SHAREDPREFERENCES_DEVICETYPE_S = SHAREDPREFERENCES_DEVICETYPE + "_S";
	/**
	 * Evaluates to "ZXBDeviceType_I" the same way, so it stays distinct from the "_S" key.
	 */
	public static final String SHAREDPREFERENCES_DEVICETYPE_I = SHAREDPREFERENCES_DEVICETYPE + "_I";

	/**
	 * Handler message code, written in hex; senders and receivers must both use this constant for
	 * their codes to match.
	 */
	public static final int HANDLER_MSG_WHAT_NET_RESULT = 0xF000;

	/** 网络请求result：SUCCESS */
	public static final String RESPONSE_CODE_SUCCESS = "0000";

	/** 该参数确保【不会】显示"请稍后..."的dialog */
	public static final int ASYNCTASK_DIALOG_DISMISS = 0;
	/** 该参数确保【会】显示"请稍后..."的dialog */
	public static final int ASYNCTASK_DIALOG_SHOW = 1;


}
