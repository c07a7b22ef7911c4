// Stand-in for the game SDK (outside code that no registry serves): only what the app calls.
package com.ss.union.game.sdk.account.callback;

import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.base.account.model.User;

/** apiLoginType: 1 login, 2 bind, 3 account switch. */
public interface LGGlobalLoginCallback {
    void onSuccess(User user, int apiLoginType);

    void onFail(LGSDKResult result, int apiLoginType);
}
