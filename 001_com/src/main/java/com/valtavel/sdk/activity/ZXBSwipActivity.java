/*
 * Runs one card-swipe payment or balance query against a plugged-in card reader, driving the
 * screen, the reader and the network from one place. onCreate reads the order and, if a reader is
 * plugged in, starts a thread that signs in to the reader; a successful sign-in posts REGIST,
 * which sends a register-and-order or register request. Each server reply reaches handleData,
 * which starts a RequestSwipThread to send the decode command and read the card. The swipe
 * callback starts an AfterSwipThread that registers again, and the keypad's OK key encrypts the
 * PIN on an EncryptPassThread that submits the payment or query. Worker threads never touch views;
 * they post codes to `handler`, which updates the animation, tips and keypad on the main thread,
 * and shared state sits in fields and in the ZXBCard and ZXBDevice singletons.
 */
package com.valtavel.sdk.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Zenmeza.Swipecard.CSwiper.IOnGetISwiperResultInterface;
import com.Zenmeza.Swipecard.CSwiper.IOnGetIswiperAccountInfoInterface;
import com.Zenmeza.Swipecard.CSwiper.ISwiperListener;
import com.Zenmeza.Swipecard.CSwiper.ManageDevice;
import com.valtavel.sdk.bean.ZXBCard;
import com.valtavel.sdk.bean.ZXBContextHolder;
import com.valtavel.sdk.bean.ZXBDevice;
import com.valtavel.sdk.bean.ZXBJSONPay;
import com.valtavel.sdk.bean.ZXBJSONQuery;
import com.valtavel.sdk.bean.ZXBJSONRegist;
import com.valtavel.sdk.bean.ZXBJSONRegistOrder;
import com.valtavel.sdk.bean.ZXBOrder;
import com.valtavel.sdk.constants.ZXBConstants;
import com.valtavel.sdk.listeners.OnGetDataFromNetListener;
import com.valtavel.sdk.listeners.ZXBOnTopBarClickListener;
import com.valtavel.sdk.utils.ZXB3DesUtil;
import com.valtavel.sdk.utils.ZXBActivityManager;
import com.valtavel.sdk.utils.ZXBAsyncTask;
import com.valtavel.sdk.utils.ZXBHandler;
import com.valtavel.sdk.utils.ZXBLogUtils;
import com.valtavel.sdk.utils.ZXBMetadataUtil;
import com.valtavel.sdk.utils.ZXBRequestUtil;
import com.valtavel.sdk.utils.ZXBResourceUtil;
import com.valtavel.sdk.utils.ZXBSharedPreferencesUtil;
import com.valtavel.sdk.utils.ZXBUtils;
import com.valtavel.sdk.views.ZXBSwipCardAnim;
import com.valtavel.sdk.views.ZXBTopBar;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷卡界面
 * 
 */
public class ZXBSwipActivity extends ZXBBaseActivity implements OnGetDataFromNetListener {

	/**
	 * Message codes for `handler`; ERROR through ANIM_PASS set the animation and tip text, and
	 * REGIST starts a network request.
	 */
	private static final int ERROR = 0;
	private static final int ANIM_TYPE = 1;
	private static final int ANIM_REGIST = 2;
	private static final int ANIM_PLUGED = 3;
	private static final int ANIM_SWIP = 4;
	private static final int ANIM_PASS = 5;
	private static final int ENCRYPT_FINISH = 241;
	private static final int REGIST = 242;
	private static final int PAYING = 243;
	/**
	 * Request ids that tie each ZXBHandler to a branch of handleData.
	 */
	private static final int REQUEST_ID_REGIST_AND_ORDER = 61441;
	private static final int REQUEST_ID_REGIST = 61442;
	private static final int REQUEST_ID_PAY = 61443;
	private static final int REQUEST_ID_BALANCE_QUERY = 61444;

	/**
	 * Order passed in the intent under "ZXBOrder"; it supplies amount, order number and mobile for
	 * requests and results.
	 */
	private ZXBOrder zxbOrder;
	/**
	 * Progress dialog created on the first OK press and reused; it is dismissed by handleData,
	 * fail and the ERROR message.
	 */
	private ProgressDialog dialog;
	/**
	 * One network handler per request kind, so each reply comes back to handleData with its own
	 * request id.
	 */
	private ZXBHandler registAndOrderHandler;
	private ZXBHandler registHandler;
	private ZXBHandler balanceQryHandler;
	private ZXBHandler payHandler;

	private ZXBTopBar zxbTopBar;

	/**
	 * Keypad keys by action index: 0 to 8 type digits 1 to 9, 9 deletes, 10 types 0 and 11
	 * confirms.
	 */
	private ImageView[] mKeys = new ImageView[12];

	ZXBSwipCardAnim zxbSwipCardAnim;

	private TextView mMoneyTextView;
	private TextView mQueryTextView;
	TextView mTipsTextView;
	TextView mPassTextView;

	/**
	 * Image ids per key index: the `_d` set is shown while the keypad is locked, the `_f` set
	 * while it accepts input.
	 */
	private int[] imageIds_d = new int[12];
	private int[] imageIds_f = new int[12];

	ManageDevice device;

	/**
	 * Buffers that getSignInfo fills in place; startToPluged first fills `random`, and regist and
	 * registAndOrder send deviceId, random and checkCode as hex.
	 */
	byte[] random = new byte[9];
	int[] adc = new int[2];
	String[] deviceType = new String[1];
	byte[] deviceId = new byte[7];
	byte[] checkCode = new byte[16];
	byte[] factor = new byte[8];
	boolean animType = true;// 动画类型 true=I型 false=S型

