/*
 * Drives a card reader attached through the phone's audio jack, as one shared instance that also
 * acts as a broadcast receiver. Headset-plug and audio-becoming-noisy broadcasts set or clear
 * plugIn. openCswiper powers the device through DeviceControl, using audio parameters looked up by
 * Build.MODEL in the BrandString tables. getCSwiper frames hex commands with a CRC16 and checks
 * the CRC of each reply, sending at most three times. Errors and plug events go as Messages to a
 * Handler, whose dispatchEvent calls the listener. The plugIn, powerFlag and employFlag fields are
 * shared by all of these paths, so a command can only be sent after a plug-in broadcast and a
 * successful open.
 */
package com.Zenmeza.Swipecard.CSwiper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.cube.base.CubeDriverFactory;
import cn.com.melrevik.cube.base.DeviceControl;
import cn.com.melrevik.util.FM_Bytes;

import com.Zenmeza.Swipecard.CrashLog.Logs;
import com.Zenmeza.Swipecard.MyUtils.CRC16;

public class CSwiperController extends BroadcastReceiver {
    /**
     * Created once by getInstance, so the Context passed on the first call is the one kept for
     * registration, logging and powerOn.
     */
    private static CSwiperController mCSwiperController = null;
    private Context context;
    private ISwiperListener listener;

    protected DeviceControl deviceControl;
    /**
     * Stream volume read at construction, which restorationMobileVolume writes back when the
     * device is powered off.
     */
    private int currentVolume = 0;
    private AudioManager audioManager;
    private int maxVolume = 0;

    // 音频通信参数，可以根据手机设置相应的值
    int up = 48000;
    /**
     * Both rates default to 48000 and are replaced only by values from 8000 to 48000 that
     * setTrackAndRecord accepts; powerOn receives them.
     */
    int down = 48000;
    /**
     * Subtracted from maxVolume to give the working volume once powerOn succeeds; it stays 0
     * unless the model table gives a positive value.
     */
    private int volumeReduce = 0;
    private int trackTime = 200;
    private int startTime = 250;
    /**
     * Stays 0 unless the phone model appears in BrandWave.
     */
    private int waveIndex = 0;
    private int waveBaseWidth = 0;
    private String speedStr = "";
    private int streamType = AudioManager.STREAM_MUSIC;

    // 事件分发定义
    Handler handler = null;

    //保持事件的监听所在地的Looper，用于在对应线程上分发
    private Looper looper = null;

    // 事件锁
    private byte[] eventLock = null;

    //插拔锁
    private byte[] plugInLock = null;

    //循环校验
    private CRC16 crc = new CRC16();

    //标记设备是否被插入
    private boolean plugIn = false;

    //标记设备是否正在被占用交易
    private boolean employFlag = false;

    //标记设备是否已经上电开机
    private boolean powerFlag = false;


