/*
 * Exposes native functions to the React Native JavaScript side: methods marked
 * isBlockingSynchronousMethod hand their value straight back to JS on the calling thread, while
 * the others are asynchronous and return nothing. Most calls forward to the AuthService singleton
 * (login results, real-name checks, dialogs, exit) or fetch a plugin from AgentManger and act only
 * when that plugin is present, so a missing plugin gives false, an empty string or no action.
 * Device identifiers come from deviceinfo using the context captured in the constructor. Optional
 * plugin functions are first probed with isSupportFunction and then reached by reflection, with
 * any reflection failure printed and swallowed.
 */
package com.brirenex.kms.auth.module;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.belsalix.module.util.deviceinfo;
import com.belsalix.xsdk.AgentManger;
import com.belsalix.xsdk.InterfaceAnalytics;
import com.belsalix.xsdk.InterfaceRiskControl;
import com.belsalix.xsdk.InterfaceService;
import com.belsalix.xsdk.InterfaceUser;
import com.belsalix.xsdk.InterfaceVerification;
import com.brirenex.kms.auth.AuthService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.annotation.Nonnull;

/**
 * 内部认证服务功能接口映射
 */
public class AuthReactJavaModule extends ReactContextBaseJavaModule {

    /**
     * The ReactApplicationContext passed to the constructor, kept as a plain Context for the
     * deviceinfo lookups.
     */
    private Context context;
    /**
     * Last login payload converted to a HashMap; each onLoginSuccess call overwrites it.
     */
    private HashMap userInfoMap;
    public AuthReactJavaModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
    }
    @Override
    public String getName() {
        // JavaScript looks this module up by this exact string, so renaming it changes how JS must
        // reach the module.
        return "AuthReactJavaModule";
    }

    /**
     * Synchronous, so the absolute path is returned directly to JS instead of through a callback
     * or promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getFilesDir(){
        return getReactApplicationContext().getFilesDir().getAbsolutePath();
    }
    @ReactMethod
    public void tryCloseLoginView(){
        AuthService.getInstance().tryCloseLoginView();
    }
    @ReactMethod
    public void onLoginSuccess(ReadableMap data){
        // The bridge map is converted to a plain Java map before it is stored and passed on,
        // because AuthService takes a HashMap rather than a ReadableMap.
        userInfoMap = data.toHashMap();
        AuthService.getInstance().onLoginSuccess(userInfoMap);
    }
    @ReactMethod
    public void onLoginFailed(int code, String msg){
        AuthService.getInstance().onLoginFailed(code,msg);
    }
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getDeviceIDv3(){
        return deviceinfo.getInstance().getDeviceIDv3(context);
    }
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getDeviceIDv2(){
        return deviceinfo.getInstance().getDeviceIDv2(context);
    }
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getOriginalDeviceID(){
        return deviceinfo.getInstance().getOriginalDeviceID(context);
    }
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getSpm(){
        return AuthService.getInstance().getSpm();
    }
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getModuleParams(){
        return AuthService.getInstance().getParams();
    }
    @ReactMethod
    public void doThirdplatformLogin(){
        // A null user plugin means none is configured, and the whole call then does nothing.
        InterfaceUser userPlugin = AgentManger.getInstance().getUserPlugin();
        if (userPlugin != null) {
            userPlugin.login();
            // For these two plugin names the login view is closed right after login starts,
            // without waiting for the login result to come back.
            if (userPlugin.getPluginName().equals("BDGameSingle") || userPlugin.getPluginName().equals("TXYSDK")) {
                tryCloseLoginView();
            }
            }

    }
    @ReactMethod
    public void doThirdplatformLoginWithName(String pluginName){
        // Unlike doThirdplatformLogin, this picks the plugin by its key in the plugin table; a
        // null or empty table or an unknown name does nothing and reports nothing.
        Hashtable<String,  InterfaceUser> userPlugins = AgentManger.getInstance().getUserPlugins();
        if (userPlugins != null) {
            if (userPlugins.size() > 0) {
                InterfaceUser userPlugin = userPlugins.get(pluginName);
                if (userPlugin != null) {
                    userPlugin.login();
                }
            }

        }
    }
    @ReactMethod
    public void doOpenUserService(){
        InterfaceService interfaceService = AgentManger.getInstance().getServicePlugin();
        if (interfaceService != null) {
            interfaceService.start();
        }
    }
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isChannelPlatform(){
        // Defaults to false, so no user plugin means false; any active plugin other than the one
        // whose name is compared below gives true.
        boolean isChannelPlatform = false;
        InterfaceUser interfaceUser = AgentManger.getInstance().getUserPlugin();
        if (interfaceUser != null) {
            if (!"wechat".equals(interfaceUser.getPluginName())) {
                isChannelPlatform = true;
            }
        }
        return isChannelPlatform;
    }
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getChannelPlatform(){
        InterfaceUser userPlugin = AgentManger.getInstance().getUserPlugin();
        if(userPlugin != null){
            // getPlatform is looked up on the plugin's concrete class, and getDeclaredMethod finds
            // only methods declared on that class itself, not inherited ones; any reflection
            // failure is printed and falls through to the empty string.
            if(userPlugin.isSupportFunction("getPlatform")){
                try {
                    Method method = userPlugin.getClass().getDeclaredMethod(
                            "getPlatform");
                    String platform = (String) method.invoke(userPlugin);
                    return platform;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when there is no plugin, the function is unsupported, or the reflective call
        // failed.
        return "";
    }
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableArray getUserPlugins(){
        WritableArray pluginsArray = Arguments.createArray();
        Hashtable<String,  InterfaceUser> userPlugins = AgentManger.getInstance().getUserPlugins();
        // Names come out in Hashtable iteration order, which is not the order the plugins were
        // added.
        for (String pluginName: userPlugins.keySet()) {
            pluginsArray.pushString(pluginName);
        }
        return pluginsArray;
    }
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getRiskControlResult(){
        InterfaceRiskControl riskControlPlugin = AgentManger.getInstance().getRiskControlPlugin();
        String result = "";
        if(riskControlPlugin != null){
            // The risk plugin is called with an empty string argument; without the plugin the
            // result stays empty.
            result = riskControlPlugin.getRiskControlResult("");
        }
        return result;
    }
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isSupportVerify(){
        boolean isSupport = false;
        InterfaceVerification verificationPlugin = AgentManger.getInstance().getVerificationPlugin();
        if(verificationPlugin != null){
            // False when no verification plugin is configured.
            isSupport = verificationPlugin.isSupportVerify();
        }
        return isSupport;
    }
    @ReactMethod
    public void verify(){
        InterfaceVerification verificationPlugin = AgentManger.getInstance().getVerificationPlugin();
        if(verificationPlugin != null){
            // Nothing is returned here; results that the plugin reports with an
            // InterfaceVerification through XsdkActionCallback reach JS as
            // XSDK_HANDLE_VERIFICATION_CALLBACK.
            verificationPlugin.verify();
        }
    }
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getVerificationToken(){
        InterfaceVerification verificationPlugin = AgentManger.getInstance().getVerificationPlugin();
        String verifyToken = "";
        if(verificationPlugin != null){
            verifyToken = verificationPlugin.getVerificationToken();
        }
        return verifyToken;
    }
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getDeviceInfo(){
        HashMap deviceInfo = deviceinfo.getDeviceInfo(context);
        WritableMap map = Arguments.createMap();
        Iterator iterator = deviceInfo.keySet().iterator();
        while (iterator.hasNext()) {
            String next = (String) iterator.next();
            // Each value is cast to String and joined to an empty string, so a null value becomes
            // the text "null" instead of a null entry in the map.
            map.putString(next, "" + ((String) deviceInfo.get(next)));
        }
        return map;
    }
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getBackgroundColor(){
        return AuthService.getInstance().getBackgroundColor();
    }
    @ReactMethod
    public void onLoginViewInitSuccess(boolean success){
        // Reports to AuthService whether the JS login view finished initialising.
        AuthService.getInstance().initSuccessed(success);
    }
    @ReactMethod
    public void setDeviceId(String deviceId){
        AuthService.getInstance().setDeviceId(deviceId);
    }
    @ReactMethod
    public void onCheckRealNameSuccess(boolean result, ReadableMap data){
        HashMap<String, Object> dataMap = data.toHashMap();
        AuthService.getInstance().onCheckRealNameSuccess(result,dataMap);
    }
    @ReactMethod
    public void tryOpenRealNameView(){
        AuthService.getInstance().tryOpenRealNameView();
    }
    @ReactMethod
    public void tryExitApp(){
        AuthService.getInstance().tryExitApp();
    }
    @ReactMethod
    public void showAlertDialog(ReadableMap data, Callback callback){
        HashMap<String, Object> dataMap = data.toHashMap();
        // The JS callback is handed on unchanged; a React Native Callback may be invoked only
        // once, so AuthService must call it at most one time.
        AuthService.getInstance().showAlertDialog(dataMap,callback);
    }
    @ReactMethod
    public void analyticsLogEvent(String eventName){
        InterfaceAnalytics analyticsPlugin = AgentManger.getInstance().getAnalyticsPlugin();
        if (analyticsPlugin != null) {
            analyticsPlugin.logEvent(eventName);
        }
    }
    @ReactMethod
    public void analyticsLogEventWithJson(String eventName,String value){
        InterfaceAnalytics analyticsPlugin = AgentManger.getInstance().getAnalyticsPlugin();
        if (analyticsPlugin != null) {
            // Same reflection pattern as getChannelPlatform; getDeclaredMethod needs the exact
            // (String, String) parameter list to find the method.
            if(analyticsPlugin.isSupportFunction("logEventWithJsonString")){
                try {
                    Method method = analyticsPlugin.getClass().getDeclaredMethod(
                            "logEventWithJsonString",String.class,String.class);
                    method.invoke(analyticsPlugin,eventName,value);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        }
    }
    @ReactMethod
    public void setAnalyticsSharedProperties(ReadableMap data){
        InterfaceAnalytics analyticsPlugin = AgentManger.getInstance().getAnalyticsPlugin();
        if (analyticsPlugin != null) {
            if(analyticsPlugin.isSupportFunction("setSharedProperties")){
                try {
                    Method method = analyticsPlugin.getClass().getDeclaredMethod(
                            "setSharedProperties",HashMap.class);
                    HashMap<String, Object> dataMap = data.toHashMap();
                    method.invoke(analyticsPlugin,dataMap);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
