/* Stand-in for the Huawei JOS games SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final String mPlayerId;
    private final boolean mIsRealName;
    private final boolean mIsAdult;
    private final int mPlayerDuration;

    public PlayerExtraInfo(String playerId, boolean isRealName, boolean isAdult, int playerDuration) {
        mPlayerId = playerId;
        mIsRealName = isRealName;
        mIsAdult = isAdult;
        mPlayerDuration = playerDuration;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public boolean getIsRealName() {
        return mIsRealName;
    }

    public boolean getIsAdult() {
        return mIsAdult;
    }

    public int getPlayerDuration() {
        return mPlayerDuration;
    }
}
