/* Stand-in for the Huawei HMS account SDK (not served by Maven Central): only the members this project calls.
 * It reads the sign-in result Intent's extras authorizationCode, openId, statusCode, isRealName and isAdult. */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

/**
 * Sign-in is an activity: its Intent comes from getSignInIntent, and the Intent it returns holds the
 * result: extras "authorizationCode" and "openId" when signed in, with the account's flags "isRealName"
 * and "isAdult" (boolean, default false), else "statusCode" (int, default 1).
 */
public class AccountAuthManager {
    private static AuthAccount sAuthAccount;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService() {
            @Override
            public Intent getSignInIntent() {
                return new Intent("com.huawei.hms.account.SIGN_IN");
            }
        };
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra("authorizationCode");
        if (code == null) {
            int statusCode = data == null ? 1 : data.getIntExtra("statusCode", 1);
            return new Task<>(null, new ApiException(new Status(statusCode, null)));
        }
        sAuthAccount = new AuthAccount(code, data.getStringExtra("openId"),
                data.getBooleanExtra("isRealName", false), data.getBooleanExtra("isAdult", false));
        return new Task<>(sAuthAccount, null);
    }

    /** The account signed in last, or null; the game services answer for it. */
    public static AuthAccount getAuthResult() {
        return sAuthAccount;
    }
}
