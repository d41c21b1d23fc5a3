/*
 * Receiver for blocks of short samples; pushData returns an int result.
 */
package cn.com.melrevik.cube.util;

public interface IDataBuffer {
    /**
     * push data
     */
    int pushData(short[] paramShorts);
}
