// Stand-in for the ad SDK (outside code that no registry serves): no video is played.
package com.ss.union.game.sdk.ad;

import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;

public class LGAdManager {
    private static final LGMediationAdService mediationAdService = new LGMediationAdService();

    public static LGMediationAdService getMediationAdService() {
        return mediationAdService;
    }
}
