package cn.com.melrevik.cube.base;

import android.content.Context;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.cube.enumertate.EnumControlState;
import cn.com.melrevik.cube.util.os.SpeedData;

/**
 * Device operations. In the implementation, every exchange with the device throws FM_Exception
 * unless powerOn has succeeded. That includes deviceStop, and so powerOff(true). getState,
 * getLastError and giveUp work in any state.
 */
public interface DeviceControl {

	/**
	 * <br>功能简述:通信测试
	 * <br>注意:设备需处于上电状态
	 * @return 测试结果
	 * @throws FM_Exception
	 */
	public SpeedData communicationTest() throws FM_Exception;
	
	/**
	 * 设备停机
	 */
	public boolean deviceStop() throws FM_Exception ;
	
	/**
	 * <br>功能简述:回显测试
	 * <br>注意:设备需处于上电状态
	 * @param data
	 * @return
	 * @throws FM_Exception
	 */
	public boolean echo(byte[] data) throws FM_Exception;

	/**
	 * <br>功能简述:获取底层返回的错误代码
	 * <br>功能详细描述:
	 * <br>注意:
	 * @return
	 */
	public int getLastError();

	/**
	 * <br>功能简述:取得状态
	 * <br>功能详细描述:不可为阻塞方法
	 * <br>注意:
	 * @return
	 */
	public EnumControlState getState();

	/**
	 * <br>功能简述:通知底层放弃返回值
	 * <br>功能详细描述:
	 * <br>注意:
	 * @return
	 */
	public boolean giveUp();

	/**
	 * <br>功能简述:设备下电
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param immediately 是否先向设备发送停机指令
	 * @return 成功返回值为0
	 */
	public int powerOff(boolean immediately) throws FM_Exception;

	/**
	 * <br>功能简述:设备上电
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param sampleRate4Up 录音采样率
	 * @param sampleRate4Down 播放采样率
	 * @param bufferInBytes
	 * @param trackTime 播放时间
	 * @param streamType 音频流类型
	 * @param timeout
	 * @return 成功返回值为0
	 */
	public int powerOn(int sampleRate4Up, int sampleRate4Down, int bufferInBytes, int trackTime,
			int streamType, int timeout);
	/**
	 * <br>功能简述:设备上电
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param sampleRate4Up 录音采样率
	 * @param sampleRate4Down 播放采样率
	 * @param bufferInBytes
	 * @param trackTime 播放时间
	 * @param streamType 音频流类型
	 * @param context 上下文对象
	 * @param timeout
	 * @param speedParam 速度参数（十六进制字符串），为空时使用本地保存的值
	 * @return 成功返回值为0
	 */
	public int powerOn(int sampleRate4Up, int sampleRate4Down, int bufferInBytes, int trackTime, int streamType,
			Context context, int timeout, String speedParam);
	
	/**
	 * <br>功能简述:发送指令
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param cmd 发送指令
	 * @return 返回值
	 */
	public byte[] sendCommand(byte[] cmd) throws FM_Exception;

	/**
	 * <br>功能简述:发送指令
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param cmd 发送指令
	 * @return 返回值
	 */
	public byte[] sendCommand(byte[] cmd, int timeout) throws FM_Exception;

	/**
	 * <br>Title: sendThenRecv
	 * <br>description: 发送指令后接收
	 * @param cmd 要发送的指令
	 * @param timeout 接收的超时时间(ms)
	 * @param interByteTimeout 字节间隔超时(ms)
	 * @return
	 * @throws FM_Exception
	 */
	public byte[] sendThenRecv(final byte[] cmd, int timeout, int interByteTimeout) throws FM_Exception;
	/**
	 * <br>功能简述:设置底层的波特基准值
	 * @param val
	 */
	public void setBoudleBaseWith(int val);
}
