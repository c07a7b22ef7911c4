// Stand-in for the ad SDK (outside code that no registry serves): no video is played.
package com.ss.union.game.sdk.ad.ad_mediation.dto;

import android.content.Context;

public class LGMediationAdBaseConfigAdDTO {
    public Context context;
    public String codeID;
    public String userID;
    public ExpectedImageSize expectedImageSize;

    public static class ExpectedImageSize {
        public final int width;
        public final int height;

        public ExpectedImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
