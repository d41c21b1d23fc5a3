/*
 * Drives the device through the native CubeDriverJni driver. powerOn checks the sample rates,
 * initializes the driver and starts a RecordThread on its own thread. Each exchange method then
 * opens the microphone feed with startRecord, hands a fresh Sender built from the playback rate,
 * trackTime and streamType to a driver call, and closes the feed with stopRecord. A speed
 * parameter read back from the driver is cached and saved as hex in shared preferences, so a later
 * powerOn can restore it. powerOff stops the reader thread.
 */
package cn.com.melrevik.cube.driver;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.cube.base.Constant;
import cn.com.melrevik.cube.base.DeviceControl;
import cn.com.melrevik.cube.enumertate.EnumControlState;
import cn.com.melrevik.cube.util.os.CubeDriverJni;
import cn.com.melrevik.cube.util.os.SpeedData;
import cn.com.melrevik.util.FM_Bytes;

import java.util.Arrays;

public class DeviceControlImpl implements DeviceControl {
	/**
	 * 上下文
	 */
	private Context context = null;
	/**
	 * 录音的采样频率
	 */
	private int rate4Record = 44100;
	/**
	 * 播放的采样频率
	 */
	private int rate4Track = 44100;
	
	/**
	 * Becomes DevicePowerOn only after the reader thread has started, and DevicePowerOff in
	 * powerOff; the exchange methods throw FM_Exception unless it is DevicePowerOn.
	 */
	private EnumControlState state = EnumControlState.DeviceInitial;
	/**
	 * 读数据线程
	 */
	private RecordThread recordThread = null;
	/**
	 * 速度参数
	 */
	private byte[] speedParam = null;
	
	/**
	 * 播放时间
	 */
	private int trackTime = 300;
	/**
	 * 音频流类型
	 */
	private int streamType = AudioManager.STREAM_MUSIC;
	private Object sem = null;
	/**
	 * The thread running recordThread; powerOff interrupts it after telling the read loop to stop.
	 */
	private Thread threadR = null;

	public DeviceControlImpl() {
		sem = new Object();
	}
	
	private void communicationParamSave(int downSampleRate,int upSampleRate,int downStreamSpeed,int upStreamSpeed){
		 SharedPreferences.Editor sharedata =  context.getSharedPreferences("cn.com.melrevik.cube", 0).edit();
		 sharedata.putInt(Constant.DOWN_SAMPLE_RATE_NAME, downSampleRate);
		 sharedata.putInt(Constant.UP_SAMPLE_RATE_NAME, upSampleRate);
		 sharedata.putInt(Constant.DOWN_STREAM_SPEED_NAME, downStreamSpeed);
		 sharedata.putInt(Constant.UP_STREAM_SPEED_NAME, upStreamSpeed);
		 sharedata.commit();
	}
	
	/**
	 * 获取下行采样率
	 * @return
	 */
	private int getDownSampleRate(){
		// -1 means nothing was saved under the key, and 0 means no context is set; only the
		// Context overload of powerOn sets one.
		if (context != null) {
			return context.getSharedPreferences("cn.com.melrevik.cube", 0).getInt(Constant.DOWN_SAMPLE_RATE_NAME, -1);
		}else {
			return 0;
		}
	}
	
	/**
	 * 获取下行速率
	 * @return
	 */
	private int getDownStreamSpeed(){
		if (context != null) {
			return context.getSharedPreferences("cn.com.melrevik.cube", 0).getInt(Constant.DOWN_STREAM_SPEED_NAME, -1);
		}else {
			return 0;
		}
	}
	
	/**
	 * <br>功能简述:获取速度参数
	 * <br>注意:
	 * @return
	 */
	private String getSpeedParam(){
		// Returns an empty string both when nothing was saved and when no context is set, and
		// powerOn reads empty as having no saved value.
		if (context != null) {
			return context.getSharedPreferences("cn.com.melrevik.cube", 0).getString(Constant.SPEED_PARAM_NAME, "");
		}else {
			return "";
		}
	}
	
