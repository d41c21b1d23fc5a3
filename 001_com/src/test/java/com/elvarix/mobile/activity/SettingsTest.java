/*
 * Launches the app with a saved user, waits until the service phone number is loaded into
 * AppHelper, then opens the settings tab and each screen reached from its rows. Each screen is
 * reached the same way: a click records a started intent, nextStarted returns it, its component is
 * checked, and Robolectric builds the activity from it. The password tests change a password and
 * then change it back, so the account is left as the next test expects. setUp empties the static
 * companyPhone, so the wait in openSettings passes only after this launch has loaded it again.
 */
package com.elvarix.mobile.activity;

import static com.elvarix.mobile.AppTestSupport.nextStarted;
import static com.elvarix.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvarix.mobile.AppStart;
import com.elvarix.mobile.AppTestSupport;
import com.elvarix.mobile.R;
import com.elvarix.mobile.helper.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings tab, from the app's start with the user 13900139000 logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpDevice();
        context = RuntimeEnvironment.getApplication();
        AppHelper.exitRequested = false;
        AppHelper.companyPhone = "";
        // A saved username makes the launch reach the home screen; the logout test checks that
        // clearing it sends the next launch to login.
        AppHelper.saveUsername(context, "13900139000");
    }

    /** Start → home → the settings tab. */
    private TabSetActivity openSettings() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity home = (MainActivity) AppStart.launch(launch);
        // Waiting here means every test starts after the phone number is in, which the badge and
        // dial test relies on.
        assertTrue(waitFor(() -> "4008001234".equals(AppHelper.companyPhone)));
        home.findViewById(R.id.bottom_setLayout).performClick();
        Intent next = nextStarted();
        assertEquals(TabSetActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TabSetActivity.class, next).setup().get();
    }

    /**
     * Clicks a row and builds whatever screen that click started, failing if it is not the
     * expected class.
     */
    private <T extends Activity> T open(View row, Class<T> screen) throws Exception {
        row.performClick();
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Presses OK on the latest alert dialog and runs the looper, so the button's posted work has
     * happened before the next check.
     */
    private static void confirm() {
        (ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The notice badge turns visible once the unread count arrives and shows it. Tapping the phone
     * starts ACTION_DIAL with a tel: URI for the same number, which opens the dialer rather than
     * placing a call.
     */
    @Test
    public void tabShowsBadgeAndPhoneAndDialsIt() throws Exception {
        TabSetActivity settings = openSettings();
        TextView badge = settings.findViewById(R.id.tabSet_noticeNumText);
        assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE));
        assertEquals("2", badge.getText().toString());
        TextView call = settings.findViewById(R.id.tabSet_callText);
        assertEquals("4008001234", call.getText().toString());

        call.performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void userInfoShowsTheMaskedProfile() throws Exception {
        UserInfoActivity info = open(openSettings().findViewById(R.id.tabSet_userLayout), UserInfoActivity.class);
        TextView bankNo = info.findViewById(R.id.userinfo_bankNoText);
        // Waiting for an X shows the profile has loaded and been masked. The card and ID numbers
        // keep their first four digits, then six X, then the rest.
        assertTrue(waitFor(() -> bankNo.getText().toString().contains("X")));
        assertEquals("银行卡号：6013XXXXXX123456789", bankNo.getText().toString());
        assertEquals("身份证号：4403XXXXXX05061234", ((TextView) info.findViewById(R.id.userinfo_credNoText)).getText().toString());
        assertEquals("手机号：13900139000", ((TextView) info.findViewById(R.id.userinfo_mobileText)).getText().toString());
        assertEquals("真实姓名：李四", ((TextView) info.findViewById(R.id.userinfo_realnameText)).getText().toString());
        assertEquals("开户银行：中国银行", ((TextView) info.findViewById(R.id.userinfo_bankNameText)).getText().toString());
        assertEquals("终端号：T0000002", ((TextView) info.findViewById(R.id.userinfo_terIdText)).getText().toString());
    }

    /**
     * Both password screens use the same three field ids and submit button, so one helper serves
     * both.
     */
    private static void typePasswords(Activity screen, String old, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.pwdLogin_passwordEdit)).setText(old);
        ((EditText) screen.findViewById(R.id.pwdLogin_newpasswordEdit)).setText(fresh);
        ((EditText) screen.findViewById(R.id.pwdLogin_renewpasswordEdit)).setText(again);
        screen.findViewById(R.id.pwdLogin_submitButton).performClick();
    }

    /** Changes a password on the screen; wrong old passwords and bad new ones are refused. */
    private void changePassword(int row, Class<? extends Activity> screenClass, String old, String fresh,
            String tooShort, String wrongOld, String success) throws Exception {
        Activity screen = open(openSettings().findViewById(row), screenClass);
        // Resetting drops dialogs left from earlier screens in this test, so the final wait can
        // only pass on this screen's success dialog.
        ShadowAlertDialog.reset();
        // Checks run in order: a five-character new password gets the tooShort toast, and a repeat
        // that differs gets the mismatch toast. The wrong-old-password message comes back
        // asynchronously, hence the wait.
        typePasswords(screen, old, "12345", "12345");
        assertEquals(tooShort, ShadowToast.getTextOfLatestToast());
        typePasswords(screen, old, fresh, fresh + "x");
        assertEquals("两次输入的新密码不一致！", ShadowToast.getTextOfLatestToast());
        typePasswords(screen, "999999", fresh, fresh);
        assertTrue(waitFor(() -> wrongOld.equals(ShadowToast.getTextOfLatestToast())));
        typePasswords(screen, old, fresh, fresh);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(success, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void loginPasswordChangesOnTheServer() throws Exception {
        changePassword(R.id.tabSet_loginPwdLayout, UpLoginPwdActivity.class, "111111", "333333",
                "用户的登录密码至少6位以上！", "原登录密码错误！", "修改登录密码成功！");
        // A direct login with the new password shows the change reached the account before it is
        // changed back to the original for other tests.
        assertEquals(1, com.elvarix.mobile.helper.RemoteApi.login(loginScreen(), "13900139000", "333333").getStatus());
        changePassword(R.id.tabSet_loginPwdLayout, UpLoginPwdActivity.class, "333333", "111111",
                "用户的登录密码至少6位以上！", "原登录密码错误！", "修改登录密码成功！");
    }

    @Test
    public void withdrawalPasswordChangesWithItsOwnMessages() throws Exception {
        changePassword(R.id.tabSet_tixianPwdLayout, UpTixianPwdActivity.class, "222222", "444444",
                "用户的提现密码至少6位以上！", "原提现密码错误！", "修改提现密码成功！");
        changePassword(R.id.tabSet_tixianPwdLayout, UpTixianPwdActivity.class, "444444", "222222",
                "用户的提现密码至少6位以上！", "原提现密码错误！", "修改提现密码成功！");
    }

    private Activity loginScreen() {
        // A login screen built only to pass as the activity argument of RemoteApi.login.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void suggestionIsRefusedWhenEmptyAndStoredOtherwise() throws Exception {
        AddSuggestActivity suggest = open(openSettings().findViewById(R.id.tabSet_suggestLayout), AddSuggestActivity.class);
        suggest.findViewById(R.id.suggest_saveButton).performClick();
        assertEquals("请输入意见反馈内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) suggest.findViewById(R.id.suggest_contentEdit)).setText("希望增加夜间模式");
        suggest.findViewById(R.id.suggest_saveButton).performClick();
        // A successful save clears the text field, and the wait watches for that before reading
        // the dialog message.
        assertTrue(waitFor(() -> ((EditText) suggest.findViewById(R.id.suggest_contentEdit)).getText().length() == 0));
        assertEquals("提交意见反馈成功 ！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void updateCheckComparesTheVersionAndOffersTheDownload() throws Exception {
        TabSetActivity settings = openSettings();
        settings.findViewById(R.id.tabSet_updateLayout).performClick();
        assertTrue(waitFor(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast())));

        // Lowering the installed versionName through the shadow package manager makes the same
        // check find a newer version and offer it. Confirming then starts ACTION_VIEW for the
        // package download.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "0.9";
        settings.findViewById(R.id.tabSet_updateLayout).performClick();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        confirm();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app.paygate.example/files/app-1.0.apk", download.getDataString());
    }

    @Test
    public void logoutClearsTheUserAndTheNextStartLogsIn() throws Exception {
        TabSetActivity settings = openSettings();
        settings.findViewById(R.id.tabSet_logoutButton).performClick();
        // Confirming logout starts the login screen and clears the saved username. A fresh launch
        // then stops at LoginActivity instead of the home screen.
        confirm();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", AppHelper.loadUsername(context));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertTrue(AppStart.launch(launch) instanceof LoginActivity);
    }
}
