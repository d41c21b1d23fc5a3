/*
 * Placeholder IDataSender: sendData discards samples, recvData pushes one zero-filled 1024-sample
 * block into the given buffer, and both return 0.
 */
package cn.com.melrevik.cube.util;

public class AudioHandler implements IDataSender {
    final static int RECV_DATA_SIZE = 1024;
    
    public int recvData(final IDataBuffer dataBuffer) {
        short[] data = new short[RECV_DATA_SIZE];
        if (dataBuffer != null) {
            dataBuffer.pushData(data);
        }
        return 0;
    }
    
    @Override
    public int sendData(short[] paramShorts) {
        
        return 0;
    }
}
