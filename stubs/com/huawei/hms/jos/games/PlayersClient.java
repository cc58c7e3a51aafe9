/* Stand-in for the Huawei JOS games SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.util.Collections;

/** The game player is the account signed in last; its players are not real-name verified. */
public class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
        AuthAccount account = AccountAuthManager.getAuthResult();
        if (account == null) {
            return new Task<>(null, new ApiException(new Status(1, null)));
        }
        return new Task<>(new Player(account.getOpenId()), null);
    }

    public Task<Void> savePlayerInfo(AppPlayerInfo info) {
        return new Task<>(null, null);
    }

    /** The answer's transactionId holds the player id and the event's time. */
    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        String transactionId = playerId + "/" + System.currentTimeMillis();
        return new Task<>(new JSONObject(Collections.singletonMap("transactionId", transactionId)).toString(), null);
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        int cut = transactionId.lastIndexOf('/');
        long begin = Long.parseLong(transactionId.substring(cut + 1));
        int minutes = (int) ((System.currentTimeMillis() - begin) / 60000);
        return new Task<>(new PlayerExtraInfo(transactionId.substring(0, cut), false, false, minutes), null);
    }
}
