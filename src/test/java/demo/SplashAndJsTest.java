/*
 * Tests that the scripts' splash calls through JSBridge reach SplashDialog only once the main
 * looper runs. It also checks that jsLoadOk hands JS the open id and, when offline, the restart
 * tip.
 */
package demo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.applog.AppLog;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashAndJsTest extends GameTest {

    @Test
    public void scriptsDriveTheSplashOnTheMainLooper() throws Exception {
        start();
        SplashDialog splash = MainActivity.mSplashDialog;
        // setContentView makes the LinearLayout the first child of the content frame; its children
        // follow addView order, tips then percent.
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        TextView tips = (TextView) layout.getChildAt(0);
        TextView percent = (TextView) layout.getChildAt(1);

        // 99.9 must show as "99%", so the fraction is dropped, not rounded.
        JSBridge.loading(99.9);
        JSBridge.setTips(new JSONArray("[\"tip one\",\"tip two\"]"));
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        JSBridge.showTextInfo(false);
        // Nothing has changed yet, since the calls were posted to the main looper.
        assertFalse(percent.getText().toString().equals("99%"));
        shadowOf(getMainLooper()).idle();

        assertEquals("99%", percent.getText().toString());
        assertEquals("tip one\ntip two", tips.getText().toString());
        assertEquals(Color.RED, tips.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) layout.getBackground()).getColor());
        assertEquals(View.INVISIBLE, percent.getVisibility());

        // Hiding is posted too, so the dialog stays shown until the looper runs.
        JSBridge.hideSplash();
        shadowOf(getMainLooper()).idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void jsLoadOkSendsTheOpenIdAndTheRestartTipWhenOffline() {
        MainActivity activity = start();
        JSBridge.jsLoadOk();
        assertFalse(js().contains("nativeCallJs_RestartAPPTip()"));
        // The open id is sent only after a tick, and it equals AppLog's device id.
        tick();
        assertTrue(js().contains("setOpenId('" + AppLog.getDid() + "')"));

        // Offline, jsLoadOk sends the restart tip at once, without a tick.
        connect(activity, false);
        JSBridge.jsLoadOk();
        assertTrue(js().contains("nativeCallJs_RestartAPPTip()"));
    }
}
