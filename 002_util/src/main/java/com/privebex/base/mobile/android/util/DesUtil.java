/*
 * Encrypts text to Base64 and decrypts it back with DES in CBC mode and PKCS5 padding, using a key
 * string and an 8-byte IV. Both directions build their cipher through one shared helper.
 * Encryption throws on failure, while decryption turns any failure into an empty string.
 */
package com.privebex.base.mobile.android.util;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * <p>
 * DesUtil类，DES加密解密（CBC模式，结果为Base64文本）。
 */
public class DesUtil {

	private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		// DESKeySpec takes only the key's first 8 UTF-8 bytes and throws InvalidKeyException if
		// there are fewer.
		DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// CBC needs an 8-byte IV here; any other length throws InvalidAlgorithmParameterException.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(keySpec),
				new IvParameterSpec(iv));
		return cipher;
	}

	/**
	 * 加密
	 * 
	 * @param key
	 *            密钥（至少8个字节）
	 * @param iv
	 *            8字节向量
	 * @param text
	 *            明文
	 * @return Base64密文
	 */
	public static String encode(String key, byte[] iv, String text) throws Exception {
		byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes("UTF-8"));
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * 解密，空值或无法解密时返回空字符串
	 */
	public static String decodeValue(String key, byte[] iv, String text) {
		try {
			// Null and empty input both give "" without touching the cipher.
			if (SystemUtil.NullToString(text).equals("")) {
				return "";
			}
			byte[] data = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.getDecoder().decode(text));
			return new String(data, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
