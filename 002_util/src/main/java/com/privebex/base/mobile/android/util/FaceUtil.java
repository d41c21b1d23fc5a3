/*
 * Static helpers for showing toasts and dialogs, building a tiled background, reading screen size,
 * hiding the soft keyboard, checking network state and reading device details. The methods keep no
 * state and do not call one another; each works from the Context or Activity it is given.
 */
package com.privebex.base.mobile.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * <p>
 * FaceUtil类，界面提示、屏幕与设备信息的公共类库。
 */
public class FaceUtil {

	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 只有一个确定按钮的提示框
	 */
	public static void showDialog(Context context, String title, String message) {
		// The button has a null listener, so a tap only closes the dialog.
		new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
	}

	/**
	 * 横向平铺的图片背景
	 */
	public static Drawable createRepeater(Context context, int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
		// Only the x axis repeats; along y the drawable keeps its default tiling.
		drawable.setTileModeX(Shader.TileMode.REPEAT);
		return drawable;
	}

	public static int getWindowWidth(Context context) {
		// Reads the current resources' display metrics, in pixels, so the value follows the
		// present orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static void hideKeyboard(Activity activity) {
		// Without a focused view there is no window token, and the keyboard is left as it is.
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isExistNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or no active network both count as no connection.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getLocaldeviceId(Context context) {
		// A null ANDROID_ID becomes an empty string.
		return SystemUtil.NullToString(Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID));
	}
}
