/*
 * Writes sample blocks handed in through put() to a new .pcm file on external storage, on its own
 * thread. run() takes blocks from the shared SampleQueue in arrival order and writes each sample
 * as two bytes, sleeping 300 ms when the queue is empty. After stop() ends that loop, the blocks
 * still queued are written and the file is flushed and closed.
 */
package cn.com.melrevik.cube.driver;

import android.os.Build;
import android.os.Environment;

import cn.com.melrevik.util.FM_Bytes;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HandlerThread implements Runnable {
	private SampleQueue queue = new SampleQueue(this);
	
	private volatile boolean isRecording = true;
	
	public void put(short[] datas){
		queue.put(datas);
	}

	@Override
	public void run() {
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() +"_"+Build.MODEL + ".pcm");
		if (file.exists()){
			file.delete();
		}
		
		FileOutputStream fos;
		BufferedOutputStream bufos;
		// Stays null if the file cannot be opened; blocks are then still taken from the queue, but
		// nothing is written or closed.
		DataOutputStream dos = null;
		try {
			fos = new FileOutputStream(file);
			bufos = new BufferedOutputStream(fos);
			dos = new DataOutputStream(bufos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		out:while (isRecording){
			short[] ds = queue.get();
			if (null != ds){
				for (int i = 0; i < ds.length; i++){
					byte[] ds1 = FM_Bytes.intToBytes(ds[i], 2, false);
					// A block once taken is written whole, even if stop() lands inside it.
					if (null != dos){
						try {
							dos.write(ds1);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				continue out;
			} else {
				try {
					// Polling interval: a block put while the queue is empty waits up to 300 ms
					// before it is written.
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		// 写出队列中剩余的数据后关闭文件
		if (null != dos){
			try {
				out:while (true) {
					short[] ds = queue.get();
					if (ds == null){
						dos.flush();
						dos.close();
						break out;
					}
					for (int i = 0; i < ds.length; i++){
						byte[] ds1 = FM_Bytes.intToBytes(ds[i], 2, false);
						if (null != dos){
							try {
								dos.write(ds1);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Only ends the polling loop; run() still writes whatever is queued at that moment.
	 */
	public void stop(){
		isRecording = false;
	}
	
}
