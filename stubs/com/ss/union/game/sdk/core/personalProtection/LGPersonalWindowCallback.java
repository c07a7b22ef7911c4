// Stand-in for the game SDK (outside code that no registry serves): only what the app calls.
package com.ss.union.game.sdk.core.personalProtection;

public interface LGPersonalWindowCallback {
    void onShow();

    void onClose();
}
