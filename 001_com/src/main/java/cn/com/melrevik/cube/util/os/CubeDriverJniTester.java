/*
 * Manual check of the native driver. test sends a fixed 16-byte command through execute, passing
 * itself as the IDataSender, and prints the command and result bytes as signed decimals; sendData
 * forwards each sample block to pushData and logs its result.
 */
package cn.com.melrevik.cube.util.os;

import cn.com.melrevik.cube.util.IDataSender;

public class CubeDriverJniTester implements IDataSender{
    
    //byte data
    public final byte[] cmdData   = {0x30,0x31,0x32,0x33,0x34,0x35,0x36,0x37,0x38,0x39,0x41,0x42,0x43,0x44,0x45,0x46};
    /**
     * Fetched at construction; null when the library did not load, which test reports.
     */
    CubeDriverJni cubeJni         = CubeDriverJni.getDriver();
    
    @Override
    public int sendData(short[] shorts) {
        System.out.println(">>>>>>>\tsend data : "+shorts.length);
        int res = cubeJni.pushData(shorts);
        if (res < 0) {
            System.out.println(">>>>>>>\tpushData() failed : "+res);
        } else {
            System.out.println(">>>>>>>\tpush data : "+res);
        }
        // Reports the whole block as sent, whatever pushData returned.
        return shorts.length;
    }

    public void test() {
        if (cubeJni != null) {
            System.out.print(">>>>>>>\tcommand data [ "+cmdData.length+" ] : ");
            //show command data
            for (int i=0; i<cmdData.length; i++) {
                System.out.print(cmdData[i]+" ");
            }
            System.out.println("");
            byte[] res = cubeJni.execute(this, cmdData);
            System.out.print(">>>>>>>\tresult data [ "+res.length+" ] : ");
            for (int i=0; i<res.length; i++) {
                System.out.print(res[i]+" ");
            }
            System.out.println("");
        } else {
            System.err.println(">>>>>>>\tCube-JNI Invalid!");
        }
    }

}
