/*
 * A callback with one method that takes no arguments and returns nothing.
 */
package util;

/**
 * Handed to LGRewardVideoUtil.loadAd; called once the loaded ad is stored.
 */
public interface VideoOnLoad {
    void hand();
}
