package cn.com.melrevik.cube.driver;

import cn.com.melrevik.cube.util.os.CubeDriverJni;

/**
 * Wakes every 3 s and pushes three fixed samples to the driver, unless cleared or stopped in the
 * meantime.
 */
public class RecordReaderListening implements Runnable{
	private boolean isRun = true;
	private boolean isPushData = false;
	public synchronized boolean isPushData() {
		return isPushData;
	}

	@Override
	public void run() {
		while (isRun){
			try {
				synchronized(this){
					// Reset before each wait (to true unless stopped), so setPushData(false)
					// suppresses only the push ending the current wait.
					isPushData = isRun;
					this.wait(3000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (isPushData){
				CubeDriverJni.getDriver().pushData(new short[]{(short) 0x5BA0, (short) 0x5BA0, (short) 0x5BA0});
			}
		}
	}



	public synchronized void setPushData(boolean isPushData) {
		this.isPushData = isPushData;
	}



	public synchronized void stop(){
		isPushData = false;
		// Wakes the wait at once and clears the flag, so stopping causes no final push.
		this.notify();
		isRun = false;
	}
	
	
}
