/*
 * Turns plugin result callbacks into React Native events for the JS login view: results from a
 * user plugin go out as XSDK_HANDLE_USER_CALLBACK and those from a verification plugin as
 * XSDK_HANDLE_VERIFICATION_CALLBACK. Every event map carries Ret and Message, and a ret of 2 adds
 * plugin details. Events are dropped when AuthService has no current React context, and results
 * from other object types are ignored.
 */
package com.brirenex.kms.auth.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.belsalix.xsdk.ActionCallback;
import com.belsalix.xsdk.InterfaceUser;
import com.belsalix.xsdk.InterfaceVerification;
import com.brirenex.kms.auth.AuthService;

public class XsdkActionCallback implements ActionCallback {
    @Override
    public void onActionResult(Object object, int ret, String msg) {
        if(object instanceof InterfaceUser) {
            WritableMap data = Arguments.createMap();
            data.putInt("Ret", ret);
            data.putString("Message", msg);
            // Only a ret of 2 adds PluginName, UserId and AccessToken, plus SDKVersion for the one
            // plugin name checked below.
            if (ret == 2) {
                InterfaceUser userPlugin = (InterfaceUser) object;
                if (userPlugin.getPluginName().equals("HuaWei")) {
                    String sdkversion = userPlugin.getSDKVersion();
                    // Strips everything but digits and dots, then parses the first dot-separated
                    // part: "v5.3.0" becomes "5.3.0", then 5, giving "5"; "4.1" gives "2". A
                    // string with no leading digit makes parseInt throw.
                    sdkversion = sdkversion.replaceAll("[^0-9.]", "");
                    String[] sdkVersionArray = sdkversion.split("[.]");
                    int ver = Integer.parseInt(sdkVersionArray[0]);
                    if (ver >= 5) {
                        data.putString("SDKVersion", "5");
                    } else {
                        data.putString("SDKVersion", "2");
                    }
                }
                data.putString("PluginName", userPlugin.getPluginName());
                data.putString("UserId", userPlugin.getUserId());
                data.putString("AccessToken", userPlugin.getAccessToken());
            }
            if (ret == 12) {
                // A ret of 12 asks AuthService to exit the app, and the event is still sent
                // afterwards.
                AuthService.getInstance().tryExitApp();
            }
            // Without a live React context there is no JS side to receive the event, so it is
            // dropped.
            if(AuthService.getInstance().getCurrentReactContext() != null){
                AuthReactEventModule.sendEvent(AuthService.getInstance().getCurrentReactContext(),"XSDK_HANDLE_USER_CALLBACK", data);
            }
        }else if(object instanceof InterfaceVerification){
            WritableMap data = Arguments.createMap();
            data.putInt("Ret", ret);
            data.putString("Message", msg);
            if (ret == 2) {
                InterfaceVerification verificationPlugin = (InterfaceVerification) object;
                data.putString("PluginName", verificationPlugin.getPluginName());
                data.putString("Token", verificationPlugin.getVerificationToken());
            }
            if(AuthService.getInstance().getCurrentReactContext() != null){
                AuthReactEventModule.sendEvent(AuthService.getInstance().getCurrentReactContext(),"XSDK_HANDLE_VERIFICATION_CALLBACK", data);
            }
        }
    }

}
