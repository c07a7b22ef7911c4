// Stand-in for the ad SDK (outside code that no registry serves): no video is played.
// A load answers at once: an error for a request with no codeID, else an ad made from the request.
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;

public class LGMediationAdService {
    public static final int ERROR_NO_CODE_ID = -1;

    public interface MediationRewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad);

        void onRewardVideoCached(LGMediationAdRewardVideoAd ad);
    }

    public void loadRewardAd(Activity activity, LGMediationAdRewardVideoAdDTO dto,
                             MediationRewardVideoAdListener listener) {
        if (dto.codeID == null || dto.codeID.isEmpty()) {
            listener.onError(ERROR_NO_CODE_ID, "no codeID");
        } else {
            // onRewardVideoCached is never called in this stub; the ad SDK calls it once the video
            // is cached.
            listener.onRewardVideoAdLoad(new LGMediationAdRewardVideoAd(dto));
        }
    }
}
