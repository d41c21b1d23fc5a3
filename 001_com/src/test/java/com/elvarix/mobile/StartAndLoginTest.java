/*
 * Drives the app in Robolectric, preparing the device and clearing the exit flag before each test.
 * Each screen is checked by its visible effects: the activity started next, the toasts shown,
 * saved preferences and files, and whether an activity is finishing. Launch flows go through
 * AppStart.launch, which follows each screen that gets started. Single screens are built directly,
 * and their next intent is read with nextStarted. A saved user name decides where the launcher
 * lands, so tests that need the home screen save one first.
 */
package com.elvarix.mobile;

import static com.elvarix.mobile.AppTestSupport.nextStarted;
import static com.elvarix.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvarix.mobile.activity.LoginActivity;
import com.elvarix.mobile.activity.MainActivity;
import com.elvarix.mobile.activity.WangjiPwdActivity;
import com.elvarix.mobile.helper.AppHelper;
import com.privebex.base.mobile.android.util.FileUtil;
import com.privebex.base.mobile.android.util.SystemUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start, login, home, exit and forgot password, each from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpDevice();
        context = RuntimeEnvironment.getApplication();
        // The flag is static, so a value left by an earlier test would carry over. The back-key
        // test checks that it becomes true.
        AppHelper.exitRequested = false;
    }

    /**
     * Uses the launcher intent the system would use, so the real start screen and its forwarding
     * run. It returns the screen finally reached.
     */
    private Activity start() throws InterruptedException {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return AppStart.launch(launch);
    }

    @Test
    public void startOpensLoginWithoutUserAndHomeWithSavedUser() throws Exception {
        assertTrue(start() instanceof LoginActivity);
        AppHelper.saveUsername(context, "13800138000");
        // The same launcher now ends on the home screen because a user name is stored.
        assertTrue(start() instanceof MainActivity);
    }

    @Test
    public void startShowsSavedSplashBeforeJumping() throws Exception {
        Bitmap splash = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        // The splash image, its name and its type are stored where the start screen looks for
        // them. The file name is the name followed by the type.
        assertTrue(FileUtil.saveImage(splash, AppHelper.appRootDir + "start01.png", ".png"));
        SystemUtil.saveShared(context, "local_sp", "local_start", "start01");
        SystemUtil.saveShared(context, "local_sp", "local_start_type", ".png");

        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(waitFor(() -> activity.splashLayout.getBackground() instanceof BitmapDrawable));
        // No screen has been opened while the splash shows, so the jump comes after it, and
        // nextStarted waits for it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_usernameEdit)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_passwordEdit)).setText(password);
        activity.findViewById(R.id.login_loginButton).performClick();
        return activity;
    }

    @Test
    public void loginChecksTheFormThenTheServer() throws Exception {
        // A malformed phone number and a blank password are each refused with their own toast.
        login("12345", "123456");
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        login("13800138000", " ");
        assertEquals("请输入用户的登录密码！", ShadowToast.getTextOfLatestToast());

        LoginActivity wrong = login("13800138000", "000000");
        assertTrue(waitFor(() -> "用户名或密码错误！".equals(ShadowToast.getTextOfLatestToast())));
        // After a wrong password the button is usable again and no user name is saved.
        assertTrue(wrong.findViewById(R.id.login_loginButton).isEnabled());
        assertEquals("", AppHelper.loadUsername(context));

        LoginActivity right = login("13800138000", "123456");
        // A correct login opens home, closes the login screen and stores the user name.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(right.isFinishing());
        assertEquals("13800138000", AppHelper.loadUsername(context));
    }

    @Test
    public void homeShowsTheGridAndTabAndFetchesTheSplash() throws Exception {
        AppHelper.saveUsername(context, "13800138000");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.tabApp_gridView);
        // The grid has nine items, labelled in the order of the apps string array.
        assertEquals(9, grid.getAdapter().getCount());
        String[] labels = context.getResources().getStringArray(R.array.apps);
        for (int i = 0; i < 9; i++) {
            TextView label = grid.getAdapter().getView(i, null, grid).findViewById(R.id.itemApp_txt);
            assertEquals(labels[i], label.getText().toString());
        }
        ImageView appTab = activity.findViewById(R.id.bottom_appImage);
        // The app tab shows its checked drawable when home opens.
        assertEquals(R.drawable.main_activity_goods_button_checked,
                shadowOf(appTab.getDrawable()).getCreatedFromResId());

        // The name and its type are saved one after the other by the background load.
        assertTrue(waitFor(() -> new File(AppHelper.appRootDir + "start01.png").isFile()
                && "start01".equals(SystemUtil.getSharedValueToString(context, "local_sp", "local_start"))
                && ".png".equals(SystemUtil.getSharedValueToString(context, "local_sp", "local_start_type"))));
    }

    /**
     * Presses the positive button of the most recent dialog, then runs pending main-thread work so
     * that its effect, such as finishing, is visible to the next assertion.
     */
    private static void confirmLatestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksBeforeClosingLoginAndHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back alone only asks. The screen closes only after the dialog is confirmed.
        assertTrue(!login.isFinishing());
        confirmLatestDialog();
        assertTrue(login.isFinishing());

        AppHelper.saveUsername(context, "13800138000");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!home.isFinishing());
        confirmLatestDialog();
        assertTrue(home.isFinishing());
        // Confirming on home also sets the exit flag that setUp clears.
        assertTrue(AppHelper.exitRequested);
    }

    @Test
    public void forgotPasswordOpensAndReturns() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_wangjiText).performClick();
        Intent next = nextStarted();
        assertEquals(WangjiPwdActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is used to build the forgot-password screen, since Robolectric
        // records started activities but does not create them.
        WangjiPwdActivity forgot = Robolectric.buildActivity(WangjiPwdActivity.class, next).setup().get();
        forgot.findViewById(R.id.pwdwangji_backButton).performClick();
        assertTrue(forgot.isFinishing());
        // Its back button closes only itself and leaves login open underneath.
        assertTrue(!login.isFinishing());
    }
}
