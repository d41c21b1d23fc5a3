package com.elvarix.mobile.constants;

public final class Constants {

	/**
	 * The DES vector of the saved username (DesUtil).
	 */
	public static final byte[] DES_IV = { 1, 2, 3, 4, 5, 6, 7, 8 };
}
