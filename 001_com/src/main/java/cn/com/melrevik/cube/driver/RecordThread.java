package cn.com.melrevik.cube.driver;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

import cn.com.melrevik.cube.util.os.CubeDriverJni;

/**
 * Reads mono 16-bit microphone blocks in a loop. Blocks reach the driver only between startRecord
 * and stopRecord; others are dropped.
 */
public class RecordThread implements Runnable {
	// 所能支持的最小采样频率
	public static final int HZ_MIN = 4000;
	// 所能支持的最大采样频率
	public static final int HZ_MAX = 48000;
	private AudioRecord audioRecord;
	private final String tag = "cn.com.melrevik.middleware.business.RecordThread";
	// 录制帧率
	private int frameRate = 44100;
	private final int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	// 线程是否继续运行
	private volatile boolean isRun = true;
	private Object sem = new Object();
	private boolean isRecording = false;

	/**
	 * 以录制频率构造
	 * <p>
	 * 频率小于4000或大于48000时直接抛出异常
	 * @param frameRate
	 *            录制帧率
	 */
	public RecordThread(int frameRate) {
		if (frameRate < RecordThread.HZ_MIN
				|| frameRate > RecordThread.HZ_MAX) {
			throw new IllegalArgumentException(frameRate
					+ "Hz is not a supported sample rate.");
		} else {
			this.frameRate = frameRate;
		}
	}
	
	/**
	 * 以录制频率构造
	 * <p>
	 * 频率小于4000或大于48000时直接抛出异常
	 * @param handler
	 * @param frameRate
	 *            录制帧率
	 */
	public RecordThread(HandlerThread handler, int frameRate) {
		if (frameRate < RecordThread.HZ_MIN
				|| frameRate > RecordThread.HZ_MAX) {
			throw new IllegalArgumentException(frameRate
					+ "Hz is not a supported sample rate.");
		} else {
			this.frameRate = frameRate;
		}
	}
	
	/**
	 * <br>Title: audioRecordInit
	 * <br>Description: 录音初始化
	 * @return 成功返回0，失败返回-1
	 */
	private int audioRecordInit(){
		// The buffer is four times the platform minimum; a 3584-byte minimum gives 14336 bytes.
		// The 0/-1 result is ignored here; callers check audioRecord for null instead.
		int audRecBufSize = AudioRecord.getMinBufferSize(this.frameRate,
				channelConfiguration, audioEncoding);
		if (audioRecord != null) {
			audioRecord.release();
		}
		audioRecord = null;
		try {
			audioRecord = new AudioRecord(AudioSource.MIC, frameRate,
					channelConfiguration, audioEncoding, audRecBufSize * 4);
			return 0;
		} catch (IllegalArgumentException iae) {
			// 参数不被支持时返回-1
		}
		return -1;
	}
	
	/**
	 * <br>功能简述:输出数据
	 * <br>注意:测试用
	 * @param values
	 */
	private void println(short[] values){
		StringBuffer sb = new StringBuffer() ;
		for (int i = 0; i < values.length; i++){
			sb.append(values[i] + "||");
		}
		System.out.println(sb);
	}
	
	/**
	 * <br>功能简述:源值阈值处理
	 * <br>功能详细描述:大于1500的值置为32767，小于-1500的值置为-32767，其余置为0
	 * <br>注意:
	 * @param src
	 * @return
	 */
	private short[] sourceDouble(short[] src){
		// The new array starts at zero, so values within -1500..1500 stay 0. {2000, -100, -3000}
		// becomes {32767, 0, -32767}.
		short[] dest = new short[src.length];
		for (int i = 0; i < src.length; i++){
			if (src[i] > 1500)
				dest[i] = 32767;
			if (src[i] < -1500)
				dest[i] = -32767;
		}
		return dest;
	}
	
	/**
	 * <br>功能简述:开始录音
	 * <br>注意:启动后10ms仍处于停止状态则认为出错，并重新初始化录音
	 * @return 成功或失败
	 */
	private boolean startRecording(){
		try{
			audioRecord.startRecording();
			Thread.sleep(10);
			// Any state but stopped counts as started. On failure the recorder is re-created before
			// a retry.
			if (AudioRecord.RECORDSTATE_STOPPED != audioRecord.getRecordingState()) {
				return true;
			}
		}catch (Exception e){
			audioRecordInit();
			return false;
		}
		audioRecordInit();
		return false;
	}
	
	/**
	 * <br>功能简述:初始化录制
	 * <br>注意:启动录音失败时最多重试两次
	 * @return
	 */
	public boolean init () {
		boolean isInit = false;
		audioRecordInit();
		// startRecording runs before the bound check, so there are three attempts in all, 10 ms
		// apart.
		for (int i = 0; !startRecording() && i < 2; i++ ){
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Success needs an AudioRecord that is recording; after three failed starts it is false.
		if (audioRecord == null || audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING){
			audioRecordInit();
		} else {
			isInit = true;
		}
		return isInit;
	}

	@Override
	public void run() {
		CubeDriverJni driver = CubeDriverJni.getDriver();
		while (isRun) {
			// 200 samples is about 4.5 ms of audio at 44100 Hz.
			short[] ds = new short[200];
			if (audioRecord == null && audioRecordInit() != 0) {
				break;
			}
			// The read count is ignored; after a short read, the unfilled tail of ds stays zero.
			audioRecord.read(ds, 0, ds.length);// 不考虑只读一半的情况
			boolean isRecording;
			// The flag is copied under sem so one consistent value decides the push.
			synchronized (sem) {
				isRecording = this.isRecording;
			}
			if (isRecording)// 当可以读取的时候push数据
				driver.pushData(ds);
		}
		
		// Runs once after stop() clears isRun, or when no recorder can be made; the recorder is
		// stopped, released and dropped.
		if (audioRecord != null) {
			try {
	             audioRecord.stop();  
	             audioRecord.release();  
			} catch (Exception e) {
				e.printStackTrace();
			}
			audioRecord = null;
		} else {
			audioRecordInit();
		}
			
	}
	
	/**
	 * <br>功能简述:开始接收
	 * <br>注意:
	 */
	public void startRecord(){
		synchronized (sem) {
			isRecording = true;
		}
	}
	
	/**
	 * <br>功能简述:停止程序
	 * <br>注意:非阻塞，仅设置停止标志，线程在本次读取后退出。
	 */
	public void stop(){
		isRun = false;
	}
	
	/**
	 * <br>功能简述:停止接收
	 * <br>注意:
	 */
	public void stopRecord(){
		synchronized (sem) {
			isRecording = false;
		}
	}
}
