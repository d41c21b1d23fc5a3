/*
 * Holds a copy of the int array from a communication test and reads sample rates and speeds from
 * fixed positions 0 to 3.
 */
package cn.com.melrevik.cube.util.os;

import android.util.Log;

public class SpeedData {
    
    //=================================================================================================
    // field variable 
    //=================================================================================================
    // [ tx-Sample rate, rx-Sample rate, tx-speed, rx-speed]
    private int data[];
    
    public int[] getData() {
        return data;
    }

    /**
     * The getters index into data, so setData must first have been given an array of at least four
     * ints.
     */
    public int getDownSampleRate() {
        return data[0];
    }

    public int getDownStreamSpeed() {
        return data[2];
    }

    public int getUpSampleRate() {
        return data[1];
    }

    public int getUpStreamSpeed() {
        return data[3];
    }

    /**
     * Copies element by element; a null argument only logs a warning and keeps the previous array.
     */
    public void setData(int pData[]) {
        if (pData != null) {
            this.data = new int[pData.length];
            for (int i = 0; i < pData.length; i++) {
                this.data[i] = pData[i];
            }
        } else {
            Log.w("cn.com.melrevik.cube.util.os.SpeedData", "setData," + "data is null");
        }
    }
}
