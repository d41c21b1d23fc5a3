/*
 * Walks a new merchant through the five registration screens, starting at the login screen, and
 * checks the toast each step shows for bad input before going on. A second test checks the refusal
 * for a phone that is already registered, and a third drives the crop screen directly. Screens are
 * linked the same way throughout: a click records a started intent, nextStarted returns it, and
 * open builds the target activity from it. Photos go through Reg02's chooser dialog; the camera or
 * gallery result is fed back with receiveResult, and the crop screen's result, under request code
 * 85, goes back the same way. setUp registers a media provider and writes a noise JPEG to the
 * cache, so both photo sources have a real file to read.
 */
package com.elvarix.mobile.activity;

import static com.elvarix.mobile.AppTestSupport.nextStarted;
import static com.elvarix.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvarix.mobile.AppTestSupport;
import com.elvarix.mobile.R;
import com.elvarix.mobile.helper.AppHelper;
import com.elvarix.mobile.helper.RemoteApi;
import com.elvarix.mobile.model.SettlementDetail;
import com.elvarix.mobile.view.img.CropImageActivity;
import com.privebex.base.mobile.android.util.FileUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration in five steps from the login screen, and the crop screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private Context context;
    /**
     * A noise JPEG written in setUp; the gallery branch of addPhoto and the crop test both load it
     * by file URI.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpDevice();
        context = RuntimeEnvironment.getApplication();
        // userInfo is static, so it is cleared here; registration then starts with no profile
        // carried over, while the refusal test fills in its own.
        AppHelper.userInfo = null;
        // Attaching the provider under the media authority and registering it with the shadow
        // resolver sends resolver calls for that authority to MediaScanner, instead of failing
        // because no provider is installed.
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        MediaScanner scanner = new MediaScanner();
        scanner.attachInfo(context, media);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, scanner);
        photo = new File(context.getCacheDir(), "photo.jpg");
        // saveImage must return true here; otherwise a later photo step would fail for a missing
        // file rather than for the reason it checks.
        assertTrue(FileUtil.saveImage(picture(200, 150), photo.getPath(), ".jpg"));
    }

    /** The device's media scanner, which Android asks for a content address of the camera's file. */
    static final class MediaScanner extends ContentProvider {
        /**
         * Whatever method is asked for, the answer is one bundle holding a fixed content URI under
         * the key uri; arg and extras are ignored.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable("uri", Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        /**
         * The remaining overrides do nothing: onCreate reports success so the provider can attach,
         * and query, getType, insert, delete and update return null or zero.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A camera-like picture (noise, so that its JPEG is of a photo's kilobytes). */
    private static Bitmap picture(int width, int height) {
        // ARGB_8888 keeps the full colour of each random pixel, which keeps the JPEG from
        // compressing to almost nothing.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Seeding Random with the width makes each picture repeat from run to run, so the 200 by
        // 150 and 160 by 120 pictures always have the same pixels.
        java.util.Random random = new java.util.Random(width);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // The alpha byte is forced to opaque, and nextInt(0xFFFFFF) gives a random RGB
                // value below 0xFFFFFF.
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        return bitmap;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() creates, starts and resumes the screen, so its views and listeners are ready for
        // clicks as soon as this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The field's text is replaced outright, and any text watchers on it run as with typing.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void idle() {
        // Runs the main looper's pending tasks, such as posted dialog and selection callbacks,
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The crop screen opened for a photo, once its box is up. */
    private static CropImageActivity cropScreen(Intent request) throws Exception {
        // The crop box comes up some time after setup, so the wait is on cropHighlight becoming
        // non-null rather than on the activity being resumed.
        CropImageActivity crop = open(request, CropImageActivity.class);
        assertTrue(waitFor(() -> cropHighlightOf(crop) != null));
        return crop;
    }

    /**
     * Reads the private cropHighlight field and then its cropRect by reflection, and returns a
     * copy, so a RectF a test holds does not change when the box is dragged later. Null means no
     * box yet; a missing field or a failed access turns into an AssertionError.
     */
    private static RectF cropHighlightOf(CropImageActivity crop) {
        try {
            java.lang.reflect.Field field = CropImageActivity.class.getDeclaredField("cropHighlight");
            field.setAccessible(true);
            Object highlight = field.get(crop);
            if (highlight == null) {
                return null;
            }
            java.lang.reflect.Field rect = highlight.getClass().getDeclaredField("cropRect");
            rect.setAccessible(true);
            return new RectF((RectF) rect.get(highlight));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes (camera) or picks (gallery) a photo on Reg02, crops it and hands it back. */
    private void addPhoto(Reg02Activity reg02, int image, boolean camera) throws Exception {
        reg02.findViewById(image).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the chooser is the camera and item 1 the gallery. The request code checked
        // below confirms which source actually started: 1 for the camera, 2 for the gallery.
        shadowOf(chooser).clickOnItem(camera ? 0 : 1);
        IntentForResult source = shadowOf(reg02).getNextStartedActivityForResult();
        Intent data = new Intent();
        if (camera) {
            assertEquals(1, source.requestCode);
            // No camera app runs under Robolectric, so a 160 by 120 picture is written to
            // AppHelper.captureUri here, and the result intent stays empty as a camera's would.
            assertTrue(FileUtil.saveImage(picture(160, 120),
                    AppHelper.captureUri.getPath(), ".jpg"));
        } else {
            assertEquals(2, source.requestCode);
            // The gallery answers with the file URI of the setUp photo as the result data.
            data = new Intent().setData(Uri.fromFile(photo));
        }
        // Feeding RESULT_OK for the source request makes Reg02 ask for a crop, which is expected
        // under request code 85.
        shadowOf(reg02).receiveResult(source.intent, Activity.RESULT_OK, data);
        IntentForResult cropRequest = shadowOf(reg02).getNextStartedActivityForResult();
        assertEquals(85, cropRequest.requestCode);
        CropImageActivity crop = cropScreen(cropRequest.intent);
        crop.findViewById(R.id.crop_saveButton).performClick();
        assertTrue(waitFor(crop::isFinishing));
        // The crop screen's own result code and intent are handed back to Reg02 as if the system
        // had delivered them.
        shadowOf(reg02).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
        // Started intents stay queued, so this loop drains them; otherwise the next nextStarted
        // call could return the source or crop screen instead of the next registration step.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the source and crop screens, handled above
        }
    }

    private static void select(Spinner spinner, int position) {
        // The spinner's selection listener runs from posted work, so the looper is idled before
        // the next spinner is set.
        spinner.setSelection(position);
        idle();
    }

    @Test
    public void newMerchantRegistersInFiveStepsAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_registerText).performClick();
        Reg00Activity reg00 = open(nextStarted(), Reg00Activity.class);

        // step 0: a registered phone is refused, a new one gets its code
        type(reg00, R.id.reg00_usernameEdit, "13800138000");
        reg00.findViewById(R.id.reg00_nextButton).performClick();
        // The refusal toast arrives after an asynchronous check, hence the wait. The second phone
        // is new, so step 1 starts with the code in its intent.
        assertTrue(waitFor(() -> "该手机号已注册！".equals(ShadowToast.getTextOfLatestToast())));
        type(reg00, R.id.reg00_usernameEdit, "13612345678");
        reg00.findViewById(R.id.reg00_nextButton).performClick();
        Intent step1 = nextStarted();
        // The code travels to step 1 as the code extra of the intent and must be six characters
        // long.
        String code = step1.getStringExtra("code");
        assertEquals(6, code.length());
        Reg01Activity reg01 = open(step1, Reg01Activity.class);

        // step 1: code and password
        type(reg01, R.id.reg01_codeEdit, "000000".equals(code) ? "111111" : "000000");
        // The code typed just above always differs from the real one: 111111 when the real code is
        // 000000, and 000000 otherwise, so the refusal is certain.
        type(reg01, R.id.reg01_passwordEdit, "abc123");
        type(reg01, R.id.reg01_repasswordEdit, "abc123");
        reg01.findViewById(R.id.reg01_nextButton).performClick();
        assertEquals("您输入的手机验证码不正确！", ShadowToast.getTextOfLatestToast());
        type(reg01, R.id.reg01_codeEdit, code);
        reg01.findViewById(R.id.reg01_nextButton).performClick();
        Reg02Activity reg02 = open(nextStarted(), Reg02Activity.class);

        // back to step 1 and on again: the code still passes
        reg02.findViewById(R.id.reginfo_backButton).performClick();
        reg01 = open(nextStarted(), Reg01Activity.class);
        // The field comes back already holding the code, so the following click needs no typing.
        assertEquals(code, ((EditText) reg01.findViewById(R.id.reg01_codeEdit)).getText().toString());
        reg01.findViewById(R.id.reg01_nextButton).performClick();
        reg02 = open(nextStarted(), Reg02Activity.class);
        // The phone typed in step 0 reaches step 2's header.
        assertEquals("13612345678", ((TextView) reg02.findViewById(R.id.reginfo_phoneText)).getText().toString());

        // step 2: profile, region, photos
        type(reg02, R.id.reginfo_realnameEdit, "赵六");
        type(reg02, R.id.reginfo_daiidEdit, "110101199003071235");
        type(reg02, R.id.reginfo_zhengnoEdit, "110101199003071233");
        type(reg02, R.id.reginfo_addressEdit, "南山区科技园1号");
        select(reg02.findViewById(R.id.reginfo_spinner1), 1);
        select(reg02.findViewById(R.id.reginfo_spinner2), 1);
        select(reg02.findViewById(R.id.reginfo_spinner3), 2);
        // With no photos this submit is refused for the missing front photo, although the ID
        // number typed above is also invalid. The photo check therefore fires before the ID check.
        reg02.findViewById(R.id.submitButton).performClick();
        assertEquals("照片正面不能为空", ShadowToast.getTextOfLatestToast());
        // The first photo goes through the camera branch and the other two through the gallery
        // branch, so both paths in addPhoto run.
        addPhoto(reg02, R.id.reginfo_img01, true);
        addPhoto(reg02, R.id.reginfo_img02, false);
        addPhoto(reg02, R.id.reginfo_img03, false);
        reg02.findViewById(R.id.submitButton).performClick();
        // Now that the photos are present, the ID number typed first is checked and refused; the
        // number typed next passes.
        assertEquals("身份证号码是：身份证号码无效！", ShadowToast.getTextOfLatestToast());
        type(reg02, R.id.reginfo_daiidEdit, "110101199003071233");
        reg02.findViewById(R.id.submitButton).performClick();
        Reg03Activity reg03 = open(nextStarted(), Reg03Activity.class);

        // step 3: bank, card, withdrawal password
        reg03.findViewById(R.id.reg03_submitButton).performClick();
        assertEquals("请选择开户行", ShadowToast.getTextOfLatestToast());
        reg03.findViewById(R.id.reg03_kaibankText).performClick();
        // Item 3 of the bank list is clicked, and the label asserted next shows which bank that
        // index gives.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("中国建设银行", ((TextView) reg03.findViewById(R.id.reg03_kaibankText)).getText().toString());
        type(reg03, R.id.reg03_banknoEdit, "6217000010099998888");
        type(reg03, R.id.reg03_rebanknoEdit, "6217000010099998888");
        type(reg03, R.id.reg03_bankPwdEdit, "abc123");
        type(reg03, R.id.reg03_rebankPwdEdit, "abc123");
        reg03.findViewById(R.id.reg03_submitButton).performClick();
        assertEquals("提现密码不能和登录密码一致", ShadowToast.getTextOfLatestToast());
        type(reg03, R.id.reg03_bankPwdEdit, "778899");
        type(reg03, R.id.reg03_rebankPwdEdit, "778899");
        reg03.findViewById(R.id.reg03_submitButton).performClick();
        Reg04Activity reg04 = open(nextStarted(), Reg04Activity.class);

        // step 4: device number, then the server registers everything
        type(reg04, R.id.reg04_idEdit, "SN9001");
        // Registration runs asynchronously. The login button turning visible marks success, and by
        // then the new username has been saved.
        reg04.findViewById(R.id.reg04_submitButton).performClick();
        View home = reg04.findViewById(R.id.reg04_loginButton);
        assertTrue(waitFor(() -> home.getVisibility() == View.VISIBLE));
        assertEquals("13612345678", AppHelper.loadUsername(context));
        home.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Logging in with the step 1 password and reading the profile back shows what was stored.
        // The card number comes back with its first four digits kept, the next six shown as X and
        // the last nine kept. The step 3 withdrawal password is then accepted by
        // modifyBankPassword.
        assertEquals(1, RemoteApi.login(login, "13612345678", "abc123").getStatus());
        AppHelper.saveUsername(context, "13612345678");
        SettlementDetail profile = RemoteApi.getUserInfo(login);
        assertEquals("赵六", profile.getRealName());
        assertEquals("中国建设银行", profile.getBankName());
        assertEquals("6217XXXXXX099998888", profile.getBankNo());
        assertEquals(1, RemoteApi.modifyBankPassword(login, "778899", "778899").getStatus());
    }

    /**
     * Reg04 is started with AppHelper.userInfo already filled, in place of steps 0 to 3, using a
     * phone that step 0 of the first test shows as already registered.
     */
    @Test
    public void registeringAKnownPhoneShowsTheRefusal() throws Exception {
        SettlementDetail info = new SettlementDetail();
        info.setPhone("13800138000");
        info.setPassword("abc123");
        AppHelper.userInfo = info;
        Reg04Activity reg04 = Robolectric.buildActivity(Reg04Activity.class).setup().get();
        type(reg04, R.id.reg04_idEdit, "SN9002");
        reg04.findViewById(R.id.reg04_submitButton).performClick();
        // Here the refusal arrives as a dialog message rather than a toast, and the submit button
        // stays visible for another try.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("该手机号已注册！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.VISIBLE, reg04.findViewById(R.id.reg04_submitButton).getVisibility());
    }

    /**
     * One gesture: a down, one move 20 ms later and an up 20 ms after that, with move and up both
     * at the shifted point. The idle lets the view update before the box is read.
     */
    private static void drag(View view, float x, float y, float dx, float dy) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    @Test
    public void cropMovesResizesRotatesSavesAndCancels() throws Exception {
        Intent intent = new Intent(context, CropImageActivity.class).setData(Uri.fromFile(photo));
        CropImageActivity crop = cropScreen(intent);
        android.widget.ImageView image = crop.findViewById(R.id.crop_image);
        RectF start = cropHighlightOf(crop);
        // Box coordinates are in image space: the centre and the middle of the right edge. Mapping
        // them through the image matrix gives the screen points to touch.
        float[] center = { start.centerX(), start.centerY(), start.right, start.centerY() };
        image.getImageMatrix().mapPoints(center);

        // Dragging from the centre moves the whole box up and left by 15 and 10 screen pixels, so
        // left and top shrink while the width holds to within half a pixel.
        drag(image, center[0], center[1], -15, -10);
        RectF moved = cropHighlightOf(crop);
        assertTrue(moved.left < start.left && moved.top < start.top);
        assertEquals(start.width(), moved.width(), 0.5f);

        float[] edge = { moved.right, moved.centerY() };
        image.getImageMatrix().mapPoints(edge);
        // Dragging the right edge 20 pixels left makes the box narrower while its left side stays
        // within half a pixel of where it was.
        drag(image, edge[0], edge[1], -20, 0);
        RectF resized = cropHighlightOf(crop);
        assertTrue(resized.width() < moved.width());
        assertEquals(moved.left, resized.left, 0.5f);

        crop.findViewById(R.id.crop_righttrunButton).performClick();
        // The photo is 200 by 150, so a box bottom beyond 150, the unrotated height, is taken as
        // the sign that the box now spans the turned picture.
        assertTrue(waitFor(() -> cropHighlightOf(crop) != null && cropHighlightOf(crop).bottom > 150));
        crop.findViewById(R.id.crop_saveButton).performClick();
        assertTrue(waitFor(crop::isFinishing));
        // The result code is 85, the same value addPhoto expects as the crop request code. State 1
        // and a fileName under imageCacheDir point to the written crop.
        assertEquals(85, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        assertEquals(1, result.getIntExtra("state", 0));
        File saved = new File(AppHelper.imageCacheDir, result.getStringExtra("fileName"));
        assertTrue(saved.isFile());

        // A second crop screen built from the same intent checks cancel: it finishes at once with
        // state 0 but still puts a fileName in the result.
        CropImageActivity cancelled = cropScreen(intent);
        cancelled.findViewById(R.id.crop_cancelButton).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(0, shadowOf(cancelled).getResultIntent().getIntExtra("state", 1));
        assertNotEquals(null, shadowOf(cancelled).getResultIntent().getStringExtra("fileName"));
    }
}
