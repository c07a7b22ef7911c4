/*
 * Vibrates the device once through the Activity's vibrator system service.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibratorHelp {
    /**
     * Vibrates the device for the given number of milliseconds.
     */
    public static void Vibrate(Activity activity, double milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The cast drops the fraction, so 120.7 gives 120 ms.
        vibrator.vibrate((long) milliseconds);
    }
}
