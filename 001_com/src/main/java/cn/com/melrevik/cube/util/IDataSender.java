/*
 * Output for blocks of short samples; Sender plays them as audio.
 */
package cn.com.melrevik.cube.util;

public interface IDataSender {
    
    /**
     * send data
     */
    int sendData(short[] paramShorts);

}
