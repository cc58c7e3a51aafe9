/* Stand-in for the Huawei JOS games SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.jos.games.player;

/**
 * A game player for a signed-in account: its id is the account's open id, it is signed at the
 * time it is made, and it is a new player (level 1).
 */
public class Player {
    private final String mPlayerId;
    private final String mSignTs = String.valueOf(System.currentTimeMillis());

    public Player(String openId) {
        mPlayerId = openId;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getOpenId() {
        return mPlayerId;
    }

    public String getSignTs() {
        return mSignTs;
    }

    public int getLevel() {
        return 1;
    }

    public String getPlayerSign() {
        return sign("player/" + mPlayerId);
    }

    public String getOpenIdSign() {
        return sign("openId/" + mPlayerId);
    }

    private String sign(String what) {
        // A string hash, not the service's signature.
        return Integer.toHexString((what + "/" + mSignTs).hashCode());
    }
}
