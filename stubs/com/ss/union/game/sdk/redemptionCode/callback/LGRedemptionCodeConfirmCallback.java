// Stand-in for the game SDK (outside code that no registry serves): only what the app calls.
package com.ss.union.game.sdk.redemptionCode.callback;

public interface LGRedemptionCodeConfirmCallback {
    void onSuccess(String token);

    void onFail(int code, String message);
}
