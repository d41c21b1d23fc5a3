/*
 * Helpers for strings, SharedPreferences storage and formatted current time. Reads return "" when
 * a value is missing, and saving writes through at once. The time helpers format the device clock
 * in the default time zone.
 */
package com.privebex.base.mobile.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * SystemUtil类，字符串、本地存储与时间的公共类库。
 */
public class SystemUtil {

	/**
	 * 空对象转为空字符串，其它对象取其文本
	 */
	public static String NullToString(Object value) {
		// Null becomes "", and any other object gives its toString.
		return value == null ? "" : value.toString();
	}

	/**
	 * 读取SharedPreferences中的字符串，没有时为空字符串
	 */
	public static String getSharedValueToString(Context context, String spName, String key) {
		// A missing key gives "".
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * 保存字符串到SharedPreferences
	 */
	public static void saveShared(Context context, String spName, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes at once and returns a boolean, which is not used here.
		editor.commit();
	}

	/**
	 * 当前时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getNowDatetime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 当前时间，格式 MMddHHmmss加两位百分之一秒
	 */
	public static String getNowMMddHHmmssFF() {
		// "MMddHHmmssSSS" gives 13 chars; keeping 12 keeps the first two millisecond digits, which
		// are hundredths. For example, 03-15 14:25:30.987 gives "031514253098".
		return new SimpleDateFormat("MMddHHmmssSSS").format(new Date()).substring(0, 12);
	}
}