	boolean isQuery;// 是否为余额查询标识 true=余额查询 false=支付
	/**
	 * Set once in initDevice from the reader; when it is false the sign-in thread is not started.
	 */
	boolean isPluged = false;

	/**
	 * Stay null until initLocation finds a last known fix; registAndOrder then sends the text
	 * "null|null".
	 */
	private String longitude = null;
	private String latitude = null;

	/**
	 * PIN digits typed so far, at most six; ANIM_TYPE and ANIM_PLUGED clear it.
	 */
	StringBuffer realPass = new StringBuffer("");
	/**
	 * Becomes true after the first successful register-and-order reply, so later REGIST messages
	 * only register and do not create a second order.
	 */
	boolean hasOrdered = false;

	ZXBCard zxbCard;
	private ZXBDevice zxbDevice;

	/**
	 * Swipe thread restarted on each successful register reply and stopped in onDestroy;
	 * afterSwipThread holds either an AfterSwipThread or an EncryptPassThread.
	 */
	private RequestSwipThread swipThread;
	private Thread afterSwipThread;

	/**
	 * Reader callbacks; only the card-number and card-data callbacks change state, the others only
	 * log.
	 */
	private ISwiperListener iSwiperListener = new ISwiperListener() {

		@Override
		public void onSignInfo(int arg0, byte[] arg1, int[] arg2, byte[] arg3, String[] arg4, byte[] arg5) {
			ZXBLogUtils.log("---------onSignInfo------->" + arg0);
			ZXBLogUtils.log("---------onSignInfo------->" + ZXBUtils.bytes2Hex(arg1));
			ZXBLogUtils.log("---------onSignInfo------->" + Arrays.asList(arg2));
			ZXBLogUtils.log("---------onSignInfo------->" + ZXBUtils.bytes2Hex(arg3));
			ZXBLogUtils.log("---------onSignInfo------->" + Arrays.asList(arg4));
			ZXBLogUtils.log("---------onSignInfo------->" + ZXBUtils.bytes2Hex(arg5));
		}

		@Override
		public void onReceiveDataCallback_ERROR() {
			ZXBLogUtils.log("---------onReceiveDataCallback_ERROR");
		}

		@Override
		public void onReceiveDataCallback_BLOCK_FINISHED(byte[] ff55data) {
			ZXBLogUtils.log("---------onReceiveDataCallback_BLOCK_FINISHED------->" + ZXBUtils.bytes2Hex(ff55data));
		}

		@Override
		public void onReceiveDataCallback(byte[] arg0, int arg1, int arg2) {
			ZXBLogUtils.log("---------onReceiveDataCallback------->" + ZXBUtils.bytes2Hex(arg0, arg1, arg2));
		}

		@Override
		public void onReceiveCardNumberCallback(byte[] cardnumber) {
			ZXBLogUtils.log("---------刷卡之后------->");
			// Stores the card number as hex in the shared ZXBCard, leaving the previous number
			// when the reader passes null.
			zxbCard = ZXBCard.getInstence();
			if (cardnumber != null) {
				zxbCard.setCardNo(ZXBUtils.bytes2Hex(cardnumber));
			}

		}

		@Override
		public void onReceiveCardDataResultCallback(int arg0, byte[] arg1, byte[] arg2, char[] arg3, Boolean arg4) {
			ZXBLogUtils.log("---------onReceiveCardDataResultCallback------->" + arg0);
			// Track data whose hex form is under 30 characters is treated as a bad read: ERROR
			// asks for a new swipe and no register thread starts.
			if (arg1 != null) {
				String lentext = ZXBUtils.bytes2Hex(arg1)+"";
				if (lentext.length()<30) {
					handler.sendEmptyMessage(ERROR);
					return;
				}
			}
			ZXBLogUtils.log("---------onReceiveCardDataResultCallback------->" + Arrays.asList(arg3));
			ZXBLogUtils.log("---------刷卡之后------->");
			zxbCard = ZXBCard.getInstence();
			if (arg1 != null) {
				// Track info is the hex of both arrays joined; the magnetic part drops its first 6
				// characters, and the expiry is characters 9 to 12 of that part, e.g. a magnetic
				// part of "1234567890123..." gives "0123".
				zxbCard.setCardTrackInfo(ZXBUtils.bytes2Hex(arg1) + ZXBUtils.bytes2Hex(arg2));
				zxbCard.setCardMagnet(zxbCard.getCardTrackInfo().substring(6));
				zxbCard.setExpDate(zxbCard.getCardMagnet().substring(9, 13));
			}

			// Interrupting the previous thread does not wait for it; the new AfterSwipThread
			// starts at once and posts REGIST again.
			if (afterSwipThread != null && afterSwipThread.isAlive()) {
				afterSwipThread.interrupt();
				afterSwipThread = null;
			}
			afterSwipThread = new AfterSwipThread();
			afterSwipThread.start();
		}
	};

	/**
	 * Replaced in initDevice before it is ever started, so sign-in runs on the thread created
	 * there.
	 */
	Thread startToPlugedThread = new Thread(new Runnable() {

		@Override
		public void run() {
			startToPluged();
		}
	});

	private Vibrator vibrator;
	private static final int VIBRATOR_TIME = 100;

