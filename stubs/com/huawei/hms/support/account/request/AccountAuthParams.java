/* Stand-in for the Huawei HMS account SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.support.account.request;

/** What a sign-in asks for; the stand-in sign-in answers with whatever its result Intent holds. */
public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();

    AccountAuthParams() {
    }
}
