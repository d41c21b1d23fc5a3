package cn.com.melrevik.util;

/**
 * Byte and hex-text conversions of the card-reader driver.
 */
public class FM_Bytes {

	/** "0A1b" gives {0x0A, 0x1B}; null or an odd length gives null. */
	public static byte[] hexStringToBytes(String hex) {
		if (hex == null || hex.length() % 2 != 0) {
			return null;
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/** Upper-case hex, two digits a byte; null gives null. */
	public static String bytesToHexString(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}

	/** The low byteCount bytes of value, most significant first when bigEndian. */
	public static byte[] intToBytes(int value, int byteCount, boolean bigEndian) {
		byte[] bytes = new byte[byteCount];
		for (int i = 0; i < byteCount; i++) {
			bytes[bigEndian ? byteCount - 1 - i : i] = (byte) (value >> (8 * i));
		}
		return bytes;
	}
}