	/**
	 * Bound to the thread that builds the activity, so view updates posted from worker threads run
	 * on the main thread.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ERROR:
				// Drops any queued REGIST so a failed read does not also register; setting reSwip
				// makes RequestSwipThread leave its card loop.
				handler.removeMessages(REGIST);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ZXBUtils.show(ZXBSwipActivity.this, "请重新刷卡");
				zxbSwipCardAnim.startAnim(ANIM_TYPE);
				zxbDevice.setReSwip(true);
				break;

			case ANIM_TYPE:
				zxbSwipCardAnim.setAnimOrReSwip(true);
				mTipsTextView.setText("请插入刷卡器");
				mPassTextView.setText("");
				// Clearing the typed PIN here means a new swipe always starts with an empty entry.
				realPass.delete(0, realPass.toString().length());
				break;
			case ANIM_REGIST:
				zxbSwipCardAnim.setAnimOrReSwip(true);
				mTipsTextView.setText("请稍候...");
				break;
			case ANIM_PLUGED:
				zxbSwipCardAnim.setAnimOrReSwip(true);
				mTipsTextView.setText("请插入刷卡器");
				realPass.delete(0, realPass.toString().length());
				mPassTextView.setText("");
				break;
			case ANIM_SWIP:
				zxbSwipCardAnim.setAnimSwip();
				mTipsTextView.setText("请刷卡");
				break;
			case ANIM_PASS:
				zxbSwipCardAnim.stopAnim();
				mTipsTextView.setText("请输入密码");
				// 开放密码键盘
				setKeyAction(true);
				break;
			case REGIST:
				// First REGIST sends register-and-order; once a reply has set hasOrdered, only the
				// register request is sent.
				if (hasOrdered) {
					regist();
				} else {
					registAndOrder();
				}
				break;
			// PAYING and ENCRYPT_FINISH take no action here.
			case PAYING:
				break;
			case ENCRYPT_FINISH:
				break;
			}
		}

	};

	/**
	 *
	 * <b>功能描述：</B>将密码格式化。 </br>
	 */
	private String formatPassStr(String pass) {
		// Builds a two-digit length, the PIN and F padding up to 30 PIN characters, e.g. "123456"
		// gives "06123456" followed by 24 F characters, 32 in all.
		StringBuffer realPassSBuffer = new StringBuffer("");
		int passLen = pass.length();
		// Lengths of 10 and above are written as they are, shorter ones get a leading 0.
		if (passLen >= 10) {
			realPassSBuffer.append(passLen);
		} else {
			realPassSBuffer.append("0").append(passLen);
		}
		realPassSBuffer.append(pass);
		for (int i = 0; i < 30 - passLen; i++) {
			realPassSBuffer.append("F");
		}

		return realPassSBuffer.toString();
	}

	/**
	 * <b>功能描述：</B>初始化设备 </br>
	 */
	private void initDevice() {
		// Opens the reader and attaches the listener before checking the plug, so callbacks are in
		// place when sign-in runs.
		device = ManageDevice.getInstance(this);
		device.open();
		device.setListener(iSwiperListener);
		isPluged = device.isPluged();
		ZXBLogUtils.log("isPluged--->" + isPluged);
		if (isPluged) {
			// A sign-in thread still running is interrupted and dropped; a new thread is created
			// either way.
			if (startToPlugedThread != null) {
				if (startToPlugedThread.isAlive()) {
					startToPlugedThread.interrupt();
					startToPlugedThread = null;
				}
			}
			startToPlugedThread = new Thread(new Runnable() {

				@Override
				public void run() {
					startToPluged();
				}
			});
			startToPlugedThread.start();
			// Shows "please wait" while sign-in runs on its own thread.
			handler.sendEmptyMessage(ANIM_REGIST);
		}
	}

	/**
	 * <b>功能描述：</B>初始化数据
	 * 
	 * void
	 * 
	 */
	private void initIntentData() {
		// With no "ZXBOrder" extra, zxbOrder stays null and isQuery stays false.
		Intent intent = getIntent();
		if (intent != null && intent.getSerializableExtra("ZXBOrder") != null) {
			zxbOrder = (ZXBOrder) intent.getSerializableExtra("ZXBOrder");
		}
		if (zxbOrder != null) {
			// A balance query is chosen only when the order's request type equals the
			// balance-query constant; any other type is a payment.
			isQuery = zxbOrder.getRequestType().equals(ZXBConstants.REQUEST_TYPE_BANLENCE_QUERY);
		}
	}

	/**
	 * <b>功能描述：</B>获取地理位置信息 </br>
	 * 
	 * void
	 */
	final void initLocation() {
		// Uses the best enabled provider for fine accuracy, low power and no cost, and reads only
		// its last known fix without asking for a new one.
		LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		// 查找到服务信息
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(false);
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗
		String provider = lm.getBestProvider(criteria, true);
		// With no enabled provider or no known fix, longitude and latitude keep their old values.
		if (provider != null) {
			Location location = lm.getLastKnownLocation(provider);
			if (location != null) {
				longitude = String.valueOf(location.getLongitude());
				latitude = String.valueOf(location.getLatitude());
			}
		}
	}

	/**
	 * <b>功能描述：</B>初始化其他对象 </br>
	 * void
	 */
	private void initOthers() {
		// Takes the shared device and card objects, so data from the reader callbacks is visible
		// to the request builders.
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		zxbDevice = ZXBDevice.getInstence();
		// A re-swipe left from an earlier screen does not stop this screen's first swipe.
		zxbDevice.setReSwip(false);
		zxbCard = ZXBCard.getInstence();
		animType = ZXBSharedPreferencesUtil.getIntence(ZXBSwipActivity.this).getPreferences("ZXBDeviceType", "ZXBDeviceType_I")
				.equalsIgnoreCase("ZXBDeviceType_I");
	}

