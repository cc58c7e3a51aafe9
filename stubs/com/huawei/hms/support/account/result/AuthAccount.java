/* Stand-in for the Huawei HMS account SDK (not served by Maven Central): only the members this project calls.
 * It keeps the sign-in's authorization code, open id, and real-name and adult flags. */
package com.huawei.hms.support.account.result;

/** A signed-in account, with its real-name and adult flags. */
public class AuthAccount {
    private final String mAuthorizationCode;
    private final String mOpenId;
    private final boolean mIsRealName;
    private final boolean mIsAdult;

    public AuthAccount(String authorizationCode, String openId, boolean isRealName, boolean isAdult) {
        mAuthorizationCode = authorizationCode;
        mOpenId = openId;
        mIsRealName = isRealName;
        mIsAdult = isAdult;
    }

    public String getAuthorizationCode() {
        return mAuthorizationCode;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public boolean isRealName() {
        return mIsRealName;
    }

    public boolean isAdult() {
        return mIsAdult;
    }
}
