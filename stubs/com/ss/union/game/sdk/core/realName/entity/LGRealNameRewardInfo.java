// Stand-in for the game SDK (outside code that no registry serves): only what the app calls.
package com.ss.union.game.sdk.core.realName.entity;

/** The reward for real-naming; the app reads none of it. */
public class LGRealNameRewardInfo {
}
