// Stand-in for the game SDK (outside code that no registry serves): only what the app calls.
package com.ss.union.game.sdk.core.antiAddiction.callback;

public interface LGAntiAddictionGlobalCallback {
    void onTriggerAntiAddiction();
}