	/**
	 * 获取上行采样率
	 * @return
	 */
	private int getUpSampleRate(){
		if (context != null) {
			return context.getSharedPreferences("cn.com.melrevik.cube", 0).getInt(Constant.UP_SAMPLE_RATE_NAME, -1);
		}else {
			return 0;
		}
	}
	
	/**
	 * 获取上行速率
	 * @return
	 */
	private int getUpStreamSpeed(){
		if (context != null) {
			return context.getSharedPreferences("cn.com.melrevik.cube", 0).getInt(Constant.UP_STREAM_SPEED_NAME, -1);
		}else {
			return 0;
		}
	}
	
	/**
	 * 设置底层的波特基准值
	 * @param base
	 */
	private void setBoudleBase(int base) {
		CubeDriverJni.getDriver().SetBoudleBase(base);
	}

	/**
	 * <br>功能简述:保存速度参数
	 * <br>注意:
	 * @param speedParam 速度参数
	 */
	private void setSpeedParam(String speedParam){
			// Without a context nothing is persisted, so a speed parameter seen after the
			// context-less powerOn stays in memory only.
			if (context != null) {
				 SharedPreferences.Editor sharedata =  context.getSharedPreferences("cn.com.melrevik.cube", 0).edit();
				 sharedata.putString(Constant.SPEED_PARAM_NAME, speedParam);
				 sharedata.commit();
			}
	}

	public SpeedData communicationTest() throws FM_Exception {
		// The recorder feed is open only while the native test runs, so microphone blocks reach
		// the driver during that exchange.
		if (state != EnumControlState.DevicePowerOn){
			throw new FM_Exception(" communicationTest，state is not powerOn");
		}
		recordThread.startRecord();
		SpeedData speedData = CubeDriverJni.getDriver().testCommunication(new Sender(rate4Track, trackTime,  streamType), rate4Track, rate4Record);
		recordThread.stopRecord();
		return speedData;
	}
	
	public boolean deviceStop() throws FM_Exception {
		// Sends a fixed four-byte command, with the last byte left at 0, through sendCommand and
		// returns true if any response came back. Because sendCommand checks the power state, this
		// throws FM_Exception when the device is off.
		byte[] cmd = new byte[4];
		cmd[0] = (byte)0xE1;
		cmd[1] = (byte)0x03;
		cmd[2] = (byte)0x02;
		byte[] sendCommand = sendCommand(cmd);
		return null != sendCommand;
	}

	public boolean echo(byte[] data) throws FM_Exception {
		if (state != EnumControlState.DevicePowerOn){
			throw new FM_Exception(" echo，state is not powerOn");
		}
		recordThread.startRecord();
		boolean echo = CubeDriverJni.getDriver().echo(new Sender(rate4Track, trackTime,  streamType), data);
		recordThread.stopRecord();
		return echo;
	}

	public int getLastError() {
		return CubeDriverJni.getDriver().getLastError();
	}

	public int getRate4Record() {
		return rate4Record;
	}

	public int getRate4Track() {
		return rate4Track;
	}

	/**
	 * Reads under sem, the lock powerOn and powerOff hold when they change the state.
	 */
	public EnumControlState getState() {
		synchronized (sem){
			return state;
		}
	}

	public boolean giveUp() {
		return CubeDriverJni.getDriver().giveUp();
	}

