/*
 * Drives the app under Robolectric from its launch intent to the pay tab's form, the swipe screen
 * and a stub card reader whose replies come from reader.properties in the stubs.dir directory.
 * From there it goes on to the PIN keypad and the result, signature, print and balance screens.
 * Each test edits the reader file through setReader, and the @After method closes the swipe screen
 * before it writes the saved bytes back. Tests share state through the field screen and through
 * the ZXBCard and ZXBDevice singletons, which setUp clears where it matters. Started activities
 * are not run by Robolectric, so each next screen is built by hand from the intent that
 * nextStarted returns.
 */
package com.valtavel.sdk.activity;

import static com.elvarix.mobile.AppTestSupport.nextStarted;
import static com.elvarix.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import com.valtavel.sdk.utils.ZXBActivityManager;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay tab, the swipe screen and the card reader, up to the PIN keypad, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeTest {

    /**
     * The Robolectric application, used for the launch intent, the saved user name and the reader
     * device.
     */
    private Context context;
    /**
     * Controller of the open swipe screen, set by swipeScreen or the balance test and null when
     * none is open; closeSwipeScreen reads it and clears it.
     */
    private org.robolectric.android.controller.ActivityController<ZXBSwipActivity> screen;
    /**
     * Path to the stub reader's properties file, which setReader rewrites in place.
     */
    private Path readerSettings;
    private byte[] originalSettings;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpDevice();
        context = RuntimeEnvironment.getApplication();
        // A static flag, so it is reset before each test and no value carries over from an earlier
        // one.
        AppHelper.exitRequested = false;
        // This number must never show in the "Luo" log lines, as
        // paymentIsSignedUploadedAndRecorded checks.
        AppHelper.saveUsername(context, "13800138000");
        // If stubs.dir is unset, File treats the null parent as absent and the name resolves
        // against the working directory.
        readerSettings = new File(System.getProperty("stubs.dir"), "reader.properties").toPath();
        originalSettings = Files.readAllBytes(readerSettings);
        // The card singleton outlives a test, so its number is cleared; otherwise
        // cardReadAndKeypadOpen could match a card read by an earlier test.
        ZXBCard.getInstence().setCardNo(null);
        // The swipe screen's card animation loops for as long as it shows: its frames are held.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void closeScreenAndRestoreReader() throws Exception {
        // The screen is closed first so that its swipe thread has stopped before the reader file
        // is restored under it.
        closeSwipeScreen();
        Files.write(readerSettings, originalSettings);
    }

    /**
     * Closes the swipe screen: its swipe thread ends with it. The SDK's messages are dropped here,
     * so that they reach no later screen.
     */
    private void closeSwipeScreen() throws Exception {
        if (screen == null) {
            return;
        }
        // Runs the lifecycle down in order, so the screen ends its swipe thread as it is
        // destroyed.
        screen.pause().stop().destroy();
        ZXBSwipActivity activity = screen.get();
        // Waits half a second, so that messages posted while the screen was going down are among
        // those removed below.
        Thread.sleep(500);
        // Clears every Handler declared on the activity's own class, not on its superclasses;
        // removeCallbacksAndMessages(null) drops all their pending work.
        for (java.lang.reflect.Field field : ZXBSwipActivity.class.getDeclaredFields()) {
            field.setAccessible(true);
            if (android.os.Handler.class.isAssignableFrom(field.getType()) && field.get(activity) != null) {
                ((android.os.Handler) field.get(activity)).removeCallbacksAndMessages(null);
            }
        }
        // Throws NoSuchFieldException if the activity has no field of this name, which fails the
        // test.
        java.lang.reflect.Field swipThread = ZXBSwipActivity.class.getDeclaredField("swipThread");
        swipThread.setAccessible(true);
        Object thread = swipThread.get(activity);
        if (thread != null) {
            ((Thread) thread).join(3000);
            assertFalse(((Thread) thread).isAlive());
        }
        // Cleared so that a second call, or a test that never opened the screen, returns at once.
        screen = null;
    }

    private void setReader(String key, String value) throws Exception {
        String text = new String(Files.readAllBytes(readerSettings), StandardCharsets.UTF_8);
        // The multiline pattern replaces each line that starts with the quoted key and "=", so
        // dots in the key match only dots. A missing key leaves the file unchanged. The value is
        // not quoted, so "$" or "\" in it would be read as replacement syntax. For example,
        // ("card.number", "") turns "card.number=6222..." into "card.number=".
        Files.write(readerSettings, text.replaceAll("(?m)^" + java.util.regex.Pattern.quote(key) + "=.*$", key + "=" + value)
                .getBytes(StandardCharsets.UTF_8));
    }

    private TabPayActivity payTab() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity home = AppStart.launch(launch);
        // The pay tab is opened from the home screen's bottom bar, as a user would open it.
        home.findViewById(R.id.bottom_payLayout).performClick();
        Intent tab = nextStarted();
        assertEquals(TabPayActivity.class.getName(), tab.getComponent().getClassName());
        // Robolectric only records started activities, so the tab is built and set up from the
        // recorded intent.
        return Robolectric.buildActivity(TabPayActivity.class, tab).setup().get();
    }

    private static void pay(Activity tab, String name, String amount, String phone) {
        ((EditText) tab.findViewById(R.id.tabPay_nameEdit)).setText(name);
        ((EditText) tab.findViewById(R.id.tabPay_priceEdit)).setText(amount);
        ((EditText) tab.findViewById(R.id.tabPay_phoneEdit)).setText(phone);
        tab.findViewById(R.id.tabPay_submitButton).performClick();
        // Runs the main looper for 100 ms, so the click's posted work and its toast happen before
        // the caller reads the toast.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The pay tab's form, then the swipe screen that it opens. */
    private ZXBSwipActivity swipeScreen() throws Exception {
        TabPayActivity tab = payTab();
        // Each bad form in turn (empty name, zero amount, short phone, three decimals) must leave
        // its own toast and open no screen.
        pay(tab, "", "10", "13900139000");
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        pay(tab, "一般消费", "0", "13900139000");
        assertEquals("请输入正确的订单金额", ShadowToast.getTextOfLatestToast());
        pay(tab, "一般消费", "10", "1390013");
        assertEquals("您输入的手机号格式不正确", ShadowToast.getTextOfLatestToast());
        pay(tab, "一般消费", "1.234", "13900139000");
        assertEquals("请输入有效交易金额", ShadowToast.getTextOfLatestToast());
        // A valid form; only this one is expected to start the swipe screen.
        pay(tab, "一般消费", "12.5", "13900139000");
        Intent swipe = nextStarted();
        assertEquals(ZXBSwipActivity.class.getName(), swipe.getComponent().getClassName());
        // The order carries the amount as typed, "12.5", not a formatted number.
        assertEquals("12.5", ((ZXBOrder) swipe.getSerializableExtra("ZXBOrder")).getOrdAmt());
        // Kept in the field so that closeSwipeScreen can shut the screen down after the test.
        screen = Robolectric.buildActivity(ZXBSwipActivity.class, swipe).setup();
        return screen.get();
    }

    @Test
    public void swipedCardReachesTheScreenAndOpensTheKeypad() throws Exception {
        ZXBSwipActivity screen = swipeScreen();
        assertEquals("￥12.5", ((TextView) screen.findViewById(R.id.zxb_swip_money)).getText().toString());
        assertTrue(cardReadAndKeypadOpen(screen));

        assertEquals("00112233445566", ZXBDevice.getInstence().getDeviceId());
        assertEquals("ZXBI", ZXBDevice.getInstence().getDeviceType());
        assertTrue(screen.hasOrdered);
        ZXBCard card = ZXBCard.getInstence();
        // The magnet data is hex; hex gives its bytes, and ISO-8859-1 maps each byte to one char,
        // so the text can be matched against the track.
        assertTrue(new String(hex(card.getCardMagnet()), StandardCharsets.ISO_8859_1).endsWith("6222020200112233445=29121011234567890"));
        // after the swipe the reader checks in again, without ordering twice, and waits for a swipe
        String swipeAgain = "获取卡片信息失败，请重新刷卡....";
        // Waits for either toast, so that a duplicate-order toast ends the wait and the next
        // assert fails with it instead of timing out.
        assertTrue(waitFor(() -> swipeAgain.equals(ShadowToast.getTextOfLatestToast())
                || "订单号重复".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(swipeAgain, ShadowToast.getTextOfLatestToast());
    }

    /** The reader's card reached the screen's ZXBCard, and the PIN keypad is open. */
    private boolean cardReadAndKeypadOpen(ZXBSwipActivity screen) throws Exception {
        java.util.Properties reader = new java.util.Properties();
        // The expected card number is read from the reader file, so the check follows whatever
        // setReader wrote.
        reader.load(Files.newBufferedReader(readerSettings));
        ImageView one = screen.findViewById(R.id.zxb_swip_key_01);
        // Polls until the decrypted card number equals card.number and key 01 shows the zxb_one_f
        // drawable, which this test takes as the keypad being open.
        return waitFor(() -> reader.getProperty("card.number").equals(cardNumber(ZXBCard.getInstence().getCardNo()))
                && one.getDrawable() != null
                && shadowOf(one.getDrawable()).getCreatedFromResId() == R.drawable.zxb_one_f);
    }

    @Test
    public void withoutASwipeTheScreenAsksToSwipeAgain() throws Exception {
        // With an empty card number the reader yields no card, and the screen only asks for
        // another swipe.
        setReader("card.number", "");
        ZXBSwipActivity screen = swipeScreen();
        assertTrue(waitFor(() -> "获取卡片信息失败，请重新刷卡....".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Reads a card through ManageDevice, as the swipe screen does, and returns the reader's errors. */
    private List<Integer> readCard(boolean[] read) throws Exception {
        // The listener may be called from the reader's thread while waitFor reads the list on this
        // one, so a copy-on-write list is used.
        List<Integer> errors = new CopyOnWriteArrayList<>();
        ManageDevice device = ManageDevice.getInstance(context);
        device.open();
        // Only onError is recorded; every other callback is ignored.
        device.setListener(new ISwiperListener() {
            public void onError(int code) { errors.add(code); }
            public void onSignInfo(int r, byte[] random, int[] adc, byte[] id, String[] type, byte[] check) { }
            public void onReceiveDataCallback_ERROR() { }
            public void onReceiveDataCallback_BLOCK_FINISHED(byte[] data) { }
            public void onReceiveDataCallback(byte[] data, int offset, int length) { }
            public void onReceiveCardNumberCallback(byte[] number) { }
            public void onReceiveCardDataResultCallback(int s, byte[] number, byte[] track, char[] name, Boolean ok) { }
        });
        // The reader must count as plugged in before a read is started.
        assertTrue(device.isPluged());
        device.getCardNo(new IOnGetIswiperAccountInfoInterface() {
            public void onGetIswiperAccountInfo(int status, byte[] track, byte[] cardNo, byte[] name) {
                // Only status 1 counts as a read; any other status leaves the flag false.
                read[0] = status == 1;
            }
            public void setTimeOut(boolean timedOut) { }
        }, 30);
        return errors;
    }

    @Test
    public void badCrcIsResentAndBusyGivesItsCode() throws Exception {
        // With bad-CRC replies on, the read must still finish and code 10102 must be reported.
        setReader("reply.badCrc", "1");
        boolean[] read = new boolean[1];
        List<Integer> errors = readCard(read);
        assertTrue(waitFor(() -> read[0]));
        assertTrue(errors.toString(), waitFor(() -> errors.contains(10102)));

        // The bad-CRC setting is reset first, so the busy case is tested on its own.
        setReader("reply.badCrc", "0");
        setReader("reply.busy", "true");
        boolean[] busyRead = new boolean[1];
        List<Integer> busy = readCard(busyRead);
        assertTrue(waitFor(() -> busy.contains(10100)));
        // Checked once code 10100 has come; the busy read must not have set its flag.
        assertTrue(!busyRead[0]);
    }

    /** Types a PIN on the swipe screen's keypad (key 11 deletes, key 12 confirms). */
    private static void typePin(Activity screen, String pin) {
        // Indexed by digit value, so key_10 stands at index 0: "0" clicks key_10 and "123" clicks
        // keys 01, 02 and 03. A non-digit char indexes out of range and throws.
        int[] digits = { R.id.zxb_swip_key_10, R.id.zxb_swip_key_01, R.id.zxb_swip_key_02, R.id.zxb_swip_key_03,
                R.id.zxb_swip_key_04, R.id.zxb_swip_key_05, R.id.zxb_swip_key_06, R.id.zxb_swip_key_07,
                R.id.zxb_swip_key_08, R.id.zxb_swip_key_09 };
        for (char digit : pin.toCharArray()) {
            screen.findViewById(digits[digit - '0']).performClick();
        }
    }

    /** Swipes the card on the screen and enters the PIN, then waits for the next screen. */
    private Intent swipeAndPay(ZXBSwipActivity screen, String pin) throws Exception {
        assertTrue(cardReadAndKeypadOpen(screen));
        assertTrue(keypadFitsTheScreen(screen));
        // Types one digit and deletes it, so the delete key is checked to empty the PIN field
        // before the real PIN goes in.
        typePin(screen, "9");
        screen.findViewById(R.id.zxb_swip_key_11).performClick();
        assertEquals("", ((TextView) screen.findViewById(R.id.zxb_swip_pass)).getText().toString());
        typePin(screen, pin);
        // Key 12 confirms the PIN; the screen it starts is returned.
        screen.findViewById(R.id.zxb_swip_key_12).performClick();
        return nextStarted();
    }

    /** Lays the screen out on the device's screen: its last key row (delete, 0, OK) shows whole. */
    private static boolean keypadFitsTheScreen(Activity screen) {
        android.util.DisplayMetrics display = screen.getResources().getDisplayMetrics();
        View root = ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Exact display width but unspecified height, so the layout takes its full natural height
        // and is not clipped to the screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, display.widthPixels, root.getMeasuredHeight());
        int bottom = 0;
        // Adds each view's top up the parent chain to the root, giving key 12's y in the root. For
        // example, tops of 0, 500 and 300 give 800. The loop assumes the key lies inside the root.
        for (View key = screen.findViewById(R.id.zxb_swip_key_12); key != root; key = (View) key.getParent()) {
            bottom += key.getTop();
        }
        // The key row shows whole only if the key's bottom edge is within the display height.
        return bottom + screen.findViewById(R.id.zxb_swip_key_12).getHeight() <= display.heightPixels;
    }

    /** A layout pass of the receipt, as the device's next frame makes (frames are held here). */
    private static void layOut(Activity activity) {
        // Frames are held in setUp, so this is the only layout the receipt gets: 480 wide and at
        // most 800 high.
        View receipt = activity.findViewById(R.id.scrollView1);
        receipt.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        receipt.layout(0, 0, 480, receipt.getMeasuredHeight());
    }

    private static void stroke(View view, float y) {
        // One stroke: down at (20, y), a move to (120, y + 20), then up at (200, y + 10), 10 ms
        // apart.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 120, y + 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 200, y + 10, 0));
    }

    @Test
    public void paymentIsSignedUploadedAndRecorded() throws Exception {
        ZXBSwipActivity swipe = swipeScreen();
        // Kept to find the order later in the transaction list.
        String orderId = ((ZXBOrder) swipe.getIntent().getSerializableExtra("ZXBOrder")).getPrdOrdNo();
        Intent receipt = swipeAndPay(swipe, "123456");
        ZXBResultActivity result = Robolectric.buildActivity(ZXBResultActivity.class, receipt).setup().get();
        assertEquals("6222020200112233445", ((TextView) result.findViewById(R.id.kh_textview)).getText().toString());
        assertEquals("￥12.5", ((TextView) result.findViewById(R.id.jyje_textview)).getText().toString());
        assertEquals("商户号：EL880000000001", ((TextView) result.findViewById(R.id.shh_textview)).getText().toString());
        assertEquals("卡种：中国工商银行 借记卡", ((TextView) result.findViewById(R.id.kz_textview)).getText().toString());
        // This button on the result screen starts the signature screen.
        result.findViewById(R.id.print_save_btn).performClick();

        ZXBSignActivity sign = Robolectric.buildActivity(ZXBSignActivity.class, nextStarted()).setup().get();
        View pad = sign.findViewById(R.id.zxb_sign_view);
        android.view.ViewGroup bar = sign.findViewById(R.id.zxb_sign_topbar);
        // The top bar's fourth child is used as the confirm button.
        View confirm = bar.getChildAt(3);
        for (int i = 0; i < 3; i++) {
            stroke(pad, 30 + 30 * i);
        }
        confirm.performClick();
        // Three strokes are too few; the rule asks for more than three.
        assertTrue(waitFor(() -> "您写入的签名笔画必须大于3".equals(ShadowToast.getTextOfLatestToast())));
        // Cleared so the next wait cannot match the toast from the first attempt.
        ShadowToast.reset();
        stroke(pad, 150);
        // After a fourth stroke, child 2 is clicked and confirming must still fail, so child 2 has
        // to discard the strokes.
        bar.getChildAt(2).performClick();
        confirm.performClick();
        assertTrue(waitFor(() -> "您写入的签名笔画必须大于3".equals(ShadowToast.getTextOfLatestToast())));
        // Four fresh strokes meet the more-than-three rule, and confirm opens the print screen.
        for (int i = 0; i < 4; i++) {
            stroke(pad, 30 + 30 * i);
        }
        confirm.performClick();

        ZXBPrintActivity print = Robolectric.buildActivity(ZXBPrintActivity.class, nextStarted()).setup().get();
        assertNotNull(((ImageView) print.findViewById(R.id.mysign)).getDrawable());
        layOut(print);
        print.findViewById(R.id.print_save_btn).performClick();
        Intent back = nextStarted();
        assertEquals(com.elvarix.mobile.activity.ResultActivity.class.getName(), back.getComponent().getClassName());
        // After saving no dialog may show, the activity manager must hold no screens, and
        // files/droidnova must hold exactly one file.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ZXBActivityManager.getActivityCount());
        assertEquals(1, new File(print.getFilesDir(), "droidnova").list().length);
        // No "Luo" log line may contain the user name saved in setUp or "rsp_code".
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Luo")) {
            assertFalse(log.msg, log.msg.contains("13800138000") || log.msg.contains("rsp_code"));
        }
        com.elvarix.mobile.activity.ResultActivity done = Robolectric.buildActivity(
                com.elvarix.mobile.activity.ResultActivity.class, back).setup().get();
        TextView message = done.findViewById(R.id.actResult_msgText);
        // Polls, as the success text may be set after setup returns.
        assertTrue(waitFor(() -> "您收款 12.5 的订单支付成功！".equals(message.getText().toString())));

        com.elvarix.mobile.model.OrderSummary listed = com.elvarix.mobile.helper.RemoteApi.loadTransactions(done, 0, "", "");
        boolean found = false;
        for (Object row : listed.getItems()) {
            // True if any listed row has the order id kept earlier.
            found |= orderId.equals(((com.elvarix.mobile.model.PaymentOrder) row).getOrderId());
        }
        assertTrue(found);
    }

    @Test
    public void wrongPinShowsTheGatewaysMessageAndStays() throws Exception {
        ZXBSwipActivity swipe = swipeScreen();
        assertTrue(cardReadAndKeypadOpen(swipe));
        typePin(swipe, "000000");
        swipe.findViewById(R.id.zxb_swip_key_12).performClick();
        assertTrue(waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!swipe.isFinishing());
    }

    @Test
    public void balanceQueryShowsTheCardsBalance() throws Exception {
        // A second card and track, so that the balance screen's card number can be told apart from
        // the default card.
        setReader("card.number", "6225881234567890");
        setReader("card.track", "6225881234567890=30011015555500000");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity home = AppStart.launch(launch);
        android.widget.GridView grid = home.findViewById(R.id.tabApp_gridView);
        // The first grid item starts the swipe screen for a balance query, not for a payment.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent query = nextStarted();
        assertEquals(ZXBSwipActivity.class.getName(), query.getComponent().getClassName());
        screen = Robolectric.buildActivity(ZXBSwipActivity.class, query).setup();
        // The same swipe and PIN path as a payment, but the next screen is the query result.
        Intent shown = swipeAndPay(screen.get(), "654321");
        assertEquals(com.elvarix.mobile.activity.app.AppResultQueryActivity.class.getName(), shown.getComponent().getClassName());
        Activity balance = Robolectric.buildActivity(com.elvarix.mobile.activity.app.AppResultQueryActivity.class, shown).setup().get();
        String text = ((TextView) balance.findViewById(R.id.queryResult_balanceText)).getText().toString();
        assertEquals("余额：¥800.00", text);
        assertEquals("卡号：6225881234567890", ((TextView) balance.findViewById(R.id.queryResult_cardText)).getText().toString());
    }

    /** The number that the reader encrypted, or null. */
    private static String cardNumber(String encrypted) {
        // Decrypts with the fixed key; a null input gives null without calling the decoder.
        String plain = encrypted == null ? null : ZXB3DesUtil.decode("elvarix-secret-0001", encrypted);
        // Drops the first two chars of the plain text. A null from the decoder gives null, and
        // plain text shorter than two chars throws.
        return plain == null ? null : plain.substring(2);
    }

    private static byte[] hex(String text) {
        // Two hex digits per byte, so a trailing odd char is ignored. For example, "4A6F" gives
        // {0x4A, 0x6F}; a non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
