/*
 * Stores the same source Context and target Class pair as ZXBContext, but in static fields with no
 * instance; values last until overwritten.
 */
package com.valtavel.sdk.bean;

import android.content.Context;

/***
 * 上下文实体类
 */
public class ZXBContextHolder{
	private static Context fromContext;
	private static Class toContext;
	public static Context getFromContext() {
		return fromContext;
	}
	public static Class getToContext() {
		return toContext;
	}
	public static void setFromContext(Context fromContext) {
		ZXBContextHolder.fromContext = fromContext;
	}
	public static void setToContext(Class toContext) {
		ZXBContextHolder.toContext = toContext;
	}
}
