package com.elvarix.mobile.activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks an 18-digit ID number: digits, a real birth date and the check character.
 */
final class IdDiscriminator {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECKS = "10X98765432";

	/**
	 * "" for a valid number, otherwise the message to show.
	 */
	static String idCardValidate(String id) {
		if (id == null || id.length() != 18) {
			return "身份证号码应为18位！";
		}
		if (!id.substring(0, 17).matches("\\d{17}")) {
			return "身份证号码除最后一位外都应为数字！";
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			format.setLenient(false);
			format.parse(id.substring(6, 14));
		} catch (ParseException e) {
			return "身份证号码中的生日无效！";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		if (CHECKS.charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
			return "身份证号码无效！";
		}
		return "";
	}
}
