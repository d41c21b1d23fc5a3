package com.valtavel.sdk.encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (JCE's DESede, ECB, no padding) of whole 8-byte blocks; a 16-byte key is used as
 * K1 K2 K1.
 */
public class Des3Encrypt {

	public static byte[] encode(byte[] key, byte[] data) {
		try {
			byte[] fullKey = new byte[24];
			System.arraycopy(key, 0, fullKey, 0, Math.min(key.length, 24));
			if (key.length == 16) {
				System.arraycopy(key, 0, fullKey, 16, 8);
			}
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(fullKey, "DESede"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
