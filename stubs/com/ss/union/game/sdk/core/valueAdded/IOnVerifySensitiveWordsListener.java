// Stand-in for the game SDK (outside code that no registry serves): only what the app calls.
package com.ss.union.game.sdk.core.valueAdded;

/** result: 1 passed, 2 unknown, any other value rejected. */
public interface IOnVerifySensitiveWordsListener {
    void onResult(int result);
}
