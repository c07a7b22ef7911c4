// Stand-in for the ad SDK (outside code that no registry serves): no video is played.
// An ad is ready until shown; showing it runs its callbacks at once and rewards in full.
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

import com.bytedance.msdk.api.TTAdConstant;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;

public class LGMediationAdRewardVideoAd {
    public static final int ERROR_ALREADY_SHOWN = -2;

    public interface InteractionCallback {
        void onRewardedAdShow();

        void onRewardedAdShowFail(int code, String message);

        void onRewardClick();

        void onRewardedAdClosed();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private final LGMediationAdRewardVideoAdDTO dto;
    private InteractionCallback callback;
    private boolean shown = false;

    public LGMediationAdRewardVideoAd(LGMediationAdRewardVideoAdDTO dto) {
        this.dto = dto;
    }

    public boolean isReady() {
        return !shown;
    }

    public void setInteractionCallback(InteractionCallback callback) {
        this.callback = callback;
    }

    public void showRewardAd(Activity activity, TTAdConstant.GroMoreRitScenes scene, String sceneId) {
        if (shown) {
            callback.onRewardedAdShowFail(ERROR_ALREADY_SHOWN, "ad already shown");
            return;
        }
        shown = true;
        callback.onRewardedAdShow();
        callback.onVideoComplete();
        callback.onRewardVerify(true, dto.rewardAmount, dto.rewardName);
        callback.onRewardedAdClosed();
    }
}
