package com.valtavel.sdk.utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.valtavel.sdk.encrypt.EncryptUtils;

/**
 * Triple DES (JCE's DESede, ECB, PKCS5) of text under a text key (its MD5 as K1 K2, K1 again as
 * K3), as hex. The plain text carries a two-digit length prefix, which decode returns and the
 * caller cuts.
 */
public class ZXB3DesUtil {

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		byte[] fullKey = new byte[24];
		System.arraycopy(md5, 0, fullKey, 0, 16);
		System.arraycopy(md5, 0, fullKey, 16, 8);
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(fullKey, "DESede"));
		return cipher;
	}

	public static String encode(String key, String data) {
		try {
			String text = String.format("%02d", data.length()) + data;
			return EncryptUtils.bytes2Hex(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String decode(String key, String data) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(EncryptUtils.hex2Bytes(data)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
