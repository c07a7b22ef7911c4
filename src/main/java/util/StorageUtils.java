/*
 * Saves and reads strings in a private SharedPreferences file named "storage", reached through the
 * application context.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import demo.MyApplication;

/**
 * Small string values kept in the app's SharedPreferences. A key never saved reads as "".
 */
public class StorageUtils {
    private static SharedPreferences preferences() {
        return MyApplication.context.getSharedPreferences("storage", Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public static String get(String key) {
        return preferences().getString(key, "");
    }
}
