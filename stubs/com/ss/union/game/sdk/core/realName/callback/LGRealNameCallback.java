// Stand-in for the game SDK (outside code that no registry serves): only what the app calls.
package com.ss.union.game.sdk.core.realName.callback;

import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

public interface LGRealNameCallback {
    void onSuccess(boolean isRealNameValid, boolean isAdult, LGRealNameRewardInfo realNameRewardInfo);

    void onFail(int errorCode, String errorMsg);
}
