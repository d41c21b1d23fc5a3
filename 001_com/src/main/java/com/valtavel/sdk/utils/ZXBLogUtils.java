/*
 * Writes every message to the Android log at error level under one fixed tag.
 */
package com.valtavel.sdk.utils;

import android.util.Log;

public class ZXBLogUtils {

	public static void log(String message){
		Log.e("Luo", message);
	}
}
