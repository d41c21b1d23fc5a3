/*
 * Wraps each server endpoint used by the app in a static method that builds a map of form
 * parameters, posts it with ConnUtil.getServerContentToPost as UTF-8, and turns the JSON reply
 * into a result object. Most methods return an OrderSummary that starts at status 0 with a default
 * failure message, and fields are overwritten only as far as parsing gets, because every method
 * catches all exceptions and returns whatever was filled in so far. Replies follow one of two
 * conventions: an integer status with msg, or rsp_code with rsp_msg, where only "0000" turns into
 * status 1. Methods that add appKey and screatKey cast the context to Activity, and two methods
 * also write shared state: the start-image preferences and AppHelper.companyPhone.
 */
package com.elvarix.mobile.helper;

import android.app.Activity;
import android.content.Context;

import com.privebex.base.mobile.android.util.ConnUtil;
import com.privebex.base.mobile.android.util.FaceUtil;
import com.privebex.base.mobile.android.util.FileUtil;
import com.privebex.base.mobile.android.util.SystemUtil;
import com.elvarix.mobile.R;
import com.elvarix.mobile.model.BankCard;
import com.elvarix.mobile.model.OrderSummary;
import com.elvarix.mobile.model.PaymentOrder;
import com.elvarix.mobile.model.SettlementDetail;
import com.elvarix.mobile.model.TransactionItem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state, so every call is independent except for the preferences and static
 * fields named where they are written.
 */
public final class RemoteApi {
	
	/**
	 * Asks the server for the current start image and keeps a cached copy under
	 * AppHelper.appRootDir in step with it; the returned summary carries only the server's status
	 * and msg, and the image work happens as a side effect.
	 */
	public static OrderSummary loadStartImage(Context context) {
		String url = null;
		
		OrderSummary rh = new OrderSummary();
		rh.setStatus(0);
		rh.setMsg("获取数据失败！");
		
		try {
			Map<String, String> queryParameters = new HashMap<String, String>();
			queryParameters.put("mobile", AppHelper.loadUsername(context));
			
			url = "https://app.paygate.example/interData/getStartImage.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				rh.setStatus(jo.getInt("status"));
				rh.setMsg(jo.getString("msg"));
				
				if(rh.getStatus() == 1) {
					// This server-given name is both the cache file name and the value remembered
					// under local_sp/local_start, so comparing it with the stored value shows
					// whether the cached image is outdated.
					String local_start = SystemUtil.NullToString(jo.getString("name"));
					// The reply's url field is a path, so the host prefix is added to get the full
					// download location.
					String server_start = "http://app.paygate.example" + jo.getString("url");
					
					// The window width and height are passed to both the cached-bitmap check and
					// the download call below.
					int ww = FaceUtil.getWindowWidth(context);
					int wh = FaceUtil.getWindowHeight(context);
					
					String local_start_local = SystemUtil.getSharedValueToString(context, "local_sp", "local_start");
					local_start_local = SystemUtil.NullToString(local_start_local);
					
					// download the image again when its name changed or the cached copy is missing
					if(!local_start_local.equals(local_start)) {
						// The extension defaults to .jpg and switches only when the server path
						// ends in .png; a path ending in .webp would still be recorded as .jpg.
						String yzm = ".jpg";
						if(server_start.endsWith(".png")) {
							yzm = ".png";
						}
						
						// The new name and type are written to preferences before the download is
						// started.
						SystemUtil.saveShared(context, "local_sp", "local_start", local_start);
						SystemUtil.saveShared(context, "local_sp", "local_start_type", yzm);
						
						ConnUtil.getServerOrLocalImage(server_start, AppHelper.appRootDir, local_start, ww, wh);
					} else if(FileUtil.getLocalBitmap(AppHelper.appRootDir + local_start_local, ww, wh) == null && !local_start.equals("")) {
						// The name is unchanged but getLocalBitmap returned null for the cached
						// file; as long as the server name is not empty, the image is fetched
						// again under the same file name.
						ConnUtil.getServerOrLocalImage(server_start, AppHelper.appRootDir, local_start, ww, wh);
					}
				}
			}
		} catch (Exception e) {
		}

