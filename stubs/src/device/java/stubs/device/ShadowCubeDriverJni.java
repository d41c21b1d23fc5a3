package stubs.device;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.com.melrevik.cube.util.IDataSender;

/**
 * Stand-in for the audio-jack card reader and its native library libcube-jni.so, which can't be
 * had here: a Robolectric shadow of CubeDriverJni's native methods (robolectric.properties names
 * it), so that the driver above it runs for real. It answers the framed commands (command bytes
 * and a CRC16) as the reader would: status 0x90, a length byte, the data and a CRC16. The card on
 * the reader, its type and key, and faults to play come from stubs/reader.properties, read at each
 * command; each change of that file is one swipe of its card. plugIn() reports the reader in the
 * jack through the headset-plug broadcast.
 */
@Implements(className = "cn.com.melrevik.cube.util.os.CubeDriverJni", isInAndroidSdk = false)
public class ShadowCubeDriverJni {

    private static String lastBadCrcSetting = "";
    private static int badCrcLeft;
    /** The version of the settings file whose swipe has been read. */
    private static long readSwipe;

    /** The reader goes into the jack: the sticky broadcast that the controller listens for. */
    public static void plugIn(Context context) {
        Intent plug = new Intent(Intent.ACTION_HEADSET_PLUG);
        plug.putExtra("state", 1);
        plug.putExtra("microphone", 1);
        plug.putExtra("name", "card reader");
        context.sendStickyBroadcast(plug);
    }

    @Implementation
    protected static int init(int txSampleRate, int rxSampleRate, int rxPrecipice, int retry) {
        return 0;
    }

    @Implementation
    protected byte[] execute(IDataSender sender, byte[] command) {
        return answer(command, 5000);
    }

    @Implementation
    protected byte[] executeExt(IDataSender sender, byte[] command, int timeout) {
        return answer(command, timeout);
    }

    @Implementation
    protected boolean giveUp() {
        return true;
    }

    private static File settingsFile() {
        return new File(System.getProperty("stubs.dir", "stubs"), "reader.properties");
    }

    private static Properties settings() {
        Properties settings = new Properties();
        File file = settingsFile();
        try (InputStream in = new FileInputStream(file)) {
            settings.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("reader settings: " + file, e);
        }
        return settings;
    }

    /** The reply to one frame, or null where a reader would stay silent until the timeout. */
    static synchronized byte[] answer(byte[] frame, int timeout) {
        if (frame == null || frame.length < 3) {
            return null;
        }
        byte[] command = new byte[frame.length - 2];
        System.arraycopy(frame, 0, command, 0, command.length);
        byte[] crc = crc16(command);
        if (crc[0] != frame[frame.length - 2] || crc[1] != frame[frame.length - 1]) {
            return null;
        }
        Properties settings = settings();
        long swipe = settingsFile().lastModified();
        // A card is read once a swipe; until the next swipe the reader has no card to give.
        String number = swipe == readSwipe ? "" : settings.getProperty("card.number", "").trim();
        boolean cardCommand = command[0] == 0x04 || command[0] == 0x05;
        byte[] reply;
        if (cardCommand && Boolean.parseBoolean(settings.getProperty("reply.busy", "false").trim())) {
            reply = new byte[] { 0x00, 0x00 };
        } else if (cardCommand && number.isEmpty()) {
            try {
                Thread.sleep(timeout);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return null;
        } else {
            reply = ok(data(command, settings, number));
            if (command[0] == 0x05) {
                readSwipe = swipe;
            }
        }
        byte[] framed = new byte[reply.length + 2];
        System.arraycopy(reply, 0, framed, 0, reply.length);
        System.arraycopy(crc16(reply), 0, framed, reply.length, 2);
        String badCrc = settings.getProperty("reply.badCrc", "0").trim();
        if (!badCrc.equals(lastBadCrcSetting)) {
            lastBadCrcSetting = badCrc;
            badCrcLeft = Integer.parseInt(badCrc);
        }
        if (badCrcLeft > 0) {
            badCrcLeft--;
            framed[framed.length - 1] ^= 0x5A;
        }
        return framed;
    }

    /** The data that answers a command: 04 card number, 05 card data, 06 start, 07 sign-in. */
    private static byte[] data(byte[] command, Properties settings, String number) {
        switch (command[0]) {
        case 0x04:
            return number.getBytes(StandardCharsets.US_ASCII);
        case 0x05: {
            byte[] encrypted = encrypt(settings.getProperty("reader.key", "").trim(), number);
            byte[] track = settings.getProperty("card.track", "").trim().getBytes(StandardCharsets.US_ASCII);
            byte[] data = new byte[1 + encrypted.length + track.length];
            data[0] = (byte) encrypted.length;
            System.arraycopy(encrypted, 0, data, 1, encrypted.length);
            System.arraycopy(track, 0, data, 1 + encrypted.length, track.length);
            return data;
        }
        case 0x06:
            return new byte[0];
        case 0x07: {
            byte[] type = settings.getProperty("reader.type", "").trim().getBytes(StandardCharsets.US_ASCII);
            byte[] id = hex(settings.getProperty("reader.id", "").trim());
            byte[] random = new byte[command.length - 1];
            System.arraycopy(command, 1, random, 0, random.length);
            byte[] check = md5(concat(id, random));
            byte[] data = new byte[2 + type.length + id.length + check.length];
            data[0] = 0x50;
            data[1] = (byte) type.length;
            System.arraycopy(type, 0, data, 2, type.length);
            System.arraycopy(id, 0, data, 2 + type.length, id.length);
            System.arraycopy(check, 0, data, 2 + type.length + id.length, check.length);
            return data;
        }
        default:
            return null;
        }
    }

    private static byte[] ok(byte[] data) {
        if (data == null) {
            return new byte[] { 0x6D, 0x00 };
        }
        byte[] reply = new byte[2 + data.length];
        reply[0] = (byte) 0x90;
        reply[1] = (byte) data.length;
        System.arraycopy(data, 0, reply, 2, data.length);
        return reply;
    }

    /** The card number as the reader's key encrypts it: a two-digit length, then triple DES. */
    private static byte[] encrypt(String key, String number) {
        try {
            byte[] md5 = md5(key.getBytes(StandardCharsets.UTF_8));
            byte[] fullKey = concat(md5, java.util.Arrays.copyOf(md5, 8));
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(fullKey, "DESede"));
            return cipher.doFinal((String.format("%02d", number.length()) + number).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-16/CCITT (0x1021, start 0xFFFF), high byte first: the reader's frame check. */
    static byte[] crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xff) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return new byte[] { (byte) (crc >> 8), (byte) crc };
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] joined = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, joined, a.length, b.length);
        return joined;
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
