// Stand-in for the ad SDK (outside code that no registry serves): no video is played.
package com.ss.union.game.sdk.ad.ad_mediation.dto;

public class LGMediationAdRewardVideoAdDTO extends LGMediationAdBaseConfigAdDTO {
    public String rewardName;
    public int rewardAmount;
    public int videoPlayOrientation;
}
