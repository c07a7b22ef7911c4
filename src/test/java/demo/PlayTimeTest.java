/*
 * Tests the play-time count and the login and logout events. A pause over five minutes logs out
 * with the time played, and the resume logs in; the first back press logs out and then logs in
 * again; onShow compares the time hidden with 10 s. Pause length follows the main looper's clock,
 * which idleFor moves, while play time grows only when tick() moves the RxJava test clock.
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayTimeTest extends GameTest {
    private static final String LOGIN = "ohayoo_game_login {\"username\":\"\",\"joinguild\":0,\"guildid\":\"\",\"logintype\":\"\"}";

    private static List<String> logInOut() {
        // Keeps only the events whose names share the prefix of login and logout.
        return events().stream().filter(event -> event.startsWith("ohayoo_game_log")).collect(Collectors.toList());
    }

    @Test
    public void aPauseOverFiveMinutesLogsOutWithThePlayTimeAndTheResumeLogsIn() {
        start();
        // playTime is static, so it is zeroed to count only this test's ticks.
        MainActivity.playTime = 0;
        tick();
        tick();

        controller.pause();
        // Four minutes is under the five-minute limit, so the next tick logs nothing.
        shadowOf(getMainLooper()).idleFor(4, TimeUnit.MINUTES);
        tick();
        controller.resume();
        assertEquals(Collections.emptyList(), logInOut());

        controller.pause();
        shadowOf(getMainLooper()).idleFor(6, TimeUnit.MINUTES);
        // That makes four ticks in all, 4 × 2 s = 8, the onlinetime expected below.
        tick();
        // The tick that sees the long pause still counts its own 2 s before the logout.
        assertEquals("[ohayoo_game_logout {\"onlinetime\":8}]", logInOut().toString());
        assertEquals(0, MainActivity.playTime);
        tick();
        controller.resume();
        // The resume logs in again, so the list now holds the logout and then the login.
        assertEquals(2, logInOut().size());
        assertEquals(LOGIN, logInOut().get(1));

        // A destroyed activity's ticks stop, so a new one does not count twice.
        controller.pause().stop().destroy();
        int played = MainActivity.playTime;
        tick();
        assertEquals(played, MainActivity.playTime);
    }

    @Test
    public void theFirstBackPressLogsOutThenLogsInTwoSecondsLater() throws Exception {
        MainActivity activity = start();
        MainActivity.playTime = 0;
        tick();
        // Robolectric's wall clock starts near 0; a device's is far past the 2 s exit window.
        shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);

        // true means the back key was consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("[ohayoo_game_logout {\"onlinetime\":2}]", logInOut().toString());
        // The login arrives in real time, not on the test clocks, so this polls for up to 50 × 100
        // ms = 5 s.
        for (int waited = 0; waited < 50 && logInOut().size() < 2; waited++) {
            Thread.sleep(100);
        }
        assertEquals(LOGIN, logInOut().get(1));
        // The first press only logs out; it does not finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onShowTimesTheBackground() {
        JSBridge.onHide();
        shadowOf(getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        JSBridge.onShow();
        // 5 s hidden is under the 10 s limit, so the over-10 s line is not logged.
        assertFalse(logs("MyNative").contains("超过10s,重新开屏"));

        JSBridge.onHide();
        shadowOf(getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        JSBridge.onShow();
        // At 11 s hidden, the over-10 s line is logged.
        assertTrue(logs("MyNative").contains("超过10s,重新开屏"));
    }
}
