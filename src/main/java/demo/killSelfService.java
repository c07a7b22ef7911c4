package demo;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Started with "Delayed" and "PackageName" extras; relaunches that package's launch activity after
 * the delay.
 */
public class killSelfService extends Service {

    private static long stopDelayed = 2000;
    private String packageName;
    private Handler handler = new Handler();
    public killSelfService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Overwrites the shared static default of 2000; a missing extra keeps the current value.
        stopDelayed = intent.getLongExtra("Delayed",stopDelayed);
        packageName = intent.getStringExtra("PackageName");
        // Relaunch the given package after the delay, then stop this service
        handler.postDelayed(
                () -> {
                    startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
                    stopSelf();
                }
                ,stopDelayed
        );
        // If the process is killed first, the system starts the service again with this intent.
        return START_REDELIVER_INTENT;
    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
