/*
 * Lazily creates one shared factory on the first instance() call; that factory builds a single
 * DeviceControlImpl when constructed, and getDeviceControl returns it every time.
 */
package cn.com.melrevik.cube.base;

import cn.com.melrevik.cube.driver.DeviceControlImpl;

public class CubeDriverFactory {
	private static CubeDriverFactory factory = null;
	private DeviceControlImpl deviceControl = null;

	private CubeDriverFactory() {
		deviceControl = new DeviceControlImpl();
	}

	public DeviceControl getDeviceControl() {
		return deviceControl;
	}

	public static CubeDriverFactory instance() {
		if (factory == null)
			factory = new CubeDriverFactory();
		return factory;
	}
}