	/**
	 * <b>功能描述：</B>从资源文件中获取图片资源 </br>
	 * void
	 */
	private void initResourse() {
		// Index order must match mKeys and keyAction: 9 is the back key and 10 the zero key.
		imageIds_d[0] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_one_d");
		imageIds_d[1] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_two_d");
		imageIds_d[2] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_three_d");
		imageIds_d[3] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_four_d");
		imageIds_d[4] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_five_d");
		imageIds_d[5] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_six_d");
		imageIds_d[6] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_seven_d");
		imageIds_d[7] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_eight_d");
		imageIds_d[8] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_nine_d");
		imageIds_d[9] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_back_d");
		imageIds_d[10] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_zero_d");
		imageIds_d[11] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_ok_d");

		imageIds_f[0] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_one_f");
		imageIds_f[1] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_two_f");
		imageIds_f[2] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_three_f");
		imageIds_f[3] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_four_f");
		imageIds_f[4] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_five_f");
		imageIds_f[5] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_six_f");
		imageIds_f[6] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_seven_f");
		imageIds_f[7] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_eight_f");
		imageIds_f[8] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_nine_f");
		imageIds_f[9] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_back_f");
		imageIds_f[10] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_zero_f");
		imageIds_f[11] = ZXBResourceUtil.getDrawableId(ZXBSwipActivity.this, "zxb_ok_f");
	}

	/**
	 * <b>功能描述：</B>初始化界面 </br>
	 * void
	 */
	private void initViews() {
		// 初始化通用导航栏
		zxbTopBar = (ZXBTopBar)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_topbar"));
		// The back label leaves this screen with a left-in/right-out transition.
		zxbTopBar.setLeftText("返回", new ZXBOnTopBarClickListener() {
			@Override
			public void onClick() {
				overridePendingTransition(ZXBResourceUtil.getAnimId(ZXBSwipActivity.this, "activity_left_in"),
						ZXBResourceUtil.getAnimId(ZXBSwipActivity.this, "activity_right_out"));
				finish();
			}
		});
		zxbTopBar.setText(isQuery ? "余额查询" : "刷卡支付");
		//初始化金额
		mMoneyTextView = (TextView)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_money"));
		mMoneyTextView.setVisibility(isQuery ? View.GONE : View.VISIBLE);//余额查询隐藏支付金额
		// Balance queries hide the amount; payments show it with a yuan sign.
		mMoneyTextView.setText(isQuery ? "" : "￥" + zxbOrder.getOrdAmt());
		//初始化查询
		mQueryTextView = (TextView)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_tip"));
		mQueryTextView.setVisibility(isQuery ? View.VISIBLE : View.GONE);//余额查询显示查询提示
		//刷卡动的动画
		zxbSwipCardAnim = (ZXBSwipCardAnim)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_anim"));
		// Starts in the "insert reader" state until sign-in posts another state.
		zxbSwipCardAnim.initViews(true, false);
		zxbSwipCardAnim.startAnim(ANIM_TYPE);
		//初始化数字提示
		mTipsTextView = (TextView)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_number"));
		//初始化密码
		mPassTextView = (TextView)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_pass"));
		//初始化数字键
		mKeys[0] = (ImageView)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_key_01"));
		mKeys[1] = (ImageView)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_key_02"));
		mKeys[2] = (ImageView)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_key_03"));
		mKeys[3] = (ImageView)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_key_04"));
		mKeys[4] = (ImageView)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_key_05"));
		mKeys[5] = (ImageView)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_key_06"));
		mKeys[6] = (ImageView)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_key_07"));
		mKeys[7] = (ImageView)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_key_08"));
		mKeys[8] = (ImageView)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_key_09"));
		// Index 10 is taken from view key_10 and index 9 from key_11, so the zero images and digit
		// go to key_10 and the back images and delete go to key_11.
		mKeys[10] = (ImageView)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_key_10"));
		mKeys[9] = (ImageView)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_key_11"));
		mKeys[11] = (ImageView)findViewById(ZXBResourceUtil.getId(ZXBSwipActivity.this, "zxb_swip_key_12"));
	}

