/*
 * Java side of the native cube-jni library, exposed as a lazily created single instance. The
 * static initializer loads the library and calls init before any instance exists, and getDriver
 * hands out the instance only if that succeeded, else null. Commands such as execute and
 * processCmd are native and take an IDataSender, while pushData lets samples be fed into the
 * native side through IDataBuffer. testCommunication wraps communicationTest's result in a
 * SpeedData.
 */
package cn.com.melrevik.cube.util.os;

import cn.com.melrevik.cube.util.IDataBuffer;
import cn.com.melrevik.cube.util.IDataSender;

/***
 * Cube Driver Library
 * 
 * usage:
 * 
 * 			CubeDriverJni cube  = CubeDriverJni.getDriver();
 *          if (cube != null) {
 *              byte[] result = cube.execute(sender, command);
 *              ...
 *          }
 *          
 * 
 */
public class CubeDriverJni implements IDataBuffer {
    
    public static String log="";
    
    protected static String CUBE_DRIVER_JNI     = "cube-jni";
    /**
     * True only once both loading and init have completed without an UnsatisfiedLinkError.
     */
    private static boolean  loadLib             = false;  
    private static CubeDriverJni cubeJni        = null;
    /**
     * Used as both the transmit and the receive sample rate passed to init.
     */
    private static final int CUBE_DEFAULT_BAUDRATE = 44100;
    
    /**
     * load cube natvie library
     */
    static {
        // load cube library
        try { 
            System.loadLibrary(CUBE_DRIVER_JNI);
            // init is native, so it can only be called after loadLibrary has bound the library.
            init(CUBE_DEFAULT_BAUDRATE, CUBE_DEFAULT_BAUDRATE, 0, 200);
            loadLib = true;
        } catch ( UnsatisfiedLinkError e) { 
            try { 
                throw new Exception("could not load native library");
            } catch (Exception e1) {  
                e1.printStackTrace();
            }
        } 
    }
    
    /**
     * getDriver 
     */
    public static CubeDriverJni getDriver(){
        // Created on the first call; when the library failed to load, each call prints an error
        // and returns null.
        if ( cubeJni == null ) {
            if ( isLoadLib() ) {
                cubeJni = new CubeDriverJni();
            } else {
                System.err.println("Cube-Jni Lib Load Failed!");
            }
        }
        
        return cubeJni;
    }
    
    /**
     * Cube-Jni constructor
     */
    private CubeDriverJni(){
    }
    
    /**
     * initialize the native driver; called when the library is loaded
     */
    public static native int init(int paramTxSampleRate, 
            int paramRxSampleRate, 
            int paramRxPrecipice, 
            int paramRerty);
    
    public native byte[] processCmd(final IDataSender paramIDataSender, 
                                    final byte[] paramArrayOfByte, 
                                    int paramInt1,int paramInt2);
    
    native int[] communicationTest(final IDataSender paramIDataSender);
    native int[] communicationTest(final IDataSender paramIDataSender, final byte[] paramArrayOfByte);
    
    public native byte[] execute(final IDataSender paramIDataSender, final byte[] paramArrayOfByte);
    public native byte[] executeExt(final IDataSender paramIDataSender, 
                                    byte[] paramArrayOfByte,
                                    int paramInt);
    
    
    public native boolean echo(IDataSender paramIDataSender,byte[] data);
    
    public native boolean setSpeedParam(byte[] param);
    public native byte[] getSpeedParam();
    
    public native int getLastError();

    
    
    /**
     * isLoadLib : check cube library is loaded!
     */
    public static boolean isLoadLib(){
        return loadLib;
    }
    
    /**
     * give up current communication
     */
    public native boolean giveUp();
    
    /**
     * push data to Cube
     */
    @Override
    public native int pushData(short[] data);
    
    /**
     * set Cube TX-Base frequence
     */
    public native int SetBoudleBase(int paramInt);
    
    /** 
    * @return {@link SpeedData}[tx, rx, tx-speed, rx-speed]
    */
   public SpeedData testCommunication(final IDataSender paramIDataSender,
                                      int port, 
                                      int timeout) {
       SpeedData data = null;
       // A null result or any length other than 10 gives null; a 10-int result is copied into a
       // new SpeedData.
       int res[] = communicationTest(paramIDataSender);
       if (res != null) {
           data = new SpeedData();
           if (res.length == 10  ) {
               data.setData(res);
           } else {
               data = null;
           }
       } 
       return data;
   }
}
