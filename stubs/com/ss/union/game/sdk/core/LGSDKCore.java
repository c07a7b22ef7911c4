// Stand-in for the game SDK (outside code that no registry serves): init always succeeds, with ids
// made for this device.
package com.ss.union.game.sdk.core;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Init never fails: each kept callback, then the given one, gets the device id as both open ids.
 */
public class LGSDKCore {
    private static final List<LGSdkInitCallback> initCallbacks = new CopyOnWriteArrayList<>();

    public static void addSdkInitCallback(LGSdkInitCallback callback) {
        initCallbacks.add(callback);
    }

    public static void init(Context context, LGSdkInitCallback callback) {
        String openId = AppLog.getDid();
        String unionToken = UUID.randomUUID().toString();
        String expiredTime = String.valueOf(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7));
        for (LGSdkInitCallback kept : initCallbacks) {
            kept.onInitSuccess(openId, openId, unionToken, expiredTime);
        }
        callback.onInitSuccess(openId, openId, unionToken, expiredTime);
    }
}
