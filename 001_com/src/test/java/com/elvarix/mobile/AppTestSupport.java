package com.elvarix.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.device.ShadowCubeDriverJni;
import stubs.server.StubServer;

/**
 * What the app's runs share: the stand-in server and the device, and waiting for the app's
 * background threads.
 */
public final class AppTestSupport {

    /**
     * The stand-in servers, and a device whose storage is mounted (Robolectric's is not) with the
     * card reader in its audio jack.
     */
    public static void setUpDevice() throws Exception {
        StubServer.ensureStarted();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowCubeDriverJni.plugIn(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (20 s at most); true if it did. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The next screen that the app opened, waiting for it. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
