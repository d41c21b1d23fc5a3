/*
 * Performs one blocking HTTP request with Apache HttpClient and returns the UTF-8 body of a 200
 * response as a single string, or null otherwise. Each call creates its own client, sets both
 * timeouts, and builds either a form-encoded POST or a GET with the parameters appended as a query
 * string. The connection manager is shut down in finally. Failures reach the caller unchanged
 * through rethrow, even though only IOException is declared.
 */
package com.valtavel.sdk.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

import com.valtavel.sdk.constants.ZXBConstants;

public class ZXBHttpParam {

	public ZXBHttpParam() {
	}

	/**
	 * params must hold BasicNameValuePair elements, because the GET branch casts each one. A null
	 * type or "GET" in any case selects GET, "POST" selects POST, and any other type sends nothing
	 * and returns null.
	 */
	public String getStringData(String URL, List params, String type,
			int timeout) throws IOException {
		HttpClient httpclient = null;
		try {
			httpclient = new DefaultHttpClient();
			// A timeout of 0 selects NET_REQUEST_OUTTIME (30000 ms); either value is used for both
			// the connect and the read timeout.
			if (timeout == 0) {
				httpclient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, ZXBConstants.NET_REQUEST_OUTTIME);
				httpclient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, ZXBConstants.NET_REQUEST_OUTTIME);
			} else {
				httpclient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
				httpclient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, timeout);
			}
			HttpResponse response = null;
			if (type != null && !type.equalsIgnoreCase("GET")) {
				if (type.equalsIgnoreCase("POST")) {
					HttpPost httppost = new HttpPost(URL);
					// With no parameters no POST is sent, response stays null and the method
					// returns null.
					if (params != null && !params.isEmpty()) {
						httppost.setEntity(new UrlEncodedFormEntity(params,
								"UTF-8"));
						response = httpclient.execute(httppost);
					} else {
						response = null;
					}
				}
			} else {
				StringBuffer tempParams = new StringBuffer(URL);
				if (params != null && !params.isEmpty()) {
					tempParams.append("?");
					// Only values are URL-encoded, and a null value leaves an empty value. For
					// pairs a=1 and b=null the loop builds "?a=1&b=&", and the trailing '&' is
					// then removed, giving "?a=1&b=".
					for (Iterator i = params.iterator(); i.hasNext();) {
						BasicNameValuePair element = (BasicNameValuePair) i
								.next();
						tempParams.append(element.getName()).append("=");
						if (element.getValue() != null)
							tempParams.append(URLEncoder.encode(
									element.getValue(), "UTF-8"));
						tempParams.append("&");
					}
					tempParams.deleteCharAt(tempParams.length() - 1);
					ZXBLogUtils.log("访问地址：" + URL);
				}
				HttpGet httpGet = new HttpGet(tempParams.toString());
				response = httpclient.execute(httpGet);
			}

			String result = null;
			if (response != null
					&& response.getStatusLine().getStatusCode() == 200) {

				InputStream is = response.getEntity().getContent();

				BufferedReader in = new BufferedReader(new InputStreamReader(
						is, "UTF-8"));

				StringBuilder buffer = new StringBuilder();

				String line = "";

				// readLine strips line terminators, so a multi-line body comes back joined with no
				// separators.
				while ((line = in.readLine()) != null) {
					buffer.append(line);
				}

				is.close();

				result = buffer.toString();
			}
			// Logs only the body length, or 0 when there is no result.
			ZXBLogUtils.log("获取的数据：" + (result == null ? 0 : result.length()));
			return result;
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		} finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
	}

	// rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to the type variable is erased, so the throwable passes through unchanged. The
		// RuntimeException return type lets the caller write throw rethrow(...).
		throw (T) thrown;
	}
}
