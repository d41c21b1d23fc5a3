package com.valtavel.sdk.activity;

import static com.elvarix.mobile.AppTestSupport.nextStarted;
import static com.elvarix.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Zenmeza.Swipecard.CSwiper.ISwiperListener;
import com.Zenmeza.Swipecard.CSwiper.IOnGetIswiperAccountInfoInterface;
import com.Zenmeza.Swipecard.CSwiper.ManageDevice;
import com.elvarix.mobile.AppStart;
import com.elvarix.mobile.AppTestSupport;
import com.elvarix.mobile.R;
import com.elvarix.mobile.activity.TabPayActivity;
import com.elvarix.mobile.helper.AppHelper;
import com.valtavel.sdk.bean.ZXBCard;
import com.valtavel.sdk.bean.ZXBDevice;
import com.valtavel.sdk.bean.ZXBOrder;
import com.valtavel.sdk.utils.ZXB3DesUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay tab, the swipe screen and the card reader, up to the PIN keypad, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeTest {

    private Context context;
    private org.robolectric.android.controller.ActivityController<ZXBSwipActivity> screen;
    private Path readerSettings;
    private byte[] originalSettings;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpDevice();
        context = RuntimeEnvironment.getApplication();
        AppHelper.initialized = false;
        AppHelper.saveUsername(context, "13800138000");
        readerSettings = new File(System.getProperty("stubs.dir"), "reader.properties").toPath();
        originalSettings = Files.readAllBytes(readerSettings);
        // The swipe screen's card animation loops for as long as it shows: its frames are held.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void closeScreenAndRestoreReader() throws Exception {
        if (screen != null) {
            // The SDK leaves its swipe thread and messages running after the screen is gone:
            // they are stopped here, so that they poll no reader in the next test.
            screen.pause().stop().destroy();
            java.lang.reflect.Field swipThread = ZXBSwipActivity.class.getDeclaredField("swipThread");
            swipThread.setAccessible(true);
            Object thread = swipThread.get(screen.get());
            if (thread != null) {
                thread.getClass().getMethod("stopThread").invoke(thread);
                ((Thread) thread).join(15000);
            }
            screen.get().handler.removeCallbacksAndMessages(null);
        }
        Files.write(readerSettings, originalSettings);
    }

    private void setReader(String key, String value) throws Exception {
        String text = new String(Files.readAllBytes(readerSettings), StandardCharsets.UTF_8);
        Files.write(readerSettings, text.replaceAll("(?m)^" + java.util.regex.Pattern.quote(key) + "=.*$", key + "=" + value)
                .getBytes(StandardCharsets.UTF_8));
    }

    private TabPayActivity payTab() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity home = AppStart.launch(launch);
        home.findViewById(R.id.bottom_payLayout).performClick();
        Intent tab = nextStarted();
        assertEquals(TabPayActivity.class.getName(), tab.getComponent().getClassName());
        return Robolectric.buildActivity(TabPayActivity.class, tab).setup().get();
    }

    private static void pay(Activity tab, String name, String amount, String phone) {
        ((EditText) tab.findViewById(R.id.tabPay_nameEdit)).setText(name);
        ((EditText) tab.findViewById(R.id.tabPay_priceEdit)).setText(amount);
        ((EditText) tab.findViewById(R.id.tabPay_phoneEdit)).setText(phone);
        tab.findViewById(R.id.tabPay_submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The pay tab's form, then the swipe screen that it opens. */
    private ZXBSwipActivity swipeScreen() throws Exception {
        TabPayActivity tab = payTab();
        pay(tab, "", "10", "13900139000");
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        pay(tab, "一般消费", "0", "13900139000");
        assertEquals("请输入正确的订单金额", ShadowToast.getTextOfLatestToast());
        pay(tab, "一般消费", "10", "1390013");
        assertEquals("您输入的手机号格式不正确", ShadowToast.getTextOfLatestToast());
        pay(tab, "一般消费", "1.234", "13900139000");
        assertEquals("请输入有效交易金额", ShadowToast.getTextOfLatestToast());
        pay(tab, "一般消费", "12.5", "13900139000");
        Intent swipe = nextStarted();
        assertEquals(ZXBSwipActivity.class.getName(), swipe.getComponent().getClassName());
        assertEquals("12.5", ((ZXBOrder) swipe.getSerializableExtra("ZXBOrder")).getOrdAmt());
        screen = Robolectric.buildActivity(ZXBSwipActivity.class, swipe).setup();
        return screen.get();
    }

    @Test
    public void swipedCardReachesTheScreenAndOpensTheKeypad() throws Exception {
        ZXBSwipActivity screen = swipeScreen();
        assertEquals("￥12.5", ((TextView) screen.findViewById(R.id.zxb_swip_money)).getText().toString());
        TextView tips = screen.findViewById(R.id.zxb_swip_number);
        assertTrue(waitFor(() -> "请输入密码".equals(tips.getText().toString())));

        assertEquals("00112233445566", ZXBDevice.getInstence().getDeviceId());
        assertEquals("ZXBI", ZXBDevice.getInstence().getDeviceType());
        assertTrue(screen.hasOrdered);
        ZXBCard card = ZXBCard.getInstence();
        assertTrue(waitFor(() -> "6222020200112233445".equals(cardNumber(card.getCardNo()))));
        assertTrue(new String(hex(card.getCardMagnet()), StandardCharsets.ISO_8859_1).endsWith("6222020200112233445=29121011234567890"));
        ImageView one = screen.findViewById(R.id.zxb_swip_key_01);
        assertEquals(R.drawable.zxb_one_f, shadowOf(one.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutASwipeTheScreenAsksToSwipeAgain() throws Exception {
        setReader("card.number", "");
        ZXBSwipActivity screen = swipeScreen();
        assertTrue(waitFor(() -> "获取卡片信息失败，请重新刷卡....".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Reads a card through ManageDevice, as the swipe screen does, and returns the reader's errors. */
    private List<Integer> readCard(boolean[] read) throws Exception {
        List<Integer> errors = new CopyOnWriteArrayList<>();
        ManageDevice device = ManageDevice.getInstance(context);
        device.open();
        device.setListener(new ISwiperListener() {
            public void onError(int code) { errors.add(code); }
            public void onSignInfo(int r, byte[] random, int[] adc, byte[] id, String[] type, byte[] check) { }
            public void onReceiveDataCallback_ERROR() { }
            public void onReceiveDataCallback_BLOCK_FINISHED(byte[] data) { }
            public void onReceiveDataCallback(byte[] data, int offset, int length) { }
            public void onReceiveCardNumberCallback(byte[] number) { }
            public void onReceiveCardDataResultCallback(int s, byte[] number, byte[] track, char[] name, Boolean ok) { }
        });
        assertTrue(device.isPluged());
        device.getCardNo(new IOnGetIswiperAccountInfoInterface() {
            public void onGetIswiperAccountInfo(int status, byte[] track, byte[] cardNo, byte[] name) {
                read[0] = status == 1;
            }
            public void setTimeOut(boolean timedOut) { }
        }, 30);
        return errors;
    }

    @Test
    public void badCrcIsResentAndBusyGivesItsCode() throws Exception {
        setReader("reply.badCrc", "1");
        boolean[] read = new boolean[1];
        List<Integer> errors = readCard(read);
        assertTrue(waitFor(() -> read[0]));
        assertTrue(errors.toString(), waitFor(() -> errors.contains(10102)));

        setReader("reply.badCrc", "0");
        setReader("reply.busy", "true");
        boolean[] busyRead = new boolean[1];
        List<Integer> busy = readCard(busyRead);
        assertTrue(waitFor(() -> busy.contains(10100)));
        assertTrue(!busyRead[0]);
    }

    /** The number that the reader encrypted, or null. */
    private static String cardNumber(String encrypted) {
        String plain = encrypted == null ? null : ZXB3DesUtil.decode("elvarix-secret-0001", encrypted);
        return plain == null ? null : plain.substring(2);
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
