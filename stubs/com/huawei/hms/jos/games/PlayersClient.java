/* Stand-in for the Huawei JOS games SDK (not served by Maven Central): only the members this project calls.
 * It reads the account signed in last (AccountAuthManager.getAuthResult): its open id and its real-name and adult flags. */
package com.huawei.hms.jos.games;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.util.Collections;

/** The game player is the account signed in last, real-name verified and adult as its sign-in said. */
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
        // Saves nothing; the SDK sends the info to the game server.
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
        AuthAccount account = AccountAuthManager.getAuthResult();
        boolean realName = account != null && account.isRealName();
        boolean adult = account != null && account.isAdult();
        // The answer reaches its listener on the main thread after this call returns, as the service answers.
        return new Task<PlayerExtraInfo>(new PlayerExtraInfo(transactionId.substring(0, cut), realName, adult, minutes), null) {
            @Override
            public Task<PlayerExtraInfo> addOnSuccessListener(OnSuccessListener<PlayerExtraInfo> listener) {
                new Handler(Looper.getMainLooper()).post(() -> super.addOnSuccessListener(listener));
                return this;
            }
        };
    }
}
