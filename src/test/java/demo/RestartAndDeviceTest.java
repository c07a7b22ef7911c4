/*
 * Tests the restart path and the device helpers. Offline, a restart request sends JS a tip, and
 * killSelfService, started by the test with its own intent, relaunches MainActivity once its delay
 * has passed on the main looper's clock. The device helpers are checked through Robolectric's
 * shadows of the vibrator, the clipboard and the started activities.
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RestartAndDeviceTest extends GameTest {

    @Test
    public void restartSendsTheTipOfflineAndTheServiceRelaunchesAfterTheDelay() {
        MainActivity activity = start();
        // The device goes offline first, so the restart sends the tip.
        connect(activity, false);
        JSBridge.nativeCallJs_RestartAPP();
        assertTrue(js().contains("nativeCallJs_RestartAPPTip()"));

        // The test builds the service's start intent itself: a 1500 ms delay and the package to
        // relaunch.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), killSelfService.class)
                .putExtra("Delayed", 1500L)
                .putExtra("PackageName", activity.getPackageName());
        // startCommand(0, 1) calls onStartCommand with no flags and start id 1.
        ServiceController<killSelfService> service = Robolectric.buildService(killSelfService.class, start).create().startCommand(0, 1);
        // 1400 ms is short of the 1500 ms delay, so nothing has started yet.
        shadowOf(getMainLooper()).idleFor(1400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // 100 ms more reaches 1500, and the relaunch is started.
        shadowOf(getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // The service stops itself after the relaunch.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Killed before the relaunch, the service comes back with the same intent, not with null.
        assertEquals(Service.START_REDELIVER_INTENT, service.get().onStartCommand(start, 0, 2));
    }

    @Test
    public void deviceHelpersReachTheDevice() {
        MainActivity activity = start();
        JSBridge.vibrate(120);
        // The shadow vibrator records the duration asked for, 120 ms.
        assertEquals(120, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());

        JSBridge.CopyText("gift-code");
        // Idles first, so a write posted to the main looper has run before the read.
        shadowOf(getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        JSBridge.openUrl("https://example.com/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/news"), view.getData());

        assertEquals("1.0.0", JSBridge.getAppVersionName());
    }
}
