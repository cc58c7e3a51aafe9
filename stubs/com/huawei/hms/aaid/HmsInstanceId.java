/* Stand-in for the Huawei HMS push SDK (not served by Maven Central): only the members this project calls.
 * Token calls are network calls: like the SDK, it refuses them on the main thread. */
package com.huawei.hms.aaid;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HmsInstanceId {
    private final Context mContext;

    private HmsInstanceId(Context context) {
        mContext = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /** The token is derived from this app's package, the app id and the scope; no app id is an error. */
    public String getToken(String appId, String scope) throws ApiException {
        checkCall(appId);
        // Made locally from these values; the SDK asks the push server for it.
        String seed = mContext.getPackageName() + "/" + appId + "/" + scope;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        checkCall(appId);
    }

    private static void checkCall(String appId) throws ApiException {
        if (TextUtils.isEmpty(appId) || Looper.myLooper() == Looper.getMainLooper()) {
            throw new ApiException(new Status(1, null));
        }
    }
}
