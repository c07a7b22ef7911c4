/*
 * Lazily made singleton that shows a short Toast for a given text, posting it to the main thread
 * through a Handler bound to the main looper.
 */
package util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import demo.MyApplication;

/**
 * Shows short tips as a Toast. Callers run on SDK callbacks and Rx threads, so each tip is posted
 * to the main looper.
 */
public class DemoTips {
    private static DemoTips _ins;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized DemoTips getInstance() {
        if (_ins == null) {
            _ins = new DemoTips();
        }
        return _ins;
    }

    public void show(final String text) {
        // The Toast appears after the caller returns, once the main looper runs the post; it uses
        // the application context, so no Activity need be alive.
        mHandler.post(() -> Toast.makeText(MyApplication.context, text, Toast.LENGTH_SHORT).show());
    }
}
