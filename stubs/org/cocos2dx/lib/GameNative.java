/*
 * Stand-in for the game's native side (the engine's C++ and the Lua game, not part of this
 * project): Robolectric shadows that give the project's own `native` methods their bodies. Each
 * hands its argument on to the Lua side, logged under the tag "Lua"; nativeInitPlugins loads the
 * plug-ins as the game's native side does. Listed in robolectric.properties.
 */
package org.cocos2dx.lib;

import android.util.Log;

import com.belsalix.gameclientlib3.AppBaseActivity;
import com.belsalix.xsdk.AdsWrapper;
import com.belsalix.xsdk.AgentManger;
import com.belsalix.xsdk.IAPWrapper;
import com.belsalix.xsdk.LbsWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

public class GameNative {
    static void toLua(String call) {
        Log.i("Lua", call);
    }

    @Implements(value = AppBaseActivity.class, isInAndroidSdk = false)
    public static class ShadowAppBaseActivity extends ShadowActivity {
        /** No Lua VM runs here, so there is no Lua stack to report. */
        @Implementation
        protected static String nativeAppCrashed(String name, String exceptionDesc, String exceptionDetail) {
            toLua("nativeAppCrashed " + name + " " + exceptionDesc);
            return "";
        }

        @Implementation
        protected static void nativeActivityCallback(String resultUrl) {
            toLua("nativeActivityCallback " + resultUrl);
        }

        @Implementation
        protected static void nativeInitPlugins() {
            AgentManger.getInstance().loadAllPlugins();
        }

        @Implementation
        protected static void nativeNewScheme() {
            toLua("nativeNewScheme");
        }

        @Implementation
        protected static void nativeUploadFace(String path) {
            toLua("nativeUploadFace " + path);
        }
    }

    @Implements(value = AdsWrapper.class, isInAndroidSdk = false)
    public static class ShadowAdsWrapper {
        @Implementation
        protected static void nativeOnAdsResult(String curAdapter, int curCode, String curMsg) {
            toLua("nativeOnAdsResult " + curAdapter + " " + curCode + " " + curMsg);
        }
    }

    @Implements(value = IAPWrapper.class, isInAndroidSdk = false)
    public static class ShadowIAPWrapper {
        @Implementation
        protected static void nativeOnPayResult(String curAdapter, int curRet, String curMsg) {
            toLua("nativeOnPayResult " + curAdapter + " " + curRet + " " + curMsg);
        }
    }

    @Implements(value = LbsWrapper.class, isInAndroidSdk = false)
    public static class ShadowLbsWrapper {
        @Implementation
        protected static void nativeOnActionResult(String curAdapter, int curRet, String curMsg) {
            toLua("nativeOnActionResult " + curAdapter + " " + curRet + " " + curMsg);
        }
    }
}
