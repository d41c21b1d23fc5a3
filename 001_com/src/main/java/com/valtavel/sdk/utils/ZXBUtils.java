package com.valtavel.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.valtavel.sdk.encrypt.EncryptUtils;

/**
 * The payment SDK's helpers: messages, hex, time, order numbers, images as text, the result JSON.
 */
public class ZXBUtils {

	/** The reader command that starts a card read ("06"). */
	private static final String DECODE_COMMAND = "06";

	/** A toast, from any thread. */
	public static void show(final Context context, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static String bytes2Hex(byte[] bytes) {
		return EncryptUtils.bytes2Hex(bytes);
	}

	/** Hex of length bytes from offset. */
	public static String bytes2Hex(byte[] bytes, int offset, int length) {
		byte[] part = new byte[length];
		System.arraycopy(bytes, offset, part, 0, length);
		return bytes2Hex(part);
	}

	public static byte[] hex2Bytes(String hex) {
		return EncryptUtils.hex2Bytes(hex);
	}

	public static void getRandom(byte[] randomBytes) {
		EncryptUtils.getRandom(randomBytes);
	}

	/** 11 digits starting with 1. */
	public static boolean isMobileRight(String mobile) {
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** A bitmap as Base64 PNG text. */
	public static String bitmaptoString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static Bitmap stringtoBitmap(String text) {
		byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public static String getTradeTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A new order number: the time to the second and four random digits. */
	public static String getPrdNo() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ String.format("%04d", new Random().nextInt(10000));
	}

	public static String getDecodeCommand() {
		return DECODE_COMMAND;
	}

	/** The result handed back to the app, under the keys that ZXBJSONResult reads. */
	public static JSONObject getResultJson(String merchantId, String merchantName, String terminalId,
			String cardType, String cardNo, String orderId, String orderAmount, String orderTime,
			String mobile, String balance) {
		JSONObject json = new JSONObject();
		try {
			json.put("merchant_id", merchantId);
			json.put("merchant_name", merchantName);
			json.put("terminal_id", terminalId);
			json.put("card_type", cardType);
			json.put("card_no", cardNo);
			json.put("order_id", orderId);
			json.put("order_amount", orderAmount);
			json.put("order_time", orderTime);
			json.put("mobile", mobile);
			json.put("balance", balance);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
