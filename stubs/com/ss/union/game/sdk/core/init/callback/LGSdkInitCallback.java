// Stand-in for the game SDK (outside code that no registry serves): only what the app calls.
package com.ss.union.game.sdk.core.init.callback;

public interface LGSdkInitCallback {
    void onInitSuccess(String openId, String uniOpenId, String unionToken, String unionTokenExpiredTime);

    void onInitFailed(int errorCode, String errorMsg);
}