		return rh;
	}
	
	/**
	 * Fetches one page of notices: start is the offset and the page size is fixed at 15, so the
	 * third page is start = 30.
	 */
	public static OrderSummary loadNotices(Context context, int start) {
		String url = null;
		
		OrderSummary rh = new OrderSummary();
		rh.setStatus(0);
		rh.setMsg("获取数据失败！");
		
		try {
			Map<String, String> queryParameters = new HashMap<String, String>();
			queryParameters.put("mobile", AppHelper.loadUsername(context));
			queryParameters.put("start", String.valueOf(start));
			queryParameters.put("limit", "15");
			
			url = "https://app.paygate.example/interData/getNotices.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				rh.setStatus(jo.getInt("status"));
				rh.setMsg(jo.getString("msg"));
				
				// The data array is read after status and msg are set, so a reply without data
				// keeps the server's status and msg but has no items.
				JSONArray ja = new JSONArray(jo.getString("data"));
				for (int i = 0; i < ja.length(); i++) {
					JSONObject j = ja.getJSONObject(i);
					
					TransactionItem wi = new TransactionItem();
					wi.setId(j.getInt("id"));
					wi.setSummary(j.getString("abs"));
					wi.setAddTime(j.getString("addtime"));
					wi.setIsOpen(j.getInt("isopen"));
					wi.setTitle(j.getString("title"));
					// Notice urls arrive as paths and are given the same host prefix as the start
					// image.
					wi.setUrl("http://app.paygate.example" + j.getString("url"));
					
					rh.addItem(wi);
				}
			}
		} catch (Exception e) {
		}

		return rh;
	}
	
	/**
	 * Tells the server that one notice was opened; only status and msg come back.
	 */
	public static OrderSummary markNoticeOpened(Context context, int noticeId) {
		String url = null;
		
		OrderSummary rh = new OrderSummary();
		rh.setStatus(0);
		rh.setMsg("获取数据失败！");
		
		try {
			Map<String, String> queryParameters = new HashMap<String, String>();
			queryParameters.put("mobile", AppHelper.loadUsername(context));
			queryParameters.put("noticeId", String.valueOf(noticeId));
			
			url = "https://app.paygate.example/interData/updateNoticeIsopen.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				rh.setStatus(jo.getInt("status"));
				rh.setMsg(jo.getString("msg"));
			}
		} catch (Exception e) {
		}

		return rh;
	}
	
	/**
	 * Sends the feedback text as suggest.content together with the stored username; the text is
	 * sent as given.
	 */
	public static OrderSummary submitSuggestion(Context context, String suggestion) {
		String url = null;
		
		OrderSummary rh = new OrderSummary();
		rh.setStatus(0);
		rh.setMsg("获取数据失败！");
		
		try {
			Map<String, String> queryParameters = new HashMap<String, String>();
			queryParameters.put("suggest.username", AppHelper.loadUsername(context));
			queryParameters.put("suggest.content", suggestion);
			
			url = "https://app.paygate.example/interData/addSuggest.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				rh.setStatus(jo.getInt("status"));
				rh.setMsg(jo.getString("msg"));
			}
		} catch (Exception e) {
		}

		return rh;
	}
	
	/**
	 * Changes the login password by sending the old and new values; the result follows the
	 * rsp_code convention rather than status.
	 */
	public static OrderSummary modifyLoginPassword(Context context, 
			String password, String newPassword) {
		String url = null;
		
		OrderSummary rh = new OrderSummary();
		rh.setStatus(0);
		rh.setMsg("获取数据失败！");
		
		try {
			Map<String, String> queryParameters = new HashMap<String, String>();
			queryParameters.put("user.username", AppHelper.loadUsername(context));
			queryParameters.put("user.password", password);
			queryParameters.put("user.newPassword", newPassword);
			
			// The cast requires an Activity; called with any other Context it throws, and the
			// catch returns the default failure result.
			queryParameters.put("appKey", AppHelper.getMetaData((Activity)context, "zxb_app_key"));
			queryParameters.put("screatKey", AppHelper.getMetaData((Activity)context, "zxb_screat_key"));
			
			url = "https://app.paygate.example/interData/modifyLoginPwd.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				String rspCode = jo.getString("rsp_code");
				// Status becomes 1 only for "0000"; msg is replaced by rsp_msg whether the change
				// succeeded or not.
				if("0000".equals(rspCode)) {
					rh.setStatus(1);
				}
				rh.setMsg(jo.getString("rsp_msg"));
			}
		} catch (Exception e) {
		}

		return rh;
	}
	
	/**
	 * Same flow as the login-password change, except the old value is sent as user.bankPwd to the
	 * bank-password endpoint.
	 */
	public static OrderSummary modifyBankPassword(Context context, 
			String password, String newPassword) {
		String url = null;
		
		OrderSummary rh = new OrderSummary();
		rh.setStatus(0);
		rh.setMsg("获取数据失败！");
		
		try {
			Map<String, String> queryParameters = new HashMap<String, String>();
			queryParameters.put("user.username", AppHelper.loadUsername(context));
			queryParameters.put("user.bankPwd", password);
			queryParameters.put("user.newPassword", newPassword);
			
			queryParameters.put("appKey", AppHelper.getMetaData((Activity)context, "zxb_app_key"));
			queryParameters.put("screatKey", AppHelper.getMetaData((Activity)context, "zxb_screat_key"));
			
			url = "https://app.paygate.example/interData/modifyBankPwd.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				String rspCode = jo.getString("rsp_code");
				if("0000".equals(rspCode)) {
					rh.setStatus(1);
				}
				rh.setMsg(jo.getString("rsp_msg"));
			}
		} catch (Exception e) {
		}

		return rh;
	}
	
	/**
	 * Asks for the latest version published for the app_mobile string resource.
	 */
	public static OrderSummary checkVersion(Context context) {
		String url = null;
		
		OrderSummary rh = new OrderSummary();
		rh.setStatus(0);
		rh.setMsg("获取数据失败！");
		
		try {
			Map<String, String> queryParameters = new HashMap<String, String>();
			// The client field is always sent as "0".
			queryParameters.put("version.client", "0");
			queryParameters.put("app_mobile", context.getString(R.string.app_mobile));
			
			url = "https://app.paygate.example/interData/checkVersion.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				rh.setStatus(jo.getInt("status"));
				rh.setMsg(jo.getString("msg"));
				if(rh.getStatus() == 1) {
					JSONObject data = jo.getJSONObject("data");
					// On success the summary's fields are reused: value holds the version string
					// and msg is overwritten with the download url, so callers read msg as a link
					// only when status is 1.
					rh.setValue(data.getString("version"));
					rh.setMsg(data.getString("url"));
				}
			}
		} catch (Exception e) {
		}

		return rh;
	}
	
	/**
	 * Reads the company phone number into value and, on success, also into the static
	 * AppHelper.companyPhone so other screens can use it without another request.
	 */
	public static OrderSummary fetchCompany(Context context) {
		String url = null;
		
		OrderSummary rh = new OrderSummary();
		rh.setStatus(0);
		rh.setMsg("获取数据失败！");
		
		try {
			Map<String, String> queryParameters = new HashMap<String, String>();
			queryParameters.put("mobile", AppHelper.loadUsername(context));
			
			url = "https://app.paygate.example/interData/getCompany.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				rh.setStatus(jo.getInt("status"));
				rh.setMsg(jo.getString("msg"));
				if(rh.getStatus() == 1) {
					JSONObject data = jo.getJSONObject("data");
					rh.setValue(data.getString("tel"));
					if(rh.getStatus() == 1) {
						AppHelper.companyPhone = rh.getValue();
					}
				}
			}
		} catch (Exception e) {
		}

		return rh;
	}
	
	/**
	 * Returns the number of unread notices in count.
	 */
	public static OrderSummary countUnreadNotices(Context context) {
		String url = null;
		
		OrderSummary rh = new OrderSummary();
		rh.setStatus(0);
		rh.setMsg("获取数据失败！");
		
		try {
			Map<String, String> queryParameters = new HashMap<String, String>();
			queryParameters.put("mobile", AppHelper.loadUsername(context));
			
			url = "https://app.paygate.example/interData/getUnreadNotice.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				rh.setStatus(jo.getInt("status"));
				rh.setMsg(jo.getString("msg"));
				
				// total is read after status and msg, so if it is missing the exception leaves
				// count at OrderSummary's default while status and msg already hold the server's
				// values.
				rh.setCount(jo.getInt("total"));
			}
		} catch (Exception e) {
		}

		return rh;
	}
	
	/**
	 * Fetches one page of 15 transactions between the two date strings, plus the sum and count for
	 * the whole query.
	 */
	public static OrderSummary loadTransactions(Context context, int start, 
			String queryStartDate, String queryEndDate) {
		String url = null;
		
		OrderSummary os = new OrderSummary();
		os.setStatus(0);
		os.setMsg("获取数据失败！");
		
		try {
			Map<String, String> queryParameters = new HashMap<String, String>();
			queryParameters.put("mobile", AppHelper.loadUsername(context));
			queryParameters.put("start", String.valueOf(start));
			queryParameters.put("limit", "15");
			// The dates are forwarded unchanged, so the caller must already format them the way
			// the server expects.
			queryParameters.put("startTime", queryStartDate);
			queryParameters.put("endTime", queryEndDate);
			
			queryParameters.put("appKey", AppHelper.getMetaData((Activity)context, "zxb_app_key"));
			queryParameters.put("screatKey", AppHelper.getMetaData((Activity)context, "zxb_screat_key"));
			
			url = "https://app.paygate.example/interData/getTransData.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				os.setStatus(jo.getInt("status"));
				os.setMsg(jo.getString("msg"));
				
				// The server total is a double narrowed to float, so large amounts can lose their
				// last digits.
				os.setTotalAmount((float)jo.getDouble("total"));
				// all is the number of matching rows overall, not the size of this page, so a
				// caller can tell when paging is finished.
				os.setCount(jo.getInt("all"));
				
				JSONArray ja = new JSONArray(jo.getString("data"));
				for (int i = 0; i < ja.length(); i++) {
					JSONObject j = ja.getJSONObject(i);
					
					PaymentOrder wi = new PaymentOrder();
					wi.setCreateTime(j.getString("addtime"));
					wi.setCommodityName(j.getString("commodityname"));
					wi.setOrderId(j.getString("orderid"));
					wi.setPrice(j.getString("price"));
					wi.setStatus(j.getInt("status"));
					
					os.addItem(wi);
				}
			}
		} catch (Exception e) {
			// Unlike most methods here, this catch prints the stack trace; the partly filled
			// result is still returned.
			e.printStackTrace();
		}

		return os;
	}
	
	/**
	 * Fetches one page of 15 settlement records, mapping each row into a BankCard holding status,
	 * creation date and amount.
	 */
	public static OrderSummary loadSettles(Context context, int start) {
		String url = null;
		
		OrderSummary os = new OrderSummary();
		os.setStatus(0);
		os.setMsg("获取数据失败！");
		
		try {
			Map<String, String> queryParameters = new HashMap<String, String>();
			queryParameters.put("mobile", AppHelper.loadUsername(context));
			queryParameters.put("start", String.valueOf(start));
			queryParameters.put("limit", "15");
			
			queryParameters.put("appKey", AppHelper.getMetaData((Activity)context, "zxb_app_key"));
			queryParameters.put("screatKey", AppHelper.getMetaData((Activity)context, "zxb_screat_key"));
			
			url = "https://app.paygate.example/interData/getTixian.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				String rspCode = jo.getString("rsp_code");
				String rspMsg = jo.getString("rsp_msg");
				
				// Status follows rsp_code, yet the settles array below is parsed whatever the code
				// was.
				if("0000".equals(rspCode)) {
					os.setStatus(1);
				}
				os.setMsg(rspMsg);
				
				// A reply without settles throws here, after status and msg are set, so the caller
				// sees the server's status with no items.
				JSONArray ja = new JSONArray(jo.getString("settles"));
				for (int i = 0; i < ja.length(); i++) {
					JSONObject j = ja.getJSONObject(i);
					
					BankCard wi = new BankCard();
					wi.setStatus(j.getString("settle_status"));
					wi.setCreateDate(j.getString("create_date"));
					
					wi.setAmount(j.getString("settle_amount"));
					
					// Keeps at most 19 characters of the date; a 23-character value loses its last
					// 4, while a shorter one is kept whole.
					if(wi.getCreateDate().length() > 19 ) {
						wi.setCreateDate(wi.getCreateDate().substring(0, 19));
					}
					
					os.addItem(wi);
				}
				// count is the number of rows in this page, not a server-wide total as in
				// loadTransactions.
				os.setCount(ja.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return os;
	}
	
	/**
	 * Returns the usable balance exactly as the server sent it, or an empty string if the request,
	 * the reply or parsing fails.
	 */
	public static String getUsableBalance(Context context) {
		String usable_balance = "";
		String url = null;

		try {
			Map<String, String> queryParameters = new HashMap<String, String>();
			queryParameters.put("mobile", AppHelper.loadUsername(context));
			
			queryParameters.put("appKey", AppHelper.getMetaData((Activity)context, "zxb_app_key"));
			queryParameters.put("screatKey", AppHelper.getMetaData((Activity)context, "zxb_screat_key"));
			
			url = "https://app.paygate.example/interData/getTixianMoney.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				usable_balance = jo.getString("usable_balance");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return usable_balance;
	}
	
	/**
	 * Loads the user's profile and returns it with the ID number and card number partly hidden, or
	 * null on any failure.
	 */
	public static SettlementDetail getUserInfo(Context context) {
		SettlementDetail info = null;
		
		String url = null;
		try {
			Map<String, String> queryParameters = new HashMap<String, String>();
			queryParameters.put("mobile", AppHelper.loadUsername(context));
			
			queryParameters.put("appKey", AppHelper.getMetaData((Activity)context, "zxb_app_key"));
			queryParameters.put("screatKey", AppHelper.getMetaData((Activity)context, "zxb_screat_key"));
			
			url = "https://app.paygate.example/interData/getUserInfo.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				// The object is created before any key is read, so a missing key throws and the
				// catch resets the result to null instead of returning a half-filled profile.
				info = new SettlementDetail();
				info.setDeviceId(jo.getString("terminal_id"));
				info.setIdNumber(jo.getString("cred_no"));
				info.setRealName(jo.getString("real_name"));
				info.setPhone(jo.getString("mobile"));
				
				info.setBankName(jo.getString("bank_name"));
				info.setBankNo(jo.getString("card_no"));
				
				// mask the middle digits of the ID number and the card number
				String start = info.getIdNumber().substring(0, 4);
				// Keeps indices 0 to 3 and 10 to the end; an 18-character ID gives 4 + XXXXXX + 8
				// characters, so the length stays 18, while a value shorter than 10 characters
				// throws and the method returns null.
				String end = info.getIdNumber().substring(10, info.getIdNumber().length());
				info.setIdNumber(start + "XXXXXX" + end);
				
				// For a 16-digit card this keeps the first 4 and last 6 digits around the six X's,
				// which is 16 characters again.
				start = info.getBankNo().substring(0, 4);
				end = info.getBankNo().substring(10, info.getBankNo().length());
				info.setBankNo(start + "XXXXXX" + end);
			}
		} catch (Exception e) {
			info = null;
		}

		return info;
	}
	
	/**
	 * Uploads one completed payment order, copying each PaymentOrder field to a trans.* parameter
	 * under the stored username.
	 */
	public static OrderSummary addTransaction(Context context, PaymentOrder po) {
		String url = null;
		
		OrderSummary os = new OrderSummary();
		os.setStatus(0);
		// The default message here differs from the other methods, so a caller can tell a failed
		// upload from a failed fetch.
		os.setMsg("提交数据失败！");
		
		try {
			Map<String, String> queryParameters = new HashMap<String, String>();
			queryParameters.put("trans.mobile", AppHelper.loadUsername(context));
			queryParameters.put("trans.orderid", po.getOrderId());
			queryParameters.put("trans.price", po.getPrice());
			queryParameters.put("trans.phone", po.getPhone());
			queryParameters.put("trans.merchant_name", po.getMerchantName());
			queryParameters.put("trans.merchant_id", po.getMerchantId());
			queryParameters.put("trans.commodityname", po.getCommodityName());
			queryParameters.put("trans.card_no", po.getCardNo());
			queryParameters.put("trans.card_type", po.getCardType());
			queryParameters.put("trans.terminal_id", po.getTerminalId());
			queryParameters.put("trans.order_time", po.getCreateTime());
			// status is an int in PaymentOrder and is sent as its decimal string.
			queryParameters.put("trans.status", String.valueOf(po.getStatus()));
			
			url = "https://app.paygate.example/interData/addTrans.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				os.setStatus(jo.getInt("status"));
				os.setMsg(jo.getString("msg"));
			}
		} catch (Exception e) {
		}

		return os;
	}
	
	/**
	 * Submits a full registration, including three photos referred to by file name in the image
	 * cache; it also writes the photo digests back onto the given userInfo.
	 */
	public static OrderSummary registerUser(Context context, SettlementDetail userInfo) {
		String url = null;
		
		OrderSummary os = new OrderSummary();
		os.setStatus(0);
		os.setMsg("获取数据失败！");
		
		try {
			// The photo names are relative to AppHelper.imageCacheDir and are combined with it
			// below.
			String path01 = SystemUtil.NullToString(userInfo.getPhoto1());
			String path02 = SystemUtil.NullToString(userInfo.getPhoto2());
			String path03 = SystemUtil.NullToString(userInfo.getPhoto3());
			
			File file01 = new File(AppHelper.imageCacheDir, path01);
			File file02 = new File(AppHelper.imageCacheDir, path02);
			File file03 = new File(AppHelper.imageCacheDir, path03);
			
			// The digests must be stored on userInfo before the parameter map is built, because
			// the map reads them back through getPhotoNDigest.
			userInfo.setPhoto1Digest(AppHelper.readFileDigest(file01));
			userInfo.setPhoto2Digest(AppHelper.readFileDigest(file02));
			userInfo.setPhoto3Digest(AppHelper.readFileDigest(file03));
			
			Map<String, String> queryParameters = new HashMap<String, String>();
			
			queryParameters.put("appKey", AppHelper.getMetaData((Activity)context, "zxb_app_key"));
			queryParameters.put("screatKey", AppHelper.getMetaData((Activity)context, "zxb_screat_key"));
			
			// The username is the phone number from the form, not the stored username, since no
			// account exists yet.
			queryParameters.put("user.username", userInfo.getPhone());
			queryParameters.put("user.password", userInfo.getPassword());
			queryParameters.put("user.phonetype", FaceUtil.getModel());
			queryParameters.put("user.deviceid", FaceUtil.getLocaldeviceId(context));
			
			queryParameters.put("user.realname", userInfo.getRealName());
			queryParameters.put("user.shenfenno", userInfo.getIdNumber());
			queryParameters.put("user.province", userInfo.getProvinceCode());
			queryParameters.put("user.city", userInfo.getCityCode());
			queryParameters.put("user.area", userInfo.getDistrictCode());
			queryParameters.put("user.facilityid", userInfo.getDeviceId());
			// The facility name is a fixed string, not a value from userInfo.
			queryParameters.put("user.facilityname", "示例终端");
			queryParameters.put("user.address", userInfo.getAddress());
			
			queryParameters.put("user.bankKaiID", String.valueOf(userInfo.getBankId()));
			queryParameters.put("user.bankKai", userInfo.getBankName());
			queryParameters.put("user.bankNo", userInfo.getBankNo());
			queryParameters.put("user.bankPwd", userInfo.getBankPassword());
			queryParameters.put("user.shenfenZheng", userInfo.getPhoto1Digest());
			queryParameters.put("user.shenfenFan", userInfo.getPhoto2Digest());
			queryParameters.put("user.shenfenRen", userInfo.getPhoto3Digest());
			
			url = "https://app.paygate.example/interData/register.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				String rspCode = jo.getString("rsp_code");
				// On success only the status changes and msg keeps its default text; the server
				// message replaces it only on failure, so callers must check status rather than
				// msg.
				if("0000".equals(rspCode)) {
					os.setStatus(1);
				} else {
					os.setMsg(jo.getString("rsp_msg"));
				}
			}
		} catch (Exception e) {
		}

		return os;
	}
	
	/**
	 * Checks whether a mobile number already has an account; the caller passes the number because
	 * nothing is stored yet.
	 */
	public static OrderSummary checkRegistered(Context context, String mobile) {
		String url = null;
		
		OrderSummary rh = new OrderSummary();
		rh.setStatus(0);
		rh.setMsg("获取数据失败！");
		
		try {
			Map<String, String> queryParameters = new HashMap<String, String>();
			queryParameters.put("user.username", mobile);
			queryParameters.put("app_mobile", context.getString(R.string.app_mobile));
			
			url = "https://app.paygate.example/interData/isRegister.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				rh.setStatus(jo.getInt("status"));
				rh.setMsg(jo.getString("msg"));
				if(rh.getStatus() == 1) {
					// On status 1 the reply's code field is returned in value.
					rh.setValue(jo.getString("code"));
				}
			}
		} catch (Exception e) {
		}

		return rh;
	}
	
	/**
	 * Logs in with the given credentials, not the stored username, and reports success as status 1
	 * only when rsp_code is "0000"; msg always takes rsp_msg.
	 */
	public static OrderSummary login(Context context, String mobile, String password) {
		String url = null;
		
		OrderSummary rh = new OrderSummary();
		rh.setStatus(0);
		rh.setMsg("获取数据失败！");
		
		try {
			Map<String, String> queryParameters = new HashMap<String, String>();
			queryParameters.put("user.username", mobile);
			queryParameters.put("user.password", password);
			
			queryParameters.put("appKey", AppHelper.getMetaData((Activity)context, "zxb_app_key"));
			queryParameters.put("screatKey", AppHelper.getMetaData((Activity)context, "zxb_screat_key"));
			
			url = "https://app.paygate.example/interData/login.action";
			String serverRes = ConnUtil.getServerContentToPost(url, queryParameters, "utf-8");
			
			serverRes = SystemUtil.NullToString(serverRes);
			if(!serverRes.equals("")) {
				JSONObject jo = new JSONObject(serverRes.toString());
				
				String rspCode = jo.getString("rsp_code");
				if("0000".equals(rspCode)) {
					rh.setStatus(1);
				}
				rh.setMsg(jo.getString("rsp_msg"));
			}
		} catch (Exception e) {
		}

		return rh;
	}
	
}