	/**
	 * <b>功能描述：</B>处理各个数字键的基本动作</br>
	 * 
	 * void
	 * 
	 */
	final void keyAction(int id) {
		// Handles one key by index: digits are added only while fewer than six are typed, and each
		// accepted key vibrates for VIBRATOR_TIME ms.
		int realPassLen = realPass.toString().length();
		switch (id) {
		case 9:
			// 删除
			if (realPassLen - 1 >= 0) {
				vibrator.vibrate(VIBRATOR_TIME);
				realPass.deleteCharAt(realPass.toString().length() - 1);
			}
			mPassTextView.setText(realPass.toString());
			break;
		case 10:
			// 0
			if (realPass.toString().length() < 6) {
				vibrator.vibrate(VIBRATOR_TIME);
				realPass.append(0);
			}
			mPassTextView.setText(realPass.toString());
			break;
		case 11:
			// OK
			if (realPass.length() != 6) {
				ZXBUtils.show(ZXBSwipActivity.this, "请输入六位正确密码,若为无密卡，请输入六个0");
				break;
			}
			// The magnetic data set by the swipe callback must exist; without it OK only shows a
			// message and no request is sent.
			if (zxbCard.getCardMagnet() != null) {
				String realPasswd = formatPassStr(realPass.toString());
				if (afterSwipThread != null && afterSwipThread.isAlive()) {
					afterSwipThread.interrupt();
					afterSwipThread = null;
				}
				afterSwipThread = new EncryptPassThread(realPasswd);
				afterSwipThread.start();
			} else {
				ZXBUtils.show(ZXBSwipActivity.this, "获取卡信息失败");
				break;
			}
			// The dialog is built once, cannot be cancelled and its text says querying or paying
			// to match isQuery.
			if (dialog == null) {
				dialog = new ProgressDialog(ZXBSwipActivity.this, ZXBResourceUtil.getStyleId(ZXBSwipActivity.this, "zxb_dialog_style"));
				dialog.setMessage("正在" + (isQuery ? "查询" : "支付") + "，请稍等");
				dialog.setCancelable(false);
			}
			handler.sendEmptyMessage(PAYING);
			// Not shown while the activity is finishing, since a dialog cannot be shown once the
			// window is gone.
			if (!isFinishing() && dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
			break;
		default:
			// 1-9
			if (realPass.toString().length() < 6) {
				vibrator.vibrate(VIBRATOR_TIME);
				// Key index plus one is the digit, e.g. index 4 adds 5.
				realPass.append(id + 1);
			}
			mPassTextView.setText(realPass.toString());
			break;
		}
	}

	/**
	 * <b>功能描述：</B>进行支付的请求</br>
	 * 
	 * void
	 * 
	 */
	final void payCommit() {
		ZXBLogUtils.log("要支付了~~~");
		// Parameters come from the shared device and card, so the card PIN and check code set by
		// EncryptPassThread must be in place first.
		List paramsList = ZXBRequestUtil.getOrderPayParams(ZXBSwipActivity.this, zxbDevice, zxbCard, zxbOrder);
		new ZXBAsyncTask(payHandler, paramsList, ZXBConstants.NET_REQUEST_METHOD_GET, ZXBConstants.NET_REQUEST_OUTTIME).execute(new String[]{"https://pos-gateway.example/mr_pos/gateway.rest"});
	}

	/**
	 * <b>功能描述：</B>进行余额查询请求</br>
	 * 
	 * void
	 * 
	 */
	final void queryCommit() {
		// Same flow as payCommit but the reply goes to balanceQryHandler and returns with
		// REQUEST_ID_BALANCE_QUERY.
		List paramsList = ZXBRequestUtil.getBalanceQryParams(ZXBSwipActivity.this, zxbDevice, zxbCard, zxbOrder);
		new ZXBAsyncTask(balanceQryHandler, paramsList, ZXBConstants.NET_REQUEST_METHOD_GET, ZXBConstants.NET_REQUEST_OUTTIME).execute(new String[]{"https://pos-gateway.example/mr_pos/gateway.rest"});
	}

	/**
	 * <b>功能描述：</B>注册</br>
	 * 
	 * void
	 * 
	 */
	final void regist() {
		// Sends the device id and random joined as hex with the check code, all filled by
		// getSignInfo in startToPluged.
		List paramsList = ZXBRequestUtil.getRegistParams(ZXBSwipActivity.this,
				ZXBUtils.bytes2Hex(deviceId) + ZXBUtils.bytes2Hex(random), ZXBUtils.bytes2Hex(checkCode));
		new ZXBAsyncTask(registHandler, paramsList, ZXBConstants.NET_REQUEST_METHOD_GET, ZXBConstants.NET_REQUEST_OUTTIME).execute(new String[]{"https://pos-gateway.example/mr_pos/gateway.rest"});
	}

	/**
	 * <b>功能描述：</B>注册和下单请求</br>
	 * 
	 * void
	 * 
	 */
	final void registAndOrder() {
		// Adds the order and "longitude|latitude" to the sign-in values; the reply starts the
		// first swipe thread.
		List paramsList = ZXBRequestUtil.getRegistAndOrderParam(ZXBSwipActivity.this, zxbOrder, ZXBUtils.bytes2Hex(deviceId)
				+ ZXBUtils.bytes2Hex(random), ZXBUtils.bytes2Hex(checkCode), longitude + "|" + latitude);
		new ZXBAsyncTask(registAndOrderHandler, paramsList, ZXBConstants.NET_REQUEST_METHOD_GET, ZXBConstants.NET_REQUEST_OUTTIME).execute(new String[]{"https://pos-gateway.example/mr_pos/gateway.rest"});
	}

	/**
	 * <b>功能描述：</B>密码键盘|键盘键状态</br>
	 */
	final void setKeyAction(boolean isPss) {
		// True opens the keypad with `_f` images and click handlers, false restores `_d` images
		// and removes all handlers so taps do nothing.
		for (int i = 0; i < mKeys.length; i++) {
			mKeys[i].setImageResource(isPss ? imageIds_f[i] : imageIds_d[i]);
			mPassTextView.setHint(isPss ? "请输入6位密码" : null);

			final int index = i;
			mKeys[i].setOnClickListener(!isPss ? null : new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					keyAction(index);
				}
			});
		}
	}
	

	/**
	 * <b>功能描述：</B>接入设备 </br>
	 * 
	 */
	final void startToPluged() {
		// A new random is filled before each sign-in, so regist and registAndOrder always send the
		// random used for the current deviceId and checkCode.
		ZXBUtils.getRandom(random);
		ZXBLogUtils.log("startToPluged------>" + ZXBUtils.bytes2Hex(random));
		device.open();
		int result = 0;
		try {
			ZXBLogUtils.log("deviceId------>" + ZXBUtils.bytes2Hex(random));
			// Any exception from the reader ends sign-in with ERROR and nothing after this runs.
			result = device.getSignInfo(random, adc, deviceType, deviceId, checkCode);
		} catch (Exception e) {
			handler.sendEmptyMessage(ERROR);
			return;
		}
		ZXBLogUtils.log("mManageControl.getSignInfo------>" + result);
		ZXBLogUtils.log("ADC------>" + adc[0]);
		ZXBLogUtils.log("DevType------>" + deviceType[0]);
		ZXBLogUtils.log("deviceId------>" + ZXBUtils.bytes2Hex(deviceId));
		ZXBLogUtils.log("checkcode------>" + ZXBUtils.bytes2Hex(checkCode));
		// A non-zero result or an empty device type is a failed sign-in and posts ERROR instead of
		// REGIST.
		if (result != 0) {
			handler.sendEmptyMessage(ERROR);
		} else {
			if (deviceType[0] == null || deviceType[0].equalsIgnoreCase("")) {
				handler.sendEmptyMessage(ERROR);
				return;
			}
			// 设置设备id
			zxbDevice.setDeviceId(ZXBUtils.bytes2Hex(deviceId));
			animType = deviceType[0].startsWith("ZFT-ZXB-I");
			ZXBLogUtils.log("设备类型——————>" + animType);
			ZXBSharedPreferencesUtil.getIntence(ZXBSwipActivity.this).setPreferences("ZXBDeviceType", animType ? "ZXBDeviceType_I" : "ZXBDeviceType_S");
			zxbDevice.setDeviceType(animType ? "ZXBI" : "ZXBS");
			// ANIM_TYPE is queued before REGIST, so the screen state changes before the request is
			// sent.
			handler.sendEmptyMessage(ANIM_TYPE);
			handler.sendEmptyMessage(REGIST);
		}
	}

	/**
	 *
	 * <b>功能描述：</B>密码加密 </br>
	 * 
	 */
	public class EncryptPassThread extends Thread {

		/**
		 * Encrypts the formatted PIN off the main thread and then sends the payment or query from
		 * the same thread.
		 */
		private String realPass;

		public EncryptPassThread(String realPass) {
			super();
			this.realPass = realPass;
		}

		@Override
		public void run() {
			// Uses the secret key value from ZXBMetadataUtil; the check code from sign-in is
			// stored next to the encrypted PIN for the request.
			zxbCard.setCardPass(ZXB3DesUtil.encode(ZXBMetadataUtil.getScreatKeyValue(ZXBSwipActivity.this), realPass));
			zxbCard.setCheckCode(ZXBUtils.bytes2Hex(checkCode));
			handler.sendEmptyMessage(ENCRYPT_FINISH);
			// isQuery, fixed in initIntentData, decides which request is sent.
			if (isQuery) {
				queryCommit();
			} else {
				payCommit();
			}
		}
	}

	/**
	 * <b>功能描述：</B>请求刷卡</br>
	 * 
	 * 
	 */
	class RequestSwipThread extends Thread {

		/**
		 * Copies of the activity's device and handler, so the thread works with the objects it was
		 * started with.
		 */
		private final ManageDevice device;
		private final Handler handler;
		private final byte[] factor;
		private final int[] adc;

		/**
		 * Volatile so that stopThread called on the main thread is seen by the loops here.
		 */
		private volatile boolean isStop = false;

		RequestSwipThread(ManageDevice device, Handler handler, byte[] factor, int[] adc) {
			super();
			this.device = device;
			this.handler = handler;
			this.factor = factor;
			this.adc = adc;
		}

		public void stopThread() {
			isStop = true;
		}

		@Override
		public void run() {
			handler.sendEmptyMessage(ANIM_PASS);
			// One budget of 50 covers both waits: each 200 ms sleep and each request uses one, so
			// the reply wait is at most about 10 seconds.
			int i = 50;
			ZXBOnGetISwiperResultInterface transOk = new ZXBOnGetISwiperResultInterface();
			device.transmitData(ZXBUtils.getDecodeCommand(), 3, transOk);
			i--;
			while (!transOk.isGetMessage() && i != 0 && !isStop) {
				try {
					Thread.sleep(200);
					i--;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The decode command is resent every 200 ms until the reader reports success or the
			// thread is stopped; this loop is not limited by the budget.
			while (!transOk.isIsSuccess() && !isStop) {
				device.transmitData(ZXBUtils.getDecodeCommand(), 3, transOk);
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			handler.sendEmptyMessage(ANIM_SWIP);
			// Asks for the card number until a read succeeds, the budget runs out, the thread is
			// stopped, or a timeout or ERROR sets reSwip.
			while (!zxbDevice.isReSwip() && !isStop && i > 0) {
				ZXBOnGetIswiperAccountInfoInterface accountInfo = new ZXBOnGetIswiperAccountInfoInterface();
				// Both branches pass 30, so payments and queries ask with the same value.
				device.getCardNo(accountInfo, isQuery ? 30 : 30);
				i--;
				while (!accountInfo.isGetMessage() && i > 0 && !isStop) {
					try {
						Thread.sleep(200);
						i--;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (accountInfo.isIsSuccess() && !isStop) {
					// 密码键盘由 handler 在主线程开放
					handler.sendEmptyMessage(ANIM_PASS);
					break;
				} else {
					// A failed read repeats the loop unless the device reports a cancel, which
					// resets the screen to the insert-reader state.
					boolean isCancel = zxbDevice.isCancel();
					if (isCancel) {
						handler.sendEmptyMessage(ANIM_TYPE);
						break;
					}
				}
			}

		}
	}

	/**
	 * <b>功能描述：</B>刷卡之后</br>
	 */
	private class AfterSwipThread extends Thread {

		/**
		 * Volatile so a stop request from another thread is seen between the steps.
		 */
		private volatile boolean isStop = false;

		public void stopThread() {
			isStop = true;
		}

		@Override
		public void run() {
			if (!isStop) {
				handler.sendEmptyMessage(ANIM_REGIST);
			}

			// 重新获取物理位置
			if (!isStop) {
				// Runs on this thread, so the location read does not block the main thread before
				// REGIST is posted.
				initLocation();
			}
			// register
			if (!isStop) {
				handler.sendEmptyMessage(REGIST);
			}

		}

	}

	@SuppressWarnings("unused")
	private class ZXBOnGetIswiperAccountInfoInterface implements IOnGetIswiperAccountInfoInterface {

		/**
		 * Written on the reader's callback and polled by RequestSwipThread; isGetMessage marks
		 * that any reply came.
		 */
		private boolean isGetMessage = false;
		private boolean isSuccess = false;
		private String msg = null;

		public boolean isGetMessage() {
			return isGetMessage;
		}

		public boolean isIsSuccess() {
			return isSuccess;
		}

		public String getMsg() {
			return msg;
		}

		@Override
		public void onGetIswiperAccountInfo(int checkStatus, byte[] bankNo, byte[] cardNo, byte[] accountName) {
			isGetMessage = true;
			// Only status 1 counts as success; card number, bank number and account name are then
			// stored as hex in the shared card.
			if (checkStatus == 1) {
				int cardNoLen = cardNo.length;
				byte[] realCardNo = new byte[cardNoLen];
				System.arraycopy(cardNo, 0, realCardNo, 0, cardNoLen);
				isSuccess = true;
				ZXBCard zxbCard = ZXBCard.getInstence();
				zxbCard.setCardNo(ZXBUtils.bytes2Hex(realCardNo));
				zxbCard.setBankNo(ZXBUtils.bytes2Hex(bankNo));
				zxbCard.setAccountName(ZXBUtils.bytes2Hex(accountName));
			} else {
				isSuccess = false;
			}
		}

		@Override
		public void setTimeOut(boolean isTimeOut) {

			// A timeout sets reSwip, which ends RequestSwipThread's card loop, and asks the user
			// to swipe again.
			if (isTimeOut) {
				zxbDevice.setReSwip(true);
				msg = "获取卡片信息失败，请重新刷卡....";
				ZXBUtils.show(ZXBSwipActivity.this, msg);
			}
		}
	}

	@SuppressWarnings("unused")
	private class ZXBOnGetISwiperResultInterface implements IOnGetISwiperResultInterface {

		/**
		 * Polled by RequestSwipThread; `msg` is set only when the reader reports a failed command,
		 * so a timeout before that shows a null message.
		 */
		private boolean isGetMessage = false;
		private boolean isSuccess = false;
		private String msg = null;

		public boolean isGetMessage() {
			return isGetMessage;
		}

		public boolean isIsSuccess() {
			return isSuccess;
		}

		public String getMsg() {
			return msg;
		}

		@Override
		public void setTimeOut(boolean isTimeOut) {
			if (isTimeOut) {
				zxbDevice.setReSwip(true);
				ZXBUtils.show(ZXBSwipActivity.this, msg);
			}
		}

		@Override
		public void onGetISwiperResult(boolean isGetResult, String arg1) {
			// Any reply sets isGetMessage, ending the wait loop; isSuccess decides whether the
			// command is resent.
			isGetMessage = true;
			if (isGetResult) {
				isSuccess = true;
			} else {
				isSuccess = false;
				msg = "发送命令错误 ,请确认刷卡器是否插好";
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ZXBResourceUtil.getLayoutId(ZXBSwipActivity.this, "zxb_activity_swip"));
		initIntentData();
		initOthers();
		// Each handler is built with one request id; the activity is also the listener that
		// receives handleData and fail.
		registAndOrderHandler = new ZXBHandler(this, this, REQUEST_ID_REGIST_AND_ORDER);
		registHandler = new ZXBHandler(this, this, REQUEST_ID_REGIST);
		payHandler = new ZXBHandler(this, this, REQUEST_ID_PAY);
		balanceQryHandler = new ZXBHandler(this, this, REQUEST_ID_BALANCE_QUERY);
		initResourse();
		initViews();
		// Runs last because sign-in may post messages that use the views and images set up above.
		initDevice();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the swipe loop before closing the reader, so the thread does not keep sending
		// commands.
		if (swipThread != null) {
			swipThread.stopThread();
		}
		if (device != null) {
			device.close();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first back press, clears the activity list and sets the transition; returning
		// false reports the key as not consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			ZXBActivityManager.clearList();
			overridePendingTransition(ZXBResourceUtil.getAnimId(ZXBSwipActivity.this, "activity_left_in"),
					ZXBResourceUtil.getAnimId(ZXBSwipActivity.this, "activity_right_out"));
		}
		return false;
	}

	@Override
	public void handleData(String result, int requestId) {
		// The dialog is dismissed on every reply, including failed ones.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		switch (requestId) {
		case REQUEST_ID_REGIST_AND_ORDER:
			try {
				ZXBJSONRegistOrder rr = new ZXBJSONRegistOrder(result);
				// Code "0000" is success; any other code only shows the server's message and no
				// swipe thread starts.
				if (rr.getRsp_code().equals("0000")) {
					factor = ZXBUtils.hex2Bytes(rr.getRet_byte());
					if (swipThread != null && swipThread.isAlive()) {
						swipThread.stopThread();
						swipThread = null;
					}
					// The factor from the reply is handed to the new swipe thread; any earlier one
					// is asked to stop.
					swipThread = new RequestSwipThread(device, handler, factor, adc);
					swipThread.start();
					// Set only after success, so a failed first reply still sends
					// register-and-order on the next REGIST.
					hasOrdered = true;
				} else {
					ZXBUtils.show(ZXBSwipActivity.this, rr.getRsp_msg());
				}
			} catch (JSONException e) {
				ZXBUtils.show(ZXBSwipActivity.this, "数据解析失败！");
			}
			break;
		case REQUEST_ID_REGIST:
			try {
				ZXBJSONRegist r = new ZXBJSONRegist(result);
				if (r.getRsp_code().equals("0000")) {
					// Same as register-and-order, except hasOrdered is left unchanged.
					factor = ZXBUtils.hex2Bytes(r.getRet_byte());
					if (swipThread != null && swipThread.isAlive()) {
						swipThread.stopThread();
						swipThread = null;
					}
					swipThread = new RequestSwipThread(device, handler, factor, adc);
					swipThread.start();
				} else {
					ZXBUtils.show(ZXBSwipActivity.this, r.getRsp_msg());
				}
			} catch (JSONException e) {
				ZXBUtils.show(ZXBSwipActivity.this, "数据解析失败！");
			}
			break;
		case REQUEST_ID_PAY:
			try {
				ZXBJSONPay p = new ZXBJSONPay(result);
				if (p.getRsp_code().equals("0000")) {
					// The card number is decoded with the same secret key and its first two
					// characters dropped before it goes into the result.
					JSONObject payResult = ZXBUtils.getResultJson(ZXBMetadataUtil.getMerIdValue(ZXBSwipActivity.this), ZXBMetadataUtil
							.getMerNameValue(ZXBSwipActivity.this), ZXBUtils.bytes2Hex(deviceId), p.getCard_bank_name() + " " + p.getCard_type(),
							ZXB3DesUtil.decode(ZXBMetadataUtil.getScreatKeyValue(ZXBSwipActivity.this), zxbCard.getCardNo()).substring(2),
							zxbOrder.getPrdOrdNo(), zxbOrder.getOrdAmt(), ZXBUtils.getTradeTime(), zxbOrder.getMobile(), null);
					// Copies the incoming intent so its extras pass on to the result screen, then
					// adds the result JSON and closes this screen.
					Intent intent = new Intent(getIntent());
					intent.setClass(ZXBSwipActivity.this, ZXBResultActivity.class);
					intent.putExtra("result", payResult.toString());
					startActivity(intent);
					overridePendingTransition(ZXBResourceUtil.getAnimId(ZXBSwipActivity.this, "activity_right_in"),
							ZXBResourceUtil.getAnimId(ZXBSwipActivity.this, "activity_left_out"));
					finish();
				} else {
					ZXBUtils.show(ZXBSwipActivity.this, p.getRsp_msg());
				}
			} catch (JSONException e) {
				ZXBUtils.show(ZXBSwipActivity.this, "数据解析失败！");
			}
			break;
		case REQUEST_ID_BALANCE_QUERY:
			try {
				ZXBJSONQuery q = new ZXBJSONQuery(result);
				if (q.getRsp_code().equals("0000")) {
					JSONObject queryResult = ZXBUtils.getResultJson(ZXBMetadataUtil.getMerIdValue(ZXBSwipActivity.this), ZXBMetadataUtil
							.getMerNameValue(ZXBSwipActivity.this), ZXBUtils.bytes2Hex(deviceId), null, ZXB3DesUtil.decode(
							ZXBMetadataUtil.getScreatKeyValue(ZXBSwipActivity.this), zxbCard.getCardNo()).substring(2), zxbOrder.getPrdOrdNo(),
							zxbOrder.getOrdAmt(), ZXBUtils.getTradeTime(), zxbOrder.getMobile(), q.getBalance());
					Intent intent = new Intent(getIntent());
					// Query results go to the activity class held by ZXBContextHolder, not to
					// ZXBResultActivity.
					intent.setClass(ZXBSwipActivity.this, ZXBContextHolder.getToContext());
					intent.putExtra("result", queryResult.toString());
					startActivity(intent);
					overridePendingTransition(ZXBResourceUtil.getAnimId(ZXBSwipActivity.this, "activity_right_in"),
							ZXBResourceUtil.getAnimId(ZXBSwipActivity.this, "activity_left_out"));
					finish();
				} else {
					ZXBUtils.show(ZXBSwipActivity.this, q.getRsp_msg());
				}
			} catch (JSONException e) {
				ZXBUtils.show(ZXBSwipActivity.this, "数据解析失败！");
			}
			break;
		}
	}

	@Override
	public void fail() {
		// A failed request only closes the dialog; the swipe state is left as it is, so the user
		// can try again.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
