// Stand-in for the game SDK (outside code that no registry serves): only what the app calls.
package com.ss.union.game.sdk.core.applog.header;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the common header and channel that the analytics would send with every event. */
public class AppLogHeaderHelper {
    public static final Map<String, String> commonHeader = new ConcurrentHashMap<>();
    public static volatile String channel;

    public static void setCommonHeader(String key, String value) {
        commonHeader.put(key, value);
    }

    public static void setChannel(String channel) {
        AppLogHeaderHelper.channel = channel;
    }
}
