package com.Zenmeza.Swipecard.CSwiper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.melrevik.util.FM_Bytes;

/**
 * The payment SDK's door to the audio-jack reader: it sends framed commands through
 * CSwiperController and hands what the reader returns to the SDK's callbacks and listener. Events
 * (setEvent): 10 card number, 11 card data, 12 error code.
 *
 * The reader's replies: sign-in data (command "07" + random) is the ADC level, the type's length,
 * the type, the 7-byte id and the 16-byte check code; card data (command "05") is the length of the
 * encrypted card number, that number, then the track data.
 */
public class ManageDevice {

	/** Cleared to stop a running card read. */
	static boolean mBoolean = false;
	/** Reader command for the sign-in data: "07" then the random factor. */
	private static final String CMD_SIGN_INFO = "07";
	private static ManageDevice instance;

	final int TIME_OUT_NORMAL = 5000;
	Handler handler;
	CSwiperController control;
	private ISwiperListener listener;
	private IOnGetIswiperAccountInfoInterface accountInfo;
	private byte[] cardNumber;
	private Thread cardThread;

	private ManageDevice(Context context) {
		Context app = context.getApplicationContext();
		control = CSwiperController.getInstance(app);
		// Events are dispatched on this thread's looper, or on a looper thread of their own.
		if (Looper.myLooper() == null) {
			new SubThreadLooper(this).start();
		} else {
			handler = new EventHandler(this);
		}
		// A reader already in the jack: its sticky plug broadcast is read now, not only when the
		// controller's receiver gets it later.
		Intent plug = app.registerReceiver(null, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		if (plug != null) {
			control.onReceive(app, plug);
		}
	}

	public static synchronized ManageDevice getInstance(Context context) {
		if (instance == null) {
			instance = new ManageDevice(context);
		}
		return instance;
	}

	public void open() {
		control.openCswiper();
	}

	public void close() {
		SwiperCardCancel();
		control.closeCswiper(true);
	}

	public void setListener(ISwiperListener listener) {
		this.listener = listener;
		control.setListener(listener);
	}

	public boolean isPluged() {
		return control.getPlugIn();
	}

	/**
	 * Reads the reader's type, id and check code for the random factor; 0 on success.
	 */
	public int getSignInfo(byte[] random, int[] adc, String[] deviceType, byte[] deviceId,
			byte[] checkCode) {
		byte[] res = control.getCSwiper(CMD_SIGN_INFO + FM_Bytes.bytesToHexString(random), TIME_OUT_NORMAL);
		if (res == null || res.length < 2 || res[0] != (byte) 0x90) {
			return -1;
		}
		adc[0] = res[2] & 0xff;
		int typeLength = res[3];
		deviceType[0] = new String(res, 4, typeLength);
		System.arraycopy(res, 4 + typeLength, deviceId, 0, deviceId.length);
		System.arraycopy(res, 4 + typeLength + deviceId.length, checkCode, 0, checkCode.length);
		if (listener != null) {
			listener.onSignInfo(0, random, adc, deviceId, deviceType, checkCode);
		}
		return 0;
	}

	/**
	 * Sends a hex command; the reader's data comes back to the callback as hex.
	 */
	public void transmitData(String command, int seconds, IOnGetISwiperResultInterface callback) {
		byte[] res = control.getCSwiper(command, seconds * 1000);
		if (res == null) {
			callback.setTimeOut(true);
		} else if (res[0] == (byte) 0x90) {
			byte[] data = new byte[res[1]];
			System.arraycopy(res, 2, data, 0, data.length);
			if (listener != null) {
				listener.onReceiveDataCallback(data, 0, data.length);
				listener.onReceiveDataCallback_BLOCK_FINISHED(data);
			}
			callback.onGetISwiperResult(true, FM_Bytes.bytesToHexString(data));
		} else {
			callback.onGetISwiperResult(false, FM_Bytes.bytesToHexString(res));
		}
	}

	/**
	 * Starts reading a swiped card (number, then track data) for the callback.
	 */
	public void getCardNo(IOnGetIswiperAccountInfoInterface callback, int seconds) {
		SwiperCardCancel();
		accountInfo = callback;
		cardNumber = null;
		cardThread = new Thread(new getCardInfo(this));
		cardThread.start();
	}

	void setEvent(int what, Object obj) {
		handler.obtainMessage(what, obj).sendToTarget();
	}

	void dispatchEvent(Message msg) {
		switch (msg.what) {
		case 10:
			cardNumber = ((String) msg.obj).getBytes();
			if (listener != null) {
				listener.onCardNum((String) msg.obj);
				listener.onReceiveCardNumberCallback(cardNumber);
			}
			break;
		case 11:
			byte[] data = (byte[]) msg.obj;
			byte[] encryptedNo = new byte[data[0] & 0xff];
			byte[] track = new byte[data.length - 1 - encryptedNo.length];
			System.arraycopy(data, 1, encryptedNo, 0, encryptedNo.length);
			System.arraycopy(data, 1 + encryptedNo.length, track, 0, track.length);
			if (listener != null) {
				listener.onCardData(data);
				listener.onReceiveCardDataResultCallback(1, cardNumber, track, null, true);
			}
			if (accountInfo != null) {
				accountInfo.onGetIswiperAccountInfo(1, track, encryptedNo, new byte[0]);
				accountInfo = null;
			}
			break;
		case 12:
			int code = (Integer) msg.obj;
			if (listener != null) {
				listener.onError(code);
				listener.onReceiveDataCallback_ERROR();
			}
			if (accountInfo != null) {
				accountInfo.setTimeOut(true);
				accountInfo.onGetIswiperAccountInfo(0, new byte[0], new byte[0], new byte[0]);
				accountInfo = null;
			}
			break;
		}
	}

	/** Stops a running card read. */
	void SwiperCardCancel() {
		mBoolean = false;
		if (cardThread != null && cardThread != Thread.currentThread()) {
			cardThread.interrupt();
		}
	}

	/** Forwards every message to dispatchEvent on this handler's thread. */
	static class EventHandler extends Handler {
		final ManageDevice device;

		EventHandler(ManageDevice device) {
			this.device = device;
		}

		@Override
		public void handleMessage(Message msg) {
			this.device.dispatchEvent(msg);
		}
	}

	static class SubThreadLooper extends Thread {
		final ManageDevice outer;

		SubThreadLooper(ManageDevice outer) {
			this.outer = outer;
		}

		@Override
		public void run() {
			Looper.prepare();
			// handler is assigned on this thread, so it stays null until run starts.
			this.outer.handler = new EventHandler(this.outer);

			Looper.loop();
		}
	}

	/**
	 * 
	 *	<h3>获取用户刷卡数据线程类</h3>
	 * 
	 *
	 */
	static class getCardInfo implements Runnable {
		final ManageDevice device;

		getCardInfo(ManageDevice device) {
			this.device = device;
		}

		@Override
		public void run() {
			// First polls command 04 for the card number, then polls command 05 for swipe data.
			// Clearing ManageDevice.mBoolean anywhere ends both loops.
			int counter = 0;

			try {
				ManageDevice.mBoolean = true;

				boolean loopContinue = true;
				while (!Thread.interrupted() && loopContinue
						&& this.device.isPluged() && ManageDevice.mBoolean) {
					byte[] res = this.device.control.getCSwiper("04",this.device.TIME_OUT_NORMAL);

					if (ManageDevice.mBoolean && res == null) {
						
							ManageDevice.mBoolean = false;
							this.device.setEvent(12, 210000);
						
					} else if (ManageDevice.mBoolean && res[0] == (byte) 0x90) { // 读卡号成功
				
						// The reply is 0x90, then a length byte, then that many data bytes.
						byte[] number = new byte[res[1]];						//卡号
						System.arraycopy(res, 2, number, 0, number.length);
						String abcNumber = new String(number);
			
					
						this.device.setEvent(10, abcNumber);
		
						loopContinue = false;
					} else if (ManageDevice.mBoolean && res[0] == (byte) 0x00) { // 设备被占用
					
						ManageDevice.mBoolean = false;
						this.device.setEvent(12, 10100);
					}
				}

				//循环读取刷卡数据
				while (!Thread.interrupted() && this.device.isPluged()
						&& ManageDevice.mBoolean) {
					//卡刷数据
					byte[] res = this.device.control.getCSwiper("05",this.device.TIME_OUT_NORMAL);

					if (ManageDevice.mBoolean && res == null) {
						ManageDevice.mBoolean = false;
						this.device.setEvent(12, 20800);
					} else if (ManageDevice.mBoolean && res[0] == (byte) 0x90) { // 读卡成功
					
						byte[] ANSIdata = new byte[res[1]];
					
						System.arraycopy(res, 2, ANSIdata, 0, ANSIdata.length);
					
						this.device.setEvent(11, ANSIdata);
					
						ManageDevice.mBoolean = false;
					} else if (ManageDevice.mBoolean && res[0] == (byte) 0x00) { // 设备被占用

						this.device.setEvent(12, 10100);
						ManageDevice.mBoolean = false;
					}

					// Checked before the increment, so error 20900 fires after the 21st 05 poll
					// without data.
					if (ManageDevice.mBoolean && counter >= 20) {
					
						ManageDevice.mBoolean = false;
						this.device.setEvent(12, 20900);
						break;
					}

					counter++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
			
				// Runs on every exit path, including exceptions.
				this.device.SwiperCardCancel();
			
			}

		}
	}
}
