/*
 * Static helpers that fetch text or images over HTTP. Text comes from GET readers built on
 * HttpURLConnection, or from a POST that sends a URL-encoded form through the Apache client. Both
 * read the body in 1024-character chunks, decode it with the caller's charset, and turn failures
 * into an empty string. Images are downloaded as bytes through readStream and decoded. When
 * FileUtil.isCard() is true, the getServerOrLocalImage variants cache them as files and reload
 * those files through getLocalOptionBitmap, which may shrink and rewrite large ones. Calls share
 * no state beyond the constant timeouts and size limits.
 */
package com.privebex.base.mobile.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * <p>
 * ConnUtil类，用于网络连接使用公共类库。
 * 
 */
public class ConnUtil {

	// 网络连接默认超时
	private static final int TIMEOUT = 20000;
	// 网络内容连接默认超时
	private static final int CONTENT_TIMEOUT = 60000;
	// 默认最大未压缩文件大小
	private static final int FILE_MAX_SIZE_KB = 800;
	// 推荐最大未压缩文件大小
	private static final int FILE_MAX_SIZE_MB = 1024;

	// =================================================================
	// 通过http连接，用Get方式获取服务器内容
	// =================================================================

	/**
	 * 通过http连接，用Get方式获取服务器内容
	 * 
	 * @param httpUrl
	 *            服务器地址
	 * @param contentType
	 *            请求的Content-Type
	 * @param encoded
	 *            页面编码模式
	 * @return 服务器内容
	 */
	public static String getServerContent(String httpUrl, String contentType,
			String encoded) {

		// On MalformedURLException, IOException or OutOfMemoryError the method does not fail. It
		// returns an empty result, never the text read before the error.
		StringBuffer content = new StringBuffer();
		InputStream is = null;
		try {
			URL url = new URL(httpUrl);
			URLConnection conn = url.openConnection();
			// The cast throws ClassCastException for a URL that does not open an HTTP connection,
			// such as a file: URL. That exception is not among those caught, so it reaches the
			// caller.
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			// The contentType argument is sent as a request header on this GET.
			httpConn.setConnectTimeout(CONTENT_TIMEOUT);
			httpConn.setReadTimeout(CONTENT_TIMEOUT);
			httpConn.setRequestProperty("Content-Type", contentType);
			is = httpConn.getInputStream();

			// An encoding name the platform does not know raises UnsupportedEncodingException,
			// which is an IOException, so the call returns an empty string instead of failing.
			BufferedReader br = new BufferedReader(new InputStreamReader(
					new BufferedInputStream(is), encoded));
			int length = 1024;// 每次读1024字符
			int result = -1;
			char[] buffer = new char[length];
			// read may return fewer than 1024 characters, so only the count it reports is
			// appended, and the loop stops on -1. For example, a 2500-character body takes reads
			// of 1024, 1024 and 452, then -1.
			do {
				result = br.read(buffer, 0, length);
				if (result > 0) {
					content.append(new String(buffer, 0, result));
				}
			} while (result != -1);
			// Returning here still runs the finally block, which closes the raw stream and with it
			// the reader wrapped around it.
			return SystemUtil.NullToString(content.toString());

		} catch (MalformedURLException e) {

		} catch (IOException e) {
		} catch (OutOfMemoryError e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}
	
	/**
	 * 通过http连接，用Get方式获取服务器内容
	 * 
	 * @param httpUrl
	 *            服务器地址
	 * @param timeOutConnection
	 *            连接超时时间（毫秒）
	 * @param encoded
	 *            页面编码模式
	 * @return 服务器内容
	 */
	public static String getServerContent(String httpUrl, int timeOutConnection,String encoded) {

		StringBuffer content = new StringBuffer();
		InputStream is = null;
		try {
			URL url = new URL(httpUrl);
			URLConnection conn = url.openConnection();
			// As in the Content-Type overload, a non-HTTP URL ends in an uncaught
			// ClassCastException.
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			// The caller's value bounds both connecting and reading. The two-argument overload
			// passes CONTENT_TIMEOUT, which is 60000 ms.
			httpConn.setConnectTimeout(timeOutConnection);
			httpConn.setReadTimeout(timeOutConnection);
			is = httpConn.getInputStream();

			// No request header is set here, and encoded only controls how the response bytes are
			// decoded.
			BufferedReader br = new BufferedReader(new InputStreamReader(
					new BufferedInputStream(is), encoded));
			int length = 1024;// 每次读1024字符
			int result = -1;
			char[] buffer = new char[length];
			do {
				result = br.read(buffer, 0, length);
				if (result > 0) {
					content.append(new String(buffer, 0, result));
				}
			} while (result != -1);
			return SystemUtil.NullToString(content.toString());

		} catch (MalformedURLException e) {

		} catch (IOException e) {
		} catch (OutOfMemoryError e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	/**
	 * 通过http连接，用Get方式获取服务器内容
	 * 
	 * @param httpUrl
	 *            服务器地址
	 * @param encoded
	 *            页面编码模式
	 * @return 服务器内容
	 */
	public static String getServerContent(String httpUrl, String encoded) {

		// Delegates with CONTENT_TIMEOUT as both the connect and the read limit, so a stalled
		// server can hold the call for about 60 s in each phase.
		return getServerContent(httpUrl, CONTENT_TIMEOUT, encoded);

	}

	// =================================================================
	// 通过http连接，用Post方式获取服务器内容
	// =================================================================

	/**
	 * 通过http连接，用Post方式获取服务器内容
	 * 
	 * @param httpUrl
	 *            服务器地址
	 * @param paramMap
	 *            参数内容
	 * @param timeOutConnection
	 *            连接超时时间（毫秒）
	 * @param encoded
	 *            页面编码模式
	 * @return 服务器内容
	 */
	public static String getServerContentToPost(String httpUrl,
			Map<String, String> paramMap, int timeOutConnection, String encoded) {

		// The connection timeout bounds opening the socket, and the SO timeout bounds each wait
		// for data. Both take the caller's value in milliseconds.
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, timeOutConnection);
		HttpConnectionParams.setSoTimeout(httpParams, timeOutConnection);
		// A fresh client is made for each call and shut down in the finally block, so no
		// connection is reused between calls.
		DefaultHttpClient client = new DefaultHttpClient(httpParams);
		HttpPost request = new HttpPost(httpUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A null map sends an empty form body. Otherwise the map's iteration order decides the
		// order of the parameters in the body.
		if (paramMap != null) {
			Set<Map.Entry<String, String>> set = paramMap.entrySet();
			Iterator<Map.Entry<String, String>> iter = set.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> element = iter.next();
				String strKey = element.getKey();
				String strObj = element.getValue();
				params.add(new BasicNameValuePair(strKey, strObj));
			}
		}
		InputStream is = null;
		StringBuffer jsonstr = new StringBuffer();

		try {
			// The form is always encoded as UTF-8, whatever encoded says; encoded only decodes the
			// response.
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.execute(request);

			// Any status other than 200 skips reading, and any error returns an empty result, so
			// an error response and an empty body look the same.
			if (response.getStatusLine().getStatusCode() == 200) {
				is = response.getEntity().getContent();

				BufferedReader br = new BufferedReader(new InputStreamReader(
						new BufferedInputStream(is), encoded));
				int length = 1024;// 每次读1024字符
				int result = -1;
				char[] buffer = new char[length];
				do {
					result = br.read(buffer, 0, length);
					if (result > 0) {
						jsonstr.append(new String(buffer, 0, result));
					}
				} while (result != -1);
				return SystemUtil.NullToString(jsonstr.toString());

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Runs on every path, including non-200 responses and caught errors, and releases the
			// client's connections.
			client.getConnectionManager().shutdown();
		}
		return "";
	}

	/**
	 * 通过http连接，用Post方式获取服务器内容
	 * 
	 * @param httpUrl
	 *            服务器地址
	 * @param paramMap
	 *            参数内容
	 * @param encoded
	 *            页面编码模式
	 * @return 服务器内容
	 */
	public static String getServerContentToPost(String httpUrl,
			Map<String, String> paramMap, String encoded) {

		// Delegates with CONTENT_TIMEOUT, 60000 ms, for both the connection and the socket
		// timeout.
		return getServerContentToPost(httpUrl, paramMap, CONTENT_TIMEOUT,
				encoded);

	}

	// =================================================================
	// 通过http连接，取得服务器图片
	// =================================================================

	/**
	 * 通过http连接，取得图片
	 * 
	 * @param httpUrl
	 *            图片地址
	 * 
	 * @return Bitmap 图片bitmap
	 */
	public static Bitmap getServerImage(String httpUrl) {
		Bitmap bitmap = null;
		InputStream is = null;
		// A URL that SystemUtil.NullToString turns into an empty string returns null without
		// opening a connection.
		if (SystemUtil.NullToString(httpUrl).equals("")) {
			return null;
		}
		try {
			URL url = new URL(httpUrl);
			URLConnection conn = url.openConnection();
			// Connecting is limited to TIMEOUT (20000 ms) and reading the body to CONTENT_TIMEOUT
			// (60000 ms).
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(CONTENT_TIMEOUT);
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			is = httpConn.getInputStream();
			if (is != null) {
				// readStream closes is itself, and the finally block closes it a second time.
				byte[] data = readStream(is);
				if (data != null) {
					// decodeByteArray yields null for bytes that are not a decodable image, so
					// such a response also ends as a null return.
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				}
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// This branch also catches the Exception that readStream declares and runtime errors
			// such as a failed cast, so each of these failures returns null.
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}

	/**
	 * 取得服务器图片存于本地，或本地有图显示本地的
	 * 
	 * @param httpUrl
	 *            服务器地址
	 * @param localPath
	 *            本地路径
	 * @param name
	 *            本地命名
	 * @param width
	 *            压缩宽度
	 * @param height
	 *            压缩高度
	 * @return 图片bitmap
	 */
	public static Bitmap getServerOrLocalImage(String httpUrl,
			String localPath, String name, int width, int height) {
		Bitmap bitmap = null;
		// Without FileUtil.isCard() nothing is cached, so every call downloads and scales the
		// image again.
		if (!FileUtil.isCard()) {
			bitmap = getServerImage(httpUrl);
			if (bitmap != null) {
				bitmap = FileUtil.zoomBitmap(bitmap, width, height, true);
			}
		} else {

			File dirFile = new File(localPath);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			// The path is plain concatenation, so localPath needs its trailing separator. For
			// example, "/cache/img/" + "a1" gives /cache/img/a1, and the suffix below makes it
			// /cache/img/a1.png.
			String fname = localPath + name;

			String endsWith;
			// Only a URL ending in .png is kept as PNG. Anything else, such as .gif or a URL with
			// a query string, is stored under a .jpg name. A null httpUrl throws
			// NullPointerException here.
			if (httpUrl.endsWith(".png")) {
				fname = fname + ".png";
				endsWith = ".png";
			} else {
				fname = fname + ".jpg";
				endsWith = ".jpg";
			}

			File f = new File(fname);
			boolean isExist = f.exists();
			// The cache is keyed only by file name, so an existing file is used without contacting
			// the server, even if the image at httpUrl has changed.
			if (!isExist) {
				bitmap = getServerImage(httpUrl);

				if (bitmap != null) {
					try {
						bitmap = FileUtil.zoomBitmap(bitmap, width, height, true);
						boolean saveState = FileUtil.saveImage(bitmap, fname,endsWith);
						// After a successful save, the in-memory copy is recycled and the image is
						// reloaded from disk, so the caller gets what later calls will read. If
						// the save fails, the scaled download is returned instead.
						if (saveState) {
							if (bitmap != null && !bitmap.isRecycled()) {
								bitmap.recycle();
								bitmap = null;
							}
							bitmap = getLocalOptionBitmap(fname, endsWith);
						}
					} catch (OutOfMemoryError e) {
					}
				}

			} else {
				bitmap = getLocalOptionBitmap(fname, endsWith);
			}
		}
		return bitmap;
	}

	/**
	 * 读取本地图片，并判断图片的质量，以最优效果使用
	 * 
	 * @param fname
	 *            文件名
	 * @param endsWith
	 *            文件后缀
	 * @return bitmap 返回图片
	 */
	public static Bitmap getLocalOptionBitmap(String fname, String endsWith){
		Bitmap bitmap = null;
		try {
			int size = FileUtil.getFileSize(fname);
			// The thresholds compare whatever FileUtil.getFileSize returns. A value of 1024 or
			// more loads with argument 3, 800 to 1023 loads with argument 2, and anything smaller
			// decodes the file directly. For example, 900 takes the middle branch.
			if (size >= FILE_MAX_SIZE_MB) {

				bitmap = FileUtil.getLocalBitmap(fname,3);
				// The reduced bitmap is written back over fname, so the next load of this file
				// starts from the smaller result.
				FileUtil.saveImage(bitmap,fname, endsWith);
			} else {
				if (size >= FILE_MAX_SIZE_KB) {

					bitmap = FileUtil.getLocalBitmap(fname,2);
					FileUtil.saveImage(bitmap, fname,endsWith);
				} else {
					bitmap = BitmapFactory.decodeFile(fname);
				}
			}
		} catch (OutOfMemoryError e) {
		}
		// A null result, from a failed decode or a caught OutOfMemoryError, deletes the file, so
		// the next getServerOrLocalImage call downloads it again.
		if(bitmap==null){
			FileUtil.deleteFile(fname);
		}
		return bitmap;
	}
	
	/**
	 * 取得服务器图片存于本地，或本地有图显示本地的
	 * 
	 * @param httpUrl
	 *            服务器地址
	 * @param localPath
	 *            本地路径
	 * @param name
	 *            本地命名
	 * @return 图片bitmap
	 */
	public static Bitmap getServerOrLocalImage(String httpUrl,
			String localPath, String name) {
		Bitmap bitmap = null;
		// Works like the five-argument overload but does no scaling. The image keeps its
		// downloaded size, except for any reduction getLocalOptionBitmap applies when it loads the
		// saved file.
		if (!FileUtil.isCard()) {
			bitmap = getServerImage(httpUrl);

		} else {

			File dirFile = new File(localPath);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			String fname = localPath + name;

			String endsWith;
			if (httpUrl.endsWith(".png")) {
				fname = fname + ".png";
				endsWith = ".png";
			} else {
				fname = fname + ".jpg";
				endsWith = ".jpg";
			}

			File f = new File(fname);
			boolean isExist = f.exists();
			if (!isExist) {
				bitmap = getServerImage(httpUrl);

				if (bitmap != null) {
					
					try {
						boolean saveState = FileUtil.saveImage(bitmap, fname,endsWith);
						if (saveState) {
							if (bitmap != null && !bitmap.isRecycled()) {
								bitmap.recycle();
								bitmap = null;
							}
							bitmap = getLocalOptionBitmap(fname, endsWith);
						}
					} catch (OutOfMemoryError e) {
					}
				}

			} else {
				bitmap = getLocalOptionBitmap(fname, endsWith);
			}
		}
		return bitmap;
	}
	
	/**
	 * Reads the whole stream into memory in 1024-byte chunks and closes the stream it was given.
	 * An empty stream yields a zero-length array.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns every byte
		// written.
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

}
