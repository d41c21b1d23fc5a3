package cn.com.melrevik.cube.base;

/**
 * Keys under which DeviceControlImpl keeps link parameters in the "cn.com.melrevik.cube" shared
 * preferences.
 */
public  interface  Constant {
	/**
	 * 下行采样率
	 */
	public static final String DOWN_SAMPLE_RATE_NAME = "downSampleRate";
	
	/**
	 * 上行采样率
	 */
	public static final String UP_SAMPLE_RATE_NAME = "upSampleRate";
	
	/**
	 * 速度参数名
	 */
	public static final String SPEED_PARAM_NAME = "speedParam";
	
	/**
	 * 下行速率
	 */
	public static final String DOWN_STREAM_SPEED_NAME = "downStreamSpeed";
	
	/**
	 * 上行速率
	 */
	public static final String UP_STREAM_SPEED_NAME = "upStreamSpeed";
}
