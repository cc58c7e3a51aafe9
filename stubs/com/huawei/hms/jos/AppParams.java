/* Stand-in for the Huawei JOS games SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

/** The stand-in game client never asks the game to exit, so it keeps nothing of these. */
public class AppParams {
    public AppParams(AccountAuthParams params, AntiAddictionCallback callback) {
    }
}
