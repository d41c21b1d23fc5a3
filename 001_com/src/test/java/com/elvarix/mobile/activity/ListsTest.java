/*
 * Drives the app under Robolectric from its launch intent to the transactions, withdrawals and
 * notice screens of a logged-in user, and checks what their list adapters show. The tests follow a
 * chain: a click starts an activity, nextStarted hands back its intent, and open builds that
 * screen and records its controller in shown, so a test can pause and resume the same instance
 * later. setUp resets static flags in AppHelper before each test, so that a value left by an
 * earlier test cannot change what the screens load. Asynchronous loads are awaited through
 * waitFor. The scroll and pull helpers idle the main looper so that pending layout work runs
 * before the list is asked to react.
 */
package com.elvarix.mobile.activity;

import static com.elvarix.mobile.AppTestSupport.nextStarted;
import static com.elvarix.mobile.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvarix.mobile.AppStart;
import com.elvarix.mobile.AppTestSupport;
import com.elvarix.mobile.R;
import com.elvarix.mobile.helper.AppHelper;
import com.elvarix.mobile.helper.RemoteApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Transactions, withdrawals and notices, from the app's start with 13700137000 logged in (17
 * transactions and 16 withdrawals in the stand-in's data).
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private Context context;
    /** The controller of the screen that open() showed last. */
    private ActivityController<? extends Activity> shown;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpDevice();
        context = RuntimeEnvironment.getApplication();
        // Static fields keep their values from one test to the next, so these flags are cleared
        // here rather than trusted to start false.
        AppHelper.exitRequested = false;
        AppHelper.transQueryChanged = false;
        AppHelper.tixianLoaded = false;
        // A saved username lets the launch path reach the home screen instead of the login screen;
        // SettingsTest's logout test checks the reverse, where a cleared name stops the launch at
        // LoginActivity.
        AppHelper.saveUsername(context, "13700137000");
    }

    /** Start → home → a tab of the bottom bar. */
    private <T extends Activity> T openTab(int tab, Class<T> screen) throws Exception {
        // The package manager's launcher intent makes AppStart.launch begin where a user tap on
        // the app icon would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity home = AppStart.launch(launch);
        // The click only records a started intent; open then builds the activity from it and fails
        // at once if the click started some other screen.
        home.findViewById(tab).performClick();
        return open(nextStarted(), screen);
    }

    /**
     * Asserts that the intent targets screen, then creates, starts and resumes it through setup().
     * The controller goes into shown because pausing and resuming later needs the controller, not
     * the activity.
     */
    private <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shown = controller;
        return controller.get();
    }

    /**
     * The cast throws ClassCastException if id names a view that is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls to the list's end, as the user does to page on. */
    private static void scrollToEnd(ListView list) {
        // No real scrolling happens under Robolectric, so after the selection and an idle, the
        // list's own scroll listener is called directly with the idle state. After this the tests
        // expect the next page to be added, for example 15 rows growing to 17.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Pulls the list down from its top and lets go. */
    private static void pullDown(ListView list) {
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        long time = SystemClock.uptimeMillis();
        // The y values climb from 10 to 500 pixels over three moves, and the UP repeats 500, so
        // the release ends a 490 pixel drag with no further movement.
        float[] ys = { 10, 100, 300, 500, 500 };
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < ys.length; i++) {
            // Every event shares the same down time, so they form one gesture; events are 20 ms
            // apart and x stays at 50.
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, actions[i], 50, ys[i], 0));
        }
    }

    /**
     * The first page holds 15 rows. Scrolling to the end loads the rest, so the count reaches 17
     * and hasMore turns false. Coming back from the query screen and pulling down each bring the
     * list back to one page of 15.
     */
    @Test
    public void transactionsListPagesAndRefreshes() throws Exception {
        TabTransActivity trans = openTab(R.id.bottom_transLayout, TabTransActivity.class);
        ActivityController<? extends Activity> tab = shown;
        assertTrue(waitFor(() -> trans.adapter.getCount() == 15));
        assertEquals("¥1530.0", trans.allPriceText.getText().toString());
        // the tab keeps Back for its exit dialog and lets the volume keys through
        assertFalse(trans.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Passing null as convertView inflates a fresh row, so each check reads that position's
        // bound data rather than a recycled view's.
        View first = trans.adapter.getView(0, null, trans.listView);
        assertEquals("一般消费", text(first, R.id.itemTrans_nameText));
        assertEquals("订单编号：202611017", text(first, R.id.itemTrans_orderIdText));
        assertEquals("订单金额：¥170.00", text(first, R.id.itemTrans_priceText));
        assertEquals("2026-11-17 10:00:00", text(first, R.id.itemTrans_timeText));
        assertEquals("支付成功", text(first, R.id.itemTrans_statusText));
        // Rows 0 and 1 differ in status, so both the success and the failure label of the adapter
        // are covered.
        assertEquals("支付失败", text(trans.adapter.getView(1, null, trans.listView), R.id.itemTrans_statusText));

        scrollToEnd(trans.listView);
        assertTrue(waitFor(() -> trans.adapter.getCount() == 17));
        assertTrue(!trans.hasMore);

        // 查询 → 返回: the tab resumes and lists from its first page again.
        trans.findViewById(R.id.tabTrans_queryButton).performClick();
        open(nextStarted(), TransQueryActivity.class).findViewById(R.id.transQuery_backButton).performClick();
        // Pausing and resuming the tab's own controller replays what happens when the user comes
        // back. Afterwards the list restarts at one page with hasMore true again.
        tab.pause().resume();
        assertTrue(waitFor(() -> trans.adapter.getCount() == 15 && trans.hasMore));

        // The list already holds 15 rows before the pull, so the count of 15 afterwards shows that
        // a refresh reloads the first page instead of appending to it, which would give 30.
        pullDown(trans.listView);
        assertTrue(waitFor(() -> trans.adapter.getCount() == 15));
    }

    /**
     * Opens a field's date dialog, sets the date and presses OK, idling before and after so the
     * dialog exists and its callback has written the field. Months are zero-based as in
     * DatePickerDialog, so passing 10 shows as month 11 in the field text.
     */
    private static void pickDate(Activity query, int field, int year, int month, int day) {
        query.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An end date before the start date is refused with a toast and no new screen. A valid range
     * starts a new TabTransActivity, which lists 3 rows and shows the chosen range in its query
     * text.
     */
    @Test
    public void queryListsOnlyTheChosenDays() throws Exception {
        TabTransActivity trans = openTab(R.id.bottom_transLayout, TabTransActivity.class);
        trans.findViewById(R.id.tabTrans_queryButton).performClick();
        TransQueryActivity query = open(nextStarted(), TransQueryActivity.class);
        pickDate(query, R.id.transQuery_startTime, 2026, 10, 10);
        pickDate(query, R.id.transQuery_endTime, 2026, 10, 5);
        assertEquals("2026-11-10", query.startTimeText.getText().toString());
        assertEquals("2026-11-05", query.endTimeText.getText().toString());
        query.findViewById(R.id.transQuery_submitButton).performClick();
        assertEquals("截止时间必须大于开始时间", ShadowToast.getTextOfLatestToast());

        pickDate(query, R.id.transQuery_endTime, 2026, 10, 12);
        query.findViewById(R.id.transQuery_submitButton).performClick();
        TabTransActivity result = open(nextStarted(), TabTransActivity.class);
        assertTrue(waitFor(() -> result.adapter.getCount() == 3));
        assertEquals("2026-11-10 至 2026-11-12", text(result.getWindow().getDecorView(), R.id.tabTrans_queryText));
        assertEquals("¥330.0", result.allPriceText.getText().toString());
    }

    @Test
    public void withdrawalsListWithStatusAndBalance() throws Exception {
        TabTixianActivity tixian = openTab(R.id.bottom_tixianLayout, TabTixianActivity.class);
        assertTrue(waitFor(() -> tixian.adapter.getCount() == 15));
        // The total is awaited on its own, apart from the rows, because the shown code fixes no
        // order between the two arriving.
        assertTrue(waitFor(() -> "¥3000.00".equals(tixian.allPriceText.getText().toString())));
        String[] statuses = { "冲正", "失败", "处理中", "成功" };
        // The first four rows between them cover all four status labels the adapter can show, one
        // per row.
        for (int i = 0; i < 4; i++) {
            View row = tixian.adapter.getView(i, null, tixian.listView);
            assertEquals(statuses[i], text(row, R.id.itemTixian_statusText));
        }
        assertEquals("2026-11-16 09:00:00", text(tixian.adapter.getView(0, null, tixian.listView), R.id.itemTixian_timeText));
        assertEquals("115.00", text(tixian.adapter.getView(0, null, tixian.listView), R.id.itemTixian_priceText));

        scrollToEnd(tixian.listView);
        assertTrue(waitFor(() -> tixian.adapter.getCount() == 16));
    }

    /**
     * A row counts as unread when its background layout carries a plain ColorDrawable; any other
     * background counts as read.
     */
    private static boolean unread(NoticeListActivity list, int row) {
        View item = list.noticeAdapter.getView(row, null, list.listView).findViewById(R.id.itemNotice_bgLayout);
        return item.getBackground() instanceof ColorDrawable;
    }

    @Test
    public void noticeOpensItsPageAndIsReadAfterwards() throws Exception {
        TabSetActivity settings = openTab(R.id.bottom_setLayout, TabSetActivity.class);
        settings.findViewById(R.id.tabSet_noticeLayout).performClick();
        NoticeListActivity notices = open(nextStarted(), NoticeListActivity.class);
        assertTrue(waitFor(() -> notices.noticeAdapter.getCount() == 2));
        assertEquals("费率调整", notices.noticeAdapter.getNotice(0).getTitle());
        assertTrue(unread(notices, 0));
        assertTrue(unread(notices, 1));
        // The unread count is taken from RemoteApi before the click, so the later check can ask
        // for exactly one fewer.
        int before = RemoteApi.countUnreadNotices(notices).getCount();

        // A null view with position 1 acts like a tap on the second notice; the intent it starts
        // carries the page address in its url extra.
        notices.listView.performItemClick(null, 1, 0);
        Intent page = nextStarted();
        assertEquals("http://app.paygate.example/files/notice2.html", page.getStringExtra("url"));
        open(page, BrowseActivity.class);
        assertTrue(waitFor(() -> RemoteApi.countUnreadNotices(notices).getCount() == before - 1));

        // A new list screen, built without an intent, loads the notices again. The read states
        // checked below therefore come from a fresh load and not from the first screen's adapter.
        NoticeListActivity again = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        assertTrue(waitFor(() -> again.noticeAdapter.getCount() == 2));
        assertTrue(!unread(again, 0));
        assertTrue(unread(again, 1));
        assertNotEquals(0, before);
    }
}
