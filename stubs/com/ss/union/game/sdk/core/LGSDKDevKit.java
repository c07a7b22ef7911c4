// Stand-in for the game SDK (outside code that no registry serves): real name, anti-addiction,
// sensitive words and the privacy window, with only the calls the app makes. This device is
// real-named and adult; nothing here triggers anti-addiction.
package com.ss.union.game.sdk.core;

import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.personalProtection.LGPersonalWindowCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;
import com.ss.union.game.sdk.core.valueAdded.IOnVerifySensitiveWordsListener;

public class LGSDKDevKit {
    private static final RealNameManager realNameManager = new RealNameManager();
    private static final AddedService addedService = new AddedService();
    private static final PersonalProtectionService personalProtectionService = new PersonalProtectionService();

    public static RealNameManager getRealNameManager() {
        return realNameManager;
    }

    public static AddedService getAddedService() {
        return addedService;
    }

    public static PersonalProtectionService getPersonalProtectionService() {
        return personalProtectionService;
    }

    public static class RealNameManager {
        private static final boolean DEVICE_REAL_NAMED = true;
        private static final boolean DEVICE_ADULT = true;
        /** Kept for the SDK to fire; in this stand-in only a test's own call does. */
        public volatile LGAntiAddictionGlobalCallback antiAddictionCallback;
        public volatile LGRealNameCallback globalRealNameCallback;

        public void fetchDeviceRealName(LGRealNameCallback callback) {
            callback.onSuccess(DEVICE_REAL_NAMED, DEVICE_ADULT, new LGRealNameRewardInfo());
        }

        public void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback callback) {
            antiAddictionCallback = callback;
        }

        public void setGlobalRealNameAuthCallback(LGRealNameCallback callback) {
            globalRealNameCallback = callback;
        }

        /** After a login the SDK reports the device's real-name result. */
        public void onLogin() {
            LGRealNameCallback callback = globalRealNameCallback;
            if (callback != null) {
                fetchDeviceRealName(callback);
            }
        }
    }

    public static class AddedService {
        private static final String[] SENSITIVE_WORDS = {"赌博", "毒品", "色情"};

        /** Answers 1 for a clean text, 2 for an empty one and 3 when a listed word appears. */
        public void verifySensitiveWords(String text, IOnVerifySensitiveWordsListener listener) {
            if (text == null || text.isEmpty()) {
                listener.onResult(2);
                return;
            }
            for (String word : SENSITIVE_WORDS) {
                if (text.contains(word)) {
                    listener.onResult(3);
                    return;
                }
            }
            listener.onResult(1);
        }
    }

    public static class PersonalProtectionService {
        /** No window is drawn: it is shown and closed at once. */
        public void openPersonalPrivacySettingWindow(LGPersonalWindowCallback callback) {
            callback.onShow();
            callback.onClose();
        }
    }
}
