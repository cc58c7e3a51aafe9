/* Stand-in for the Huawei HMS account SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.support.account.result;

/** A signed-in account. */
public class AuthAccount {
    private final String mAuthorizationCode;
    private final String mOpenId;

    public AuthAccount(String authorizationCode, String openId) {
        mAuthorizationCode = authorizationCode;
        mOpenId = openId;
    }

    public String getAuthorizationCode() {
        return mAuthorizationCode;
    }

    public String getOpenId() {
        return mOpenId;
    }
}