	public int powerOff(boolean immediately) throws FM_Exception {
		// With immediately set, the stop command goes out first and 200 ms pass; if the device is
		// not on, deviceStop throws here and the state is left unchanged.
		if (immediately){
			deviceStop();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The state changes before the reader stops, so exchange calls made after this point are
		// refused.
		synchronized (sem) {
			state = EnumControlState.DevicePowerOff;
		}
		if (recordThread!=null)
			recordThread.stop();
		// RecordThread.stop only clears a flag; this pause lets the loop finish its current read
		// and release the AudioRecord before the thread is interrupted. The method always returns
		// 0.
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (threadR != null)
			threadR.interrupt();
		return 0;
	}

	public int powerOn(int rate4Up,int rate4Down, int bufferInBytes,
			int trackTime, int streamType,int timeout) {
		// Accepted range is HZ_MIN to HZ_MAX inclusive (4000 to 48000 Hz): 44100 passes, 3000
		// throws IllegalArgumentException. The fields are updated even when the device is already
		// on, but a running recorder keeps its old rate.
		if (rate4Up < RecordThread.HZ_MIN  ||
				rate4Up > RecordThread.HZ_MAX) {
			throw new IllegalArgumentException(rate4Up+
					"Hz is not a supported sample rate.");
		} else {
			rate4Record = rate4Up;
		}
		if (rate4Down < RecordThread.HZ_MIN  ||
				rate4Down > RecordThread.HZ_MAX) {
			throw new IllegalArgumentException(rate4Down+
					"Hz is not a supported sample rate.");
		} else {
			rate4Track = rate4Down;
		}
		this.trackTime = trackTime;
		this.streamType = streamType;
		// Only a device that is not yet on gets a driver init and a new reader; init takes the
		// playback (down) rate before the record (up) rate.
		if (state != EnumControlState.DevicePowerOn) {
			CubeDriverJni.init(rate4Down,rate4Up, bufferInBytes, timeout);
			recordThread = new RecordThread( rate4Up);
			boolean powerOn = recordThread.init();
			// Returns -1 when the AudioRecord could not start after its retries; no reader thread
			// is started and the state is unchanged.
			if(!powerOn){
				return -1;
			}
			threadR = new Thread(recordThread);
			threadR.start();
			synchronized (sem) {
				state = EnumControlState.DevicePowerOn;
			}
		}
		return 0;
	}

	public int powerOn(int rate4Up,int rate4Down, int bufferInBytes, int trackTime, int streamType,
			Context context,int timeout, String speedParamStr) {
		if (rate4Up < RecordThread.HZ_MIN  ||
				rate4Up > RecordThread.HZ_MAX) {
			throw new IllegalArgumentException(rate4Up+ "Hz is not a supported sample rate.");
		} else {
			rate4Record = rate4Up;
		}
		if (rate4Down < RecordThread.HZ_MIN  ||
				rate4Down > RecordThread.HZ_MAX) {
			throw new IllegalArgumentException(rate4Down+
					"Hz is not a supported sample rate.");
		} else {
			rate4Track = rate4Down;
		}
		// Checked after the rate fields are already set, so a null context still changes
		// rate4Record and rate4Track before the throw.
		if (null != context) {
			this.context = context;
		} else {
			throw new IllegalArgumentException("context is null");
		}
		this.trackTime = trackTime;
		this.streamType = streamType;
		if (state != EnumControlState.DevicePowerOn) {
			CubeDriverJni.init(rate4Down,rate4Up, bufferInBytes, timeout);
			Log.i("yss", Build.MODEL);
			// 速度参数为空时使用本地保存的值
			speedParamStr = speedParamStr == null || speedParamStr.equals("") ? getSpeedParam(): speedParamStr;
			Log.i("yss", "speedParamStr:" + speedParamStr);
			// A non-empty value, passed in or saved earlier, is decoded from hex and given to the
			// driver before the reader starts; if there is neither, the driver's setSpeedParam is
			// not called.
			if (!speedParamStr.equals("")) {
				speedParam = FM_Bytes.hexStringToBytes(speedParamStr);
				CubeDriverJni.getDriver().setSpeedParam(speedParam);
			}
			// 开启线程不断接收数据
			recordThread = new RecordThread( rate4Up);
			boolean powerOn = recordThread.init();
			if(!powerOn){
				return -1;
			}
			threadR = new Thread(recordThread);
			threadR.start();
			synchronized (sem) {
				state = EnumControlState.DevicePowerOn;
			}
		}
		return 0;
	}

	/**
	 * Microphone blocks reach the driver only while execute runs. After a non-null response the
	 * driver's speed parameter is compared with the cached one: with none cached it is cached and
	 * saved, and when it differs the new value is saved as hex. Here the check also needs a
	 * context.
	 */
	public byte[] sendCommand(byte[] cmd) throws FM_Exception {
		if (state != EnumControlState.DevicePowerOn)
			throw new FM_Exception(" sendCommand，state is not powerOn");
		recordThread.startRecord();
		CubeDriverJni driver = CubeDriverJni.getDriver();
		Sender sender = new Sender(rate4Track, trackTime,  streamType);
		byte[] execute =null;
		if(!sender.equals(null)){
			execute = driver.execute(sender, cmd);
			if (null != execute&&null != context) {
				// 检测速度参数并保存至本地
				byte[] sp = CubeDriverJni.getDriver().getSpeedParam();
				if (null == speedParam) {
					if (null != sp) {
						speedParam = sp;
						setSpeedParam(FM_Bytes.bytesToHexString(speedParam));
					}
				} else {
					if (null != sp && !Arrays.equals(sp, speedParam)) {
						setSpeedParam(FM_Bytes.bytesToHexString(sp));
					}
				}
			}
			recordThread.stopRecord();
		}
		return execute;
	}

	/**
	 * Same flow as sendCommand(byte[]) but through executeExt with a caller timeout; the speed
	 * check runs without the context test, and setSpeedParam then skips saving when no context is
	 * set.
	 */
	public byte[] sendCommand(byte[] cmd, int timeout) throws FM_Exception {
		if (state != EnumControlState.DevicePowerOn)
			throw new FM_Exception(" sendCommand，state is not powerOn");
		recordThread.startRecord();
		CubeDriverJni driver = CubeDriverJni.getDriver();
		Sender sender = new Sender(rate4Track, trackTime, streamType);
		byte[] execute = null;
		//执行
		execute = driver.executeExt(sender, cmd, timeout);
		if (null != execute) {// 检测速度参数并保存至本地
			byte[] sp = CubeDriverJni.getDriver().getSpeedParam();
			if (null == speedParam) {
				if (null != sp) {
					speedParam = sp;
					setSpeedParam(FM_Bytes.bytesToHexString(speedParam));
				}
			} else {
				if (null != sp && !Arrays.equals(sp, speedParam)) {
					setSpeedParam(FM_Bytes.bytesToHexString(sp));
				}
			}
		} else {
			Log.e("底层返回空数据", "底层返回空数据");
		}
		recordThread.stopRecord();
		return execute;
	}

	/**
	 * Same record bracket and speed-parameter check, but calls processCmd with an overall timeout
	 * and an inter-byte timeout in ms.
	 */
	@Override
	public byte[] sendThenRecv(byte[] cmd, int timeout, int interByteTimeout) throws FM_Exception {
		if (state != EnumControlState.DevicePowerOn)
			throw new FM_Exception(" sendThenRecv，state is not powerOn");
		recordThread.startRecord();
		CubeDriverJni driver = CubeDriverJni.getDriver();
		Sender sender = new Sender(rate4Track, trackTime, streamType);
		byte[] execute = driver.processCmd(sender, cmd, timeout, interByteTimeout);
		if (null != execute) {// 检测速度参数并保存
			byte[] sp = CubeDriverJni.getDriver().getSpeedParam();
			if (null == speedParam) {
				if (null != sp) {
					speedParam = sp;
					setSpeedParam(FM_Bytes.bytesToHexString(speedParam));
				}
			} else {
				if (null != sp && !Arrays.equals(sp, speedParam)) {
					setSpeedParam(FM_Bytes.bytesToHexString(sp));
				}
			}
		}
		recordThread.stopRecord();
		return execute;
	}

	/**
	 * Passes the value straight to the driver's SetBoudleBase, with no power-state check.
	 */
	@Override
	public void setBoudleBaseWith(int val) {
		setBoudleBase(val);
	}
}
