/* Stand-in for the Meiqia customer-chat SDK (not served by Maven Central): only the members this project calls. */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;

/**
 * Builds the Intent of the chat screen, carrying the id as extra "customizedId" and the client
 * info map as extra "clientInfo".
 */
public class MQIntentBuilder {
    private final Context mContext;
    private String mCustomizedId;
    private HashMap<String, String> mClientInfo;

    public MQIntentBuilder(Context context) {
        mContext = context;
    }

    public MQIntentBuilder setCustomizedId(String customizedId) {
        mCustomizedId = customizedId;
        return this;
    }

    public MQIntentBuilder updateClientInfo(HashMap<String, String> clientInfo) {
        mClientInfo = clientInfo;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(mContext, MQConversationActivity.class);
        intent.putExtra("customizedId", mCustomizedId);
        intent.putExtra("clientInfo", mClientInfo);
        return intent;
    }
}