    private CSwiperController(Context context) {
        this.context = context;
        // Zero-length arrays used only as synchronized monitors for event posting and for reading
        // plugIn.
        eventLock = new byte[0];
        plugInLock = new byte[0];

        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = audioManager.getStreamMaxVolume(streamType);
        // Snapshot of the user's volume before any change made by powerDevice.
        this.currentVolume = audioManager.getStreamVolume(streamType);

        deviceControl = CubeDriverFactory.instance().getDeviceControl();

        // Null when the constructing thread has no prepared Looper; a separate thread then
        // prepares one so events can still be delivered.
        looper = Looper.myLooper();

        if (looper == null) {
        	/**
        	 * 起独立线程接收回调至主线程
        	 */
			new SubThreadLooper().start();
        } else { // 如果指定了分发线程Looper时

        	/**
        	 * 指定在构造controller的Looper的handler上进行回调
        	 */
        	MainThreadLooper();
        }

        try {
            // Exceptions from registration are ignored, so construction finishes even if a
            // receiver cannot be registered.
            this.context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        } catch (Exception e) {

        }
        
        try {
            this.context.registerReceiver(this, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        } catch (Exception e) {

        }
    }

    /**
     * 根据手机型号设置S80C通信的音频参数
     *
     * @param mode
     */
    private void SetParameterOfMobile(String mode) {
        // Finds the model in the first column of MobileBrand and splits its second column as
        // "up,down,volumeReduce,trackTime,startTime,speedStr"; for example
        // "44100,22050,2,300,250,S" gives up 44100, down 22050, volumeReduce 2, trackTime 300,
        // startTime 250 and speedStr "S".
        try {

            // An empty model posts 20300 but the search still runs, and it then fails with 20400.
            if (mode.equals(""))
                setEvent(12, 20300);

            int i = 0;
            int len = BrandString.MobileBrand.length;
            for (i = 0; i < len; i++) {
                if (BrandString.MobileBrand[i][0].equals(mode))
                    break;
            }
            // With no matching row the fields keep their current values after posting 20400.
            if (i >= len) {
                setEvent(12, 20400);
                return;
            }

            int up, down, volumeReduce, trackTime, startTime;
            String speedStr;
            String temp = BrandString.MobileBrand[i][1];
            // Each step cuts at the first comma, so speedStr receives everything after the fifth
            // comma; a row with too few commas makes indexOf return -1, substring throws and the
            // catch posts 10111.
            up = Integer.parseInt(temp.substring(0, temp.indexOf(",")));
            temp = temp.substring(temp.indexOf(",") + 1);
            down = Integer.parseInt(temp.substring(0, temp.indexOf(",")));
            temp = temp.substring(temp.indexOf(",") + 1);
            volumeReduce = Integer.parseInt(temp.substring(0, temp.indexOf(",")));
            temp = temp.substring(temp.indexOf(",") + 1);
            trackTime = Integer.parseInt(temp.substring(0, temp.indexOf(",")));
            temp = temp.substring(temp.indexOf(",") + 1);
            startTime = Integer.parseInt(temp.substring(0, temp.indexOf(",")));
            speedStr = temp.substring(temp.indexOf(",") + 1);

            Log.e("设置音频通信参数", "up:" + up + " down:" + down + " volumeReduce:"
                    + volumeReduce + " trackTime:" + trackTime + " startTime:"
                    + startTime + " speedStr:" + speedStr);

            // The parsed values go through setTrackAndRecord's range checks instead of straight
            // into the fields.
            this.setTrackAndRecord(up, down, volumeReduce, trackTime, startTime, speedStr);

        } catch (Exception ex) {
            setEvent(12, 10111);
            ex.printStackTrace();
        }
    }

    /**
     * 根据手机型号，设置手机所对应的波形基准宽度
     *
     * @param mode
     */

    private void SetWaveBase(String mode) {
        // An unknown model passes a base width of 0 to the driver, while the waveBaseWidth field
        // keeps its earlier value.
        try {
            int i = 0;
            int len = BrandString.WaveWidth.length;
            for (i = 0; i < len; i++) {
                if (BrandString.WaveWidth[i][0].equals(mode))
                    break;
            }
            if (i >= len) {
                deviceControl.setBoudleBaseWith(0);
                return;
            }

            waveBaseWidth = Integer.parseInt(BrandString.WaveWidth[i][1].trim());
            deviceControl.setBoudleBaseWith(waveBaseWidth);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置当前手机所对应的WaveIndex
     *
     * @param mode
     */
    private void SetWaveIndex(String mode) {
        try {
            // Posts 20300 for a null or empty model but still searches; a null model matches no
            // row and returns silently.
            if (mode == null || mode.equals("")) {
                setEvent(12, 20300);
            }

            int i = 0;
            int len = BrandString.BrandWave.length;
            for (i = 0; i < len; i++) {
                if (BrandString.BrandWave[i][0].equals(mode))
                    break;
            }
            if (i >= len) {// 没找到对应的参数
                return;
            }
            waveIndex = Integer.parseInt(BrandString.BrandWave[i][1].trim());
        } catch (Exception ex) {
            setEvent(12, 10111);
            ex.printStackTrace();
        }

    }

    /**
     * Returns true when the device is already off or powerOff returned a non-negative code; b is
     * passed straight to powerOff.
     */
    private boolean closeDevice(boolean b) throws FM_Exception {
        if (deviceControl == null) {
            setEvent(12, 10117);
        } else {
            if (powerFlag) {
                // The user's volume is restored before powerOff, whether or not the power-off then
                // succeeds.
                restorationMobileVolume();//设置手机音量为原始大小
                int i;
                if (b) i = deviceControl.powerOff(true);
                else i = deviceControl.powerOff(false);
                //此处一定要等 power off成功之后再进行操作

                if (i >= 0) powerFlag = false;
                else
                    setEvent(12, 20700);

                Log.e("关闭设备", i + "");
            }
        }
        return !powerFlag;
    }


    /**
     * Synchronized so that concurrent first calls still create only one instance; later Context
     * arguments are ignored.
     */
    public static synchronized CSwiperController getInstance(Context context) {
        if (mCSwiperController == null) {
            mCSwiperController = new CSwiperController(context);
        }
        return mCSwiperController;
    }


    //发送命令并获取返回数据，CRC校验失败时重发，最多发送3次
    private byte[] getOrder(byte[] arg, int timeOut) {
        // A null reply posts 10116 and leaves the loop returning null; a reply shorter than two
        // bytes makes the array size negative and throws, which getCSwiper's catch handles.
        byte[] cmdRes = null;
        int i = 0;
        while (true) {
            try {
                // Once three sends have failed the CRC check, or the device is no longer plugged
                // in, nothing is sent and the last reply held is returned.
                if (i < 3 && plugIn) {
                    cmdRes = deviceControl.sendCommand(arg, timeOut);

                    if (cmdRes == null) {
                        Log.e("数据返回", "返回空");
                        Logs.WriteLog(context, "数据返回 返回空");
                        setEvent(12, 10116);
                    } else {
                        Log.e("数据返回", FM_Bytes.bytesToHexString(cmdRes));
                        Logs.WriteLog(context, "数据返回" + FM_Bytes.bytesToHexString(cmdRes));

                        // The last two reply bytes are the CRC of everything before them, compared
                        // in the same byte order calcCrc produces.
                        byte[] mm = new byte[cmdRes.length - 2];
                        System.arraycopy(cmdRes, 0, mm, 0, cmdRes.length - 2);

                        byte[] crcBytes = crc.calcCrc(mm);
                        if (cmdRes[cmdRes.length - 2] != crcBytes[0] || cmdRes[cmdRes.length - 1] != crcBytes[1]) {
                            // CRC校验失败，重新发送
                            i++;
                            continue;
                        }
                    }
                }
                // Any resend posts 10102, even if a later reply passed the CRC check.
                if (i > 0) {
                    setEvent(12, 10102);
                }
                break;
            } catch (FM_Exception e) {
                setEvent(12, 10111);
                e.printStackTrace();
                break;

            }
        }
        // Cleared on every exit from the loop, which lets the next getCSwiper call through.
        employFlag = false;
        return cmdRes;
    }

    /**
     * 给外置设备上电
     *
     * @return
     */
    private boolean powerDevice() {
        if (deviceControl == null)
            setEvent(12, 10117);
        else {
            if (!powerFlag) {
                // The model-specific parameters must be set before powerOn because powerOn
                // receives them.
                String mode = Build.MODEL;
                //设置S80C通信的音频参数
                SetParameterOfMobile(mode);

                SetWaveIndex(mode);
                SetWaveBase(mode);


                // Full volume is used while powering on, then lowered to maxVolume - volumeReduce
                // once powerOn succeeds; on failure the stream stays at full volume.
                setMobileVolumeMax();//设置手机音量最大值
                int i = deviceControl.powerOn(up, down, waveIndex, trackTime, streamType, context, startTime, speedStr);

                //此处一定要等 power on成功之后再进行操作
                Log.e("设备上电", i + "");
                // Only a non-negative return marks the device powered; a negative one posts 20700
                // and powerFlag stays false.
                if (i >= 0) {
                    setMobileVolume();

                    powerFlag = true;
                } else {
                    setEvent(12, 20700);
                }
                Log.e("设备上电", "up:" + up + " down:" + down + " waveIndex:" + waveIndex + " trackTime:"
                        + trackTime + " streamType:" + streamType + " startTime:" + startTime + " speedStr:" + speedStr);
            }
        }
        return powerFlag;
    }

    /**
     * 还原手机音量
     */
    private void restorationMobileVolume() {
        if (audioManager != null) {
            // Writes back the volume captured in the constructor, not the one in effect when the
            // device was powered on.
            audioManager.setStreamVolume(streamType, currentVolume, 0);
            Log.e("设置音量恢复", "streamType:" + streamType + " maxVolume - volumeReduce:" + (maxVolume - volumeReduce) + " volumeReduce:" + volumeReduce);
        } else
            setEvent(12, 20000);
    }

    /**
     * 异常事件机制
     *
     * @param event
     * @param arg
     */
    private void setEvent(int event, int arg) {
        // Events are dropped while no listener is set; what carries 10 for unplug, 11 for plug or
        // 12 for an error, and obj carries the code as an Integer.
        if (eventLock != null && listener != null) {
            synchronized (eventLock) {
                Message msg = Message.obtain();
                msg.what = event;
                msg.obj = arg;

                // The Handler runs dispatchEvent on its Looper's thread, so listener callbacks
                // never run on the thread that raised the event.
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 设置手机音量大小
     */
    private void setMobileVolume() {
        if (audioManager != null) {
            audioManager.setStreamVolume(streamType, maxVolume - volumeReduce, 0);
            Log.e("设置工作音量", "streamType:" + streamType + " maxVolume - volumeReduce:" + (maxVolume - volumeReduce) + " volumeReduce:" + volumeReduce);
        } else
            setEvent(12, 20000);

    }

    private void setMobileVolumeMax() {
        if (audioManager != null) {
            audioManager.setStreamMute(streamType, false);
            audioManager.setStreamVolume(streamType, maxVolume, 0);
            Log.e("设置音量最大值", "streamType:" + streamType + " maxVolume - volumeReduce:" + (maxVolume - volumeReduce) + " volumeReduce:" + volumeReduce);
        } else
            setEvent(12, 20000);

    }

    private void setTrackAndRecord(int up, int down, int volumeReduce, int trackTime, int startTime, String speedStr) {
        // Out-of-range arguments leave the field unchanged; for example up = 96000 keeps the
        // current rate, 48000 by default, while speedStr is always replaced.
        if (up >= 8000 && up <= 48000) this.up = up;
        if (down >= 8000 && down <= 48000) this.down = down;
        if (volumeReduce > 0) this.volumeReduce = volumeReduce;
        if (trackTime > 0 && trackTime < 1000) this.trackTime = trackTime;
        if (startTime > 0 && trackTime < 1000) this.startTime = startTime;
        this.speedStr = speedStr;
    }

    private class SubThreadLooper extends Thread
    {
        @Override
        public void run() {
        	
       		// Gives this thread its own message queue; loop() then blocks for the life of the
       		// thread, handling every posted event.
       		Looper.prepare();
       		
       		handler = new Handler() {
       			@Override
       			public void handleMessage(Message msg) {
       				dispatchEvent(msg);
       			}
       		};
       		
      		Looper.loop();
        }
    }

    /**
     * 在当前线程的Looper上创建事件分发的Handler
    */
    public void MainThreadLooper()
    {
        // The no-argument Handler binds to the calling thread's Looper, so calling this from
        // another looper thread moves event delivery there.
        handler = new Handler() {
        	@Override
            public void handleMessage(Message msg) {
        		dispatchEvent(msg);
            }
        };

        
    }



/*
 * *******************************************************公共接口函数****************************************
 */

    /**
     * 打开外置设备函数
     *
     * @return
     */
    public boolean openCswiper() {
        boolean result = false;

        try {
            // Registers again because closeCswiper unregisters the receiver; exceptions are
            // ignored here as in the constructor.
            this.context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        } catch (Exception e) {

        }
        
        try {
            this.context.registerReceiver(this, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        } catch (Exception e) {

        }
        
        Log.e("openCswiper打开设备", "PlugIn" + this.plugIn + ":powerFlag:" + this.powerFlag + "employFlag：" + this.employFlag);
        // Returns false until a plug-in broadcast has set plugIn, and true at once when the device
        // is already powered.
        if (plugIn) {
            if (powerFlag) {
                result = true;
            } else {
                result = powerDevice();
            }
        }
        return result;
    }

    /**
     * 关闭外置设备函数
     *
     * @param b
     * @return
     */
    public boolean closeCswiper(boolean b) {
        // Returns true when nothing needs closing; a running command is abandoned through
        // interrupt before power-off.
        boolean result = true;
        Log.e("closeCswiper关闭设备", "PlugIn" + plugIn + ":powerFlag:" + powerFlag + "employFlag：" + employFlag);
        if (plugIn && powerFlag) {
            if (employFlag) {
                interrupt();
            }

            // After unregistering, plug and unplug broadcasts are no longer received until
            // openCswiper registers again.
            try {
                // 取消插拔事件的广播接收器
                context.unregisterReceiver(this);
                result = closeDevice(b);
            } catch (FM_Exception e1) {
                setEvent(12, 10111);
                e1.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    /**
     * 获取状态
     *
     * @return
     */
    public boolean getPlugIn() {
        boolean result = false;
        if (this.plugInLock == null) {
            result = false;
        } else {
            // Reads plugIn while holding plugInLock.
            synchronized (this.plugInLock) {
                result = plugIn;
            }
        }
        return result;
    }


    public void interrupt() {
        Log.e("interrupt中断操作", "PlugIn" + plugIn + ":powerFlag:" + powerFlag + "employFlag：" + employFlag);
        if (plugIn) {
            if (!powerFlag)
                setEvent(12, 10110);
            else if (employFlag)
                //最多尝试5次放弃当前操作
                if (deviceControl != null) {
                    // Calls giveUp up to five times, 10 ms apart, and stops as soon as giveUp
                    // returns true, which clears employFlag.
                    for (int i = 0; i < 5 && employFlag; i++) {
                        employFlag = !deviceControl.giveUp();
                        try {
                            if (employFlag) {
                                Thread.sleep(10);
                            }
                        } catch (InterruptedException ex) {
                            setEvent(12, 10111);
                            ex.printStackTrace();
                        }
                    }
                } else {
                    setEvent(12, 10117);
                }
        }
    }

    /**
     * 获取外置设备的通信
     *
     * @param cmd
     * @param timeOut
     * @return
     */
    public byte[] getCSwiper(String cmd, int timeOut) {
        // Returns null when the device is unplugged, unpowered or the exchange fails, and a
        // one-byte array when another command is still running.
        byte[] result = null;
        try {

            Log.e("getCSwiper设备通信", "PlugIn" + this.plugIn + ":powerFlag:" + this.powerFlag + "employFlag：" + this.employFlag);
            if (plugIn) {
                if (!powerFlag) {
                    setEvent(12, 10110);
                } else if (employFlag) {
                    setEvent(12, 10100);
                    result = new byte[1];
                } else {
                    // Marks the device busy before sending; getOrder or the catch below clears it.
                    employFlag = true;
                    byte[] order = FM_Bytes.hexStringToBytes(cmd);
                    byte[] crcBytes = crc.calcCrc(order);

                    // For cmd "0102" the order is {0x01, 0x02} and the frame is four bytes, the
                    // two CRC bytes following the command.
                    byte[] real_order = new byte[order.length + 2];

                    // 命令帧加载
                    System.arraycopy(order, 0, real_order, 0, order.length);
                    // CRC校验加载
                    System.arraycopy(crcBytes, 0, real_order, order.length, 2);


                    String data = "即将发送的数据为: ";
                    for (int sI = 0; sI < real_order.length; sI++) {
                        data += String.format(" %02x", real_order[sI]);
                    }

                    Log.e("发送的数据", data);
                    Logs.WriteLog(context, data);

                    result = getOrder(real_order, timeOut);
                }
            }
        } catch (Exception e) {
            // Clears the busy mark so that an exception does not block later commands.
            employFlag = false;
            setEvent(12, 10111);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置监听器
     *
     * @param listener
     * @return
     */
    public int setListener(ISwiperListener listener) {
        // Always returns 0; a null listener stops setEvent from posting anything.
        this.listener = listener;
        return 0;
    }

    /**
     * 事件分发
     *
     * @param msg
     */
    protected void dispatchEvent(Message msg) {
        // Codes 10 and 11 map to unplug and plug, and every other code reaches onError with the
        // Integer carried in obj.
        switch (msg.what) {
            case 10:// 拔出事件
                this.listener.onPlugout();
                break;

            case 11:// 插入事件
                this.listener.onPlugin();
                break;

            default:// 错误事件
                int errorCode2 = (Integer) msg.obj;

                this.listener.onError(errorCode2);
                break;
        }
    }


    /**
     * An audio-becoming-noisy broadcast is handled like an unplug: a running command is muted and
     * abandoned, the device powered off, plugIn cleared and event 10 posted.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 如果事件为监听插拔
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            if (plugIn) {
                if (employFlag) {
                    audioManager.setStreamMute(streamType, true);
                    interrupt();
                }
                try {
                    this.closeDevice(false);
                } catch (FM_Exception e) {
                    e.printStackTrace();
                }
                plugIn = false;
                // Clearing mBoolean stops both read loops in ManageDevice.getCardInfo.
                ManageDevice.mBoolean = false;
                setEvent(10, 0);

                Log.e("ACTION_AUDIO_BECOMING_NOISY拔出", "PlugIn" + plugIn + ":powerFlag:" + powerFlag + "employFlag：" + employFlag);
            }
        } else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {//耳机插拔
            // State 0 is handled as an unplug and state 1 as a plug; a plug only sets plugIn and
            // posts 11, and powering on waits for openCswiper.
            if (intent.hasExtra("state")) { //插拔状态
                if (intent.getIntExtra("state", 0) == 0) { //拔出

                    if (plugIn) {
                        if (employFlag) {
                            audioManager.setStreamMute(streamType, true);
                            interrupt();
                        }
                        try {
                            this.closeDevice(false);
                        } catch (FM_Exception e) {
                            e.printStackTrace();
                        }
                        plugIn = false;
                        ManageDevice.mBoolean = false;
                        setEvent(10, 0);

                        Log.e("ACTION_HEADSET_PLUG拔出", "PlugIn" + plugIn + ":powerFlag:" + powerFlag + "employFlag：" + employFlag);
                    }
                } else if (intent.getIntExtra("state", 0) == 1 && !plugIn) { // 插入
                    // The !plugIn check drops repeated plug-in broadcasts, so event 11 is posted
                    // once per insertion.
                    plugIn = true;
                    setEvent(11, 0);

                    Log.e("ACTION_HEADSET_PLUG插入", "PlugIn" + plugIn + ":powerFlag:" + powerFlag + "employFlag：" + employFlag);
                }
            }
        }
    }
}
