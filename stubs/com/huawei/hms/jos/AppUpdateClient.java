/* Stand-in for the Huawei JOS games SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/** No app store here, so no newer version is ever found. */
public class AppUpdateClient {
    AppUpdateClient() {
    }

    /** Reports an answer without upgrade info. */
    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        callBack.onUpdateInfo(new Intent());
    }

    /**
     * Shows no dialog, unlike the SDK.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    }
}
