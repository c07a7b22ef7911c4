// Stand-in for the game SDK's account and gift-code services (outside code that no registry
// serves). Login always succeeds for this device. The gift-code service knows no code: only a
// test's own addCode call makes one.
package com.ss.union.game.sdk;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.account.callback.ILoginBoxPopCallBack;
import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;
import com.ss.union.game.sdk.core.LGSDKDevKit;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeConfirmCallback;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeInquireCallback;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers every call in-process with no login screen or server: normalLogin fires the pop
 * callback, reports success with the device id as open id, then reports the real-name result.
 * Redemption knows only codes added by addCode, and confirmRedeemCode lets each code succeed once.
 */
public class LGAccountManager {
    private static final AccountService accountService = new AccountService();
    private static final RedemptionService redemptionService = new RedemptionService();

    public static AccountService getAccountService() {
        return accountService;
    }

    public static RedemptionService getRedemptionService() {
        return redemptionService;
    }

    public static class AccountService {
        private volatile ILoginBoxPopCallBack loginBoxPopCallBack;
        private volatile LGGlobalLoginCallback globalLoginCallback;

        public void setGlobalLoginBoxPopCallBack(ILoginBoxPopCallBack callback) {
            loginBoxPopCallBack = callback;
        }

        public void setGlobalLoginCallback(LGGlobalLoginCallback callback) {
            globalLoginCallback = callback;
        }

        public void normalLogin(Activity activity) {
            if (loginBoxPopCallBack != null) {
                loginBoxPopCallBack.onPreparePop();
            }
            if (globalLoginCallback != null) {
                globalLoginCallback.onSuccess(new User(AppLog.getDid(), UUID.randomUUID().toString()), 1);
            }
            LGSDKDevKit.getRealNameManager().onLogin();
        }
    }

    public static class RedemptionService {
        public static final int ALREADY_USED = 3;
        public static final int NOT_FOUND = 4;
        private final Map<String, String> tokens = new ConcurrentHashMap<>();
        private final Set<String> used = ConcurrentHashMap.newKeySet();

        /** For tests only: makes a code that can be redeemed once. */
        public void addCode(String code) {
            tokens.put(code, UUID.randomUUID().toString());
        }

        public void inquireRedeemCode(String code, LGRedemptionCodeInquireCallback callback) {
            String token = tokens.get(code);
            if (token == null) {
                callback.onFail(NOT_FOUND, "code not found");
            } else {
                callback.onSuccess(token);
            }
        }

        public void confirmRedeemCode(String code, LGRedemptionCodeConfirmCallback callback) {
            String token = tokens.get(code);
            if (token == null) {
                callback.onFail(NOT_FOUND, "code not found");
            } else if (!used.add(code)) {
                callback.onFail(ALREADY_USED, "code already used");
            } else {
                callback.onSuccess(token);
            }
        }
    }
}
