// Stand-in for the game SDK (outside code that no registry serves): only what the app calls.
package com.ss.union.game.sdk.core.base.account.model;

public class User {
    public final String openId;
    public final String token;

    public User(String openId, String token) {
        this.openId = openId;
        this.token = token;
    }

    @Override
    public String toString() {
        return "User{openId=" + openId + ", token=" + token + "}";
    }
}
