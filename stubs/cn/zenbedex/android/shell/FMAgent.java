/* Stand-in for the risk-control SDK shell (not served by Maven Central): only the members this project calls. */
package cn.zenbedex.android.shell;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

/**
 * onEvent answers a token made from what init was given (environment) and the caller's package and
 * device: Base64 of "environment|package|manufacturer|model|android version".
 */
public class FMAgent {
    public static final String ENV_PRODUCTION = "production";
    private static String mEnvironment;

    public static void init(Context context, String environment) {
        mEnvironment = environment;
    }

    public static String onEvent(Context context) {
        String info = mEnvironment + "|" + context.getPackageName() + "|" + Build.MANUFACTURER + "|"
                + Build.MODEL + "|" + Build.VERSION.RELEASE;
        return Base64.encodeToString(info.getBytes(), Base64.NO_WRAP);
    }
}
