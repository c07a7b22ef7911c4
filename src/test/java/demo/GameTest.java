/*
 * Base for the Robolectric tests. Before each test it routes RxJava's computation scheduler to a
 * TestScheduler, so timers made later run only when tick() moves them; start() then brings
 * MainActivity up and connects Wi-Fi. The static helpers read the app's JS calls and analytics
 * events back out of ShadowLog by tag.
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as its host does: Robolectric creates MyApplication from the manifest (lazily, so
 * that its timers too run on the test's scheduler) and MainActivity. Each test class runs in a JVM
 * of its own, since the app keeps its state in statics.
 */
public abstract class GameTest {
    /**
     * JUnit makes a new instance for each test, so every test starts its own clock at zero.
     */
    protected final TestScheduler timers = new TestScheduler();
    protected ActivityController<MainActivity> controller;

    @Before
    public void useTestTimers() {
        // This is set before start(), so any timer made on the computation scheduler lands on this
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
    }

    @After
    public void resetTimers() {
        // Restores RxJava's default schedulers so the handler does not leak into the next test.
        RxJavaPlugins.reset();
    }

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Wi-Fi is set only after setup, so code running during onCreate sees Robolectric's
        // default network.
        connect(controller.get(), true);
        return controller.get();
    }

    /** Lets the app's 2 s timers tick once, then runs what they posted to the main looper. */
    protected void tick() {
        // Exactly 2 s, so a 2 s periodic timer fires once per call.
        timers.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
    }

    /** Wi-Fi, or no network. Robolectric's own default network has no type name. */
    static void connect(Context context, boolean online) {
        NetworkInfo wifi = null;
        if (online) {
            wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            // Set by reflection because newInstance leaves the type name unset.
            ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null leaves the device with no active network.
        shadowOf(manager).setActiveNetworkInfo(wifi);
    }

    /** What the app sent to the game's JS. */
    static List<String> js() {
        return logs("ConchJNI");
    }

    static String lastJs() {
        List<String> js = js();
        // Throws if nothing has been sent to JS yet.
        return js.get(js.size() - 1);
    }

    /** The analytics events, each as "name payload". */
    static List<String> events() {
        return logs("AppLog");
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
