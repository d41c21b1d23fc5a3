/*
 * Plays blocks of 16-bit stereo PCM through an Android AudioTrack as an IDataSender, and can also
 * write samples to a timestamped .pcm file. sendData plays only while CubeDriverFactory's device
 * control is DevicePowerOn. Each call builds a static-mode track, writes the whole block, plays it
 * and waits until the last frame has played, so the call blocks for the length of the audio.
 */
package cn.com.melrevik.cube.driver;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;
import android.util.Log;

import cn.com.melrevik.cube.base.CubeDriverFactory;
import cn.com.melrevik.cube.enumertate.EnumControlState;
import cn.com.melrevik.cube.util.IDataSender;
import cn.com.melrevik.util.FM_Bytes;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Sender implements IDataSender{

	private final String tag = "cn.com.melrevik.cube.driver.Sender"; 

	private int  frameRate    = 44100;
	private int  trackTime    = 300;
	private int  streamType   = AudioManager.STREAM_MUSIC;
	private final int  channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
	private final int  audioEncoding        = AudioFormat.ENCODING_PCM_16BIT ;

	/**
	 * Sample rates outside RecordThread.HZ_MIN to HZ_MAX throw IllegalArgumentException;
	 * trackTime, later slept in milliseconds after playback, and streamType are stored unchecked.
	 */
	public Sender(int paramFrameRate, int paramTrackTime, int paramStreamType) {
		super();
		if (!(paramFrameRate >= RecordThread.HZ_MIN && paramFrameRate <= RecordThread.HZ_MAX)) {
			throw new IllegalArgumentException(paramFrameRate+"Hz is not a supported sample rate.");
		}
		this.frameRate     = paramFrameRate;
		this.trackTime     = paramTrackTime;
		this.streamType    = paramStreamType;
	}

	/**
	 * Writes each sample as two bytes from FM_Bytes.intToBytes, in array order. If the file cannot
	 * be opened the stream stays null, so the writes and the close are skipped.
	 */
	public void fileHandle(short[] data) {
		//file path approach
		File dataFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
								+"/output_"+System.currentTimeMillis()
								+".pcm");
		//construct output stream
		FileOutputStream     osfile      = null;
		BufferedOutputStream obpstream   = null;
		DataOutputStream     osdataTesting = null;
		try{
			osfile        = new FileOutputStream(dataFile);
			obpstream     = new BufferedOutputStream(osfile);
			osdataTesting = new DataOutputStream(obpstream);
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}

		//write data into the file
		byte[] buffer = null ;

		if (data != null) {
			for (int i = 0; i < data.length; i++) {

				buffer = FM_Bytes.intToBytes(data[i],2, false);
				try{
					if(osdataTesting != null){
						osdataTesting.write(buffer);
					}
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}

		try{
			if(osdataTesting != null)
				osdataTesting.close();
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	@Override
	public int sendData(short[] sampleData) {

		// Returns -1 without touching audio unless the device is powered on, otherwise returns 0
		// after playback.
		if(EnumControlState.DevicePowerOn 
				== CubeDriverFactory.instance().getDeviceControl().getState()){


			int audioBufferSize   = -1 ;
			AudioTrack audiotrack = null;

			//sample rate FS, stereo or mono, PCM 16bit
			audioBufferSize = AudioTrack.getMinBufferSize(frameRate,
					channelConfiguration,
					audioEncoding);

			// grow the buffer until it can hold all sample bytes
			int  mAudioBuffLength = sampleData.length * 2;
			// Doubles from the minimum size until all sample bytes fit: with a minimum of 4000 and
			// 5000 shorts (10000 bytes), the size goes to 8000, then 16000.
			while(mAudioBuffLength>audioBufferSize){
				audioBufferSize = audioBufferSize*2;
			}

			// MODE_STATIC needs the whole block written before play, which is why the buffer was
			// grown to hold it.
			audiotrack = new AudioTrack(streamType,
					frameRate,
					channelConfiguration,
					audioEncoding,
					audioBufferSize,
					AudioTrack.MODE_STATIC);

			audiotrack.write(sampleData,0,sampleData.length);//write data into the buffer

			// play audio signal [audio data has loaded into the object]  
			audiotrack.play();
			Log.d("yss","data and buffer size = "+sampleData.length+","+audioBufferSize+","+sampleData.length*500/frameRate+","+sampleData.length/2/32);
			try {
				// Blocks under 12800 shorts first sleep for their play time, length*1000/(rate*2)
				// ms: 4410 shorts at 44100 Hz sleep 50 ms. The same test gates the trackTime pause
				// below.
				if(sampleData.length/64<200){
					Thread.sleep(sampleData.length*1000/(frameRate*2));
				}
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// Two shorts make one stereo frame, so this is the number of frames written.
			while (audiotrack.getPlaybackHeadPosition() != sampleData.length/2) {   // wait until playback finished
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			try {
				if(sampleData.length/64<200){
					Thread.sleep(trackTime);
				}
				Log.i("yss","Thread.sleep = "+trackTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			audiotrack.stop();

			audiotrack.release();

			return 0;

		}
		return -1;
	}

	/**
	 * Splits n into byteNum bytes: 0x1234 with 2 bytes gives {0x12,0x34} when bigEnding, else
	 * {0x34,0x12}. The shift is arithmetic, so negative values fill extra bytes with 0xFF; byteNum
	 * 0 or less returns null.
	 */
	public byte[] shortToBytes(short n,int byteNum,boolean bigEnding){
		byte[] b = null ;
		if(byteNum<=0){
			return null;
		}
		else{
			b = new byte[byteNum];

			if(bigEnding){
				for (int i = b.length - 1; i >= 0; i--) {
					b[i] = Integer.valueOf(((int) n) & 0xff).byteValue();
					n >>= 8;
				}
			}
			else{
				for (int i = 0; i < b.length; i++) {
					b[i] = Integer.valueOf(((int) n) & 0xff).byteValue();
					n >>= 8;
				}
			}
		}
		return b;
	}

}
