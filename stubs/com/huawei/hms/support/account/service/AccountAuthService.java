/* Stand-in for the Huawei HMS account SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.support.account.service;

import android.content.Intent;

public interface AccountAuthService {
    Intent getSignInIntent();
}
