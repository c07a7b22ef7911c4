/*
 * Runs the app's start-up once and prints what it sent to JS and what it logged as events, for
 * reading by hand; it asserts nothing.
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under its host (README): Robolectric plays Android, creating MyApplication from
 * the manifest and bringing MainActivity up to resumed on a device with Wi-Fi. Then it plays the
 * game engine's part with the calls the game's scripts make at start-up, lets the app's 2 s timers
 * tick in real time, and prints what the app sent to JS and the analytics events it logged. Its
 * name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Unlike GameTest, no TestScheduler is set, so the timers run on RxJava's real computation
        // threads.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Wi-Fi is connected after setup, as in GameTest.start().
        GameTest.connect(activity, true);

        JSBridge.loading(30);
        JSBridge.setTips(new JSONArray("[\"Loading the map\",\"Tap to play\"]"));
        JSBridge.loading(100);
        JSBridge.hideSplash();
        JSBridge.jsLoadOk();
        shadowOf(getMainLooper()).idle();
        // 4.5 s of real time lets a 2 s timer fire twice; the idle after it runs what those ticks
        // posted.
        Thread.sleep(4500);
        shadowOf(getMainLooper()).idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Lines under other tags are skipped.
            if (item.tag.equals("ConchJNI")) {
                System.out.println("to JS:  " + item.msg);
            } else if (item.tag.equals("AppLog")) {
                System.out.println("event:  " + item.msg);
            }
        }
    }
}
