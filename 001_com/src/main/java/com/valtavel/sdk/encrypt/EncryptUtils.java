/*
 * Converts between hex strings and byte arrays, and builds 3DES-encrypted payloads of a hex input
 * under a per-call key. That key comes from a hex master key and 8 fresh random bytes.
 * getDiscreteData encrypts the random block and its complement under the master key and joins
 * their leading halves into a 16-byte key. The two payload builders encrypt the input under that
 * key, then append the random bytes to the kept ciphertext. Progress is printed to standard
 * output.
 */
package com.valtavel.sdk.encrypt;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncryptUtils {
	// 16进制转换成二进制数组
	public static byte[] hex2Bytes(String src) {
		src = src.toUpperCase();
		// Odd lengths round up, and the final nibble lands in the high half, so "ABC" gives 0xAB,
		// 0xC0.
		byte res[] = new byte[(src.length() + 1) / 2];

		int n = 0;

		for (int i = 0; i < src.length(); i++) {
			// Digits map to 0-9; upper-case letters sit 7 past '9', so 'A' gives 17 - 7 = 10.
			// Other characters are not rejected.
			int x = src.charAt(i) - '0';
			if (x > 9)
				x -= 7;
			if (i % 2 == 0)
				res[n] = (byte) ((x << 4) | (res[n] & 0xf));
			else {
				res[n] = (byte) (x | (res[n] & 0xf0));
				n++;
			}

		}

		return res;
	}

	// 二进制数组转换成16进制字符串
	public static String bytes2Hex(byte[] bytes) { // 二进制byte 数组-->16进制字符串
		String hexStr = "";
		if (bytes != null) {
			for (int n = 0; n < bytes.length; n++) {
				String stmp = Integer.toHexString(bytes[n] & 0xFF);
				// Pads single-digit values, so 0x0F becomes "0f"; output is lower case, and null
				// input yields an empty string.
				hexStr = hexStr + ((stmp.length() == 1) ? "0" + stmp : stmp);
			}
			return hexStr;
		} else {
			return hexStr;
		}
	}

	// 将原数据前8位按位取反产生另外的8位数据
	public static byte[] getXorData(String oriData) {
		byte[] temp = hex2Bytes(oriData);
		return getXorData(temp);
	}

	// 将原数据前8位按位取反产生另外的8位数据
	public static byte[] getXorData(byte[] oriData) {
		// Bytes after the eighth stay zero. Input shorter than 8 bytes throws
		// ArrayIndexOutOfBoundsException.
		byte[] xorData = new byte[oriData.length];

		for (int i = 0; i < 8; i++) {
			xorData[i] = (byte) (~oriData[i]);
		}
		return xorData;
	}

	/**
	 * 获取强度更高的伪随机数
	 */
	public static void getRandom(byte[] randomBytes) {
		SecureRandom random = new SecureRandom();
		random.nextBytes(randomBytes);
	}

	public static byte[] getDiscreteData(String key, byte[] base)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] lastKey = new byte[16];

		byte[] data = getXorData(base);

		byte[] LEFTKEY = encrypt(EncryptUtils.hex2Bytes(key), base);
		byte[] RIGHTKEY = encrypt(EncryptUtils.hex2Bytes(key), data);

		// Takes the leading half, rounded up, of each ciphertext. With 16-byte outputs, bytes 0-7
		// come from LEFTKEY and 8-15 from RIGHTKEY. The right half's offset depends on LEFTKEY's
		// length.
		System.arraycopy(LEFTKEY, 0, lastKey, 0, (LEFTKEY.length + 1) / 2);
		System.arraycopy(RIGHTKEY, 0, lastKey, (LEFTKEY.length + 1) / 2,
				(RIGHTKEY.length + 1) / 2);

		return lastKey;
	}

	/**
	 * 
	 * @param key
	 *            唯一密钥
	 * @param data
	 *            加密的数据
	 */
	public static byte[] encrypt(String key, String data)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return encrypt(hex2Bytes(key), hex2Bytes(data));
	}

	public static byte[] encrypt(byte[] key, byte[] data)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return Des3Encrypt.encode(key, data);
	}

	public static String getEncryptMacData(String piv, String pinKey,
			int pinAttemp) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		byte[] randomByte = new byte[8];
		byte[] encryptResult;
		// Each call draws new random bytes, so the same input yields different output every time.
		getRandom(randomByte);
		System.out.println("randomByte--->" + EncryptUtils.bytes2Hex(randomByte));
		encryptResult = Des3Encrypt.encode(getDiscreteData(pinKey, randomByte),
				EncryptUtils.hex2Bytes(piv));
		System.out.println("encryptResult---->" + EncryptUtils.bytes2Hex(encryptResult));

		// 前8字节为加密结果，后8字节为随机数
		byte[] encryptData = new byte[16];

		// Only the first 8 ciphertext bytes are kept, so the result is always 16 bytes, or 32 hex
		// characters.
		System.arraycopy(encryptResult, 0, encryptData, 0, 8);
		System.arraycopy(randomByte, 0, encryptData, 8, randomByte.length);

		System.out.println("\u52a0\u5bc6\u540e\u7684\u6570\u636e\uff1a--->" + EncryptUtils.bytes2Hex(encryptData));
		return EncryptUtils.bytes2Hex(encryptData);
	}

	public static String getEncryptPassData(String piv, String pinKey)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] randomByte = new byte[8];
		byte[] encryptResult;
		getRandom(randomByte);
		System.out.println("randomByte--->" + EncryptUtils.bytes2Hex(randomByte));
		encryptResult = Des3Encrypt.encode(getDiscreteData(pinKey, randomByte),
				EncryptUtils.hex2Bytes(piv));
		System.out.println("encryptResult---->" + EncryptUtils.bytes2Hex(encryptResult));

		// 去掉加密结果的最后8字节，再拼接随机数
		byte[] encryptData = new byte[encryptResult.length - 8 + randomByte.length];

		// Drops the last 8 ciphertext bytes: a 24-byte ciphertext keeps 16 bytes, plus 8 random
		// bytes, giving 48 hex characters.
		System.arraycopy(encryptResult, 0, encryptData, 0, encryptResult.length - 8);
		System.arraycopy(randomByte, 0, encryptData, encryptResult.length - 8, randomByte.length);

		System.out.println("\u52a0\u5bc6\u540e\u7684\u6570\u636e\uff1a--->" + EncryptUtils.bytes2Hex(encryptData));
		return EncryptUtils.bytes2Hex(encryptData);
	}
}
