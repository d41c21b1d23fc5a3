package com.elvarix.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's host (README's start command): starts the stand-in server, launches the manifest's
 * launcher activity as Android would, follows the screens it opens and prints the one it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.setUpDevice();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = launch(launch);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
    }

    /**
     * Launches the intent's activity and, while it opens another screen within a few seconds,
     * launches that one in turn. The screen left showing is returned.
     */
    public static Activity launch(Intent intent) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end;) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return launch(next);
            }
            Thread.sleep(20);
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
