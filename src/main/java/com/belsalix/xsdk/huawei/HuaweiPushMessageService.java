package com.belsalix.xsdk.huawei;

import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;

public class HuaweiPushMessageService extends HmsMessageService {

    @Override
    public void onNewToken(String token) {
        // Empty tokens are ignored so a previously stored token is not overwritten.
        if (!TextUtils.isEmpty(token)) {
            refreshedTokenToServer(token);
        }
    }

    private void refreshedTokenToServer(String token) {
        PushAdapter adapter = PushAdapter.getmInstance();
        // The adapter may not exist yet when the service runs on its own.
        if (adapter != null) {
            adapter.setToken(token);
        }
    }
}
