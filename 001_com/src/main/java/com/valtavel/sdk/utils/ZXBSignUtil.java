/*
 * Copies the pairs, orders them by name, joins them with the secret appended and hashes the
 * result, so the caller's list is not reordered.
 */
package com.valtavel.sdk.utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;

import com.valtavel.sdk.encrypt.EncryptUtils;

/**
 * The gateway's request signature: the pairs sorted by name, joined as name=value with '&', the
 * merchant secret appended, MD5 in upper-case hex.
 */
public class ZXBSignUtil {

	public static String signNameValue(List pairs, String secret) {
		List<NameValuePair> sorted = new ArrayList<NameValuePair>(pairs);
		Collections.sort(sorted, new Comparator<NameValuePair>() {
			@Override
			public int compare(NameValuePair a, NameValuePair b) {
				// Plain String order is used, so upper-case names sort before lower-case ones, and
				// equal names keep their input order because the sort is stable.
				return a.getName().compareTo(b.getName());
			}
		});
		StringBuilder text = new StringBuilder();
		for (NameValuePair pair : sorted) {
			if (text.length() > 0) {
				text.append('&');
			}
			// A null value becomes empty text, so pairs a=1 and b with no value give a=1&b= before
			// the secret.
			text.append(pair.getName()).append('=').append(pair.getValue() == null ? "" : pair.getValue());
		}
		text.append(secret);
		try {
			return EncryptUtils.bytes2Hex(MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8")));
		} catch (Exception e) {
			// An encoding or digest failure yields an empty signature instead of throwing.
			return "";
		}
	}
}
