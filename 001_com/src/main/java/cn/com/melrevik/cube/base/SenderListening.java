package cn.com.melrevik.cube.base;

/**
 * Hooks invoked on the sending side before and after a transmission.
 */
public interface SenderListening {
	/**
	 * <br>功能简述:送测端发送前动作
	 * <br>注意:
	 */
	public void sendPre();
	
	/**
	 * <br>功能简述:送测端发送后动作
	 * <br>注意:
	 */
	public void sendAft();
}
