/*
 * Declares one callback, notify, which receives a response byte array.
 */
package cn.com.melrevik.cube.base;

public interface ResponseNotify {
	public void notify(byte[] response);
}
