// Stand-in for the game SDK's analytics (outside code that no registry serves). Nothing is sent:
// each event is logged under the tag "AppLog" as "<event> <payload>".
package com.bytedance.applog;

import android.util.Log;

import java.util.UUID;

import org.json.JSONObject;

public class AppLog {
    public static final String TAG = "AppLog";
    private static final String DID = UUID.randomUUID().toString();

    /** The device id, made once per process. */
    public static String getDid() {
        return DID;
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, event + " " + params);
    }
}
