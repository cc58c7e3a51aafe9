/* Stand-in for Alibaba UTDevice (utdid, not served by Maven Central): only the member this project calls. */
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {

    // Made once per app install and kept in the app's preferences ("utdid", key "utdid").
    public static String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String utdid = prefs.getString("utdid", null);
        if (utdid == null) {
            utdid = UUID.randomUUID().toString();
            prefs.edit().putString("utdid", utdid).apply();
        }
        return utdid;
    }
}
