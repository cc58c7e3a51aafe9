package com.brirenex.kms.auth.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.brirenex.kms.auth.AuthService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Native-to-JS events of the login screen. Until the screen reports init, an event is held in
 * AuthService (the latest per type) instead of sent.
 */
public class AuthReactEventModule extends ReactContextBaseJavaModule {
    public AuthReactEventModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS finds this module under this name.
        return "AuthReactEventModule";
    }

    public static void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        if (!AuthService.getInstance().isInitSuccess()) {
            // The event is held, not sent; a later event of the same name replaces it.
            AuthService.getInstance().setEvent(eventName, params);
            return;
        }
        // Goes to every JS listener registered for eventName.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * Events go out in HashMap order, not insertion order, and each is held again if init has not
     * yet succeeded.
     */
    public static void sendEvents(ReactContext reactContext, HashMap<String, WritableMap> events) {
        for (Map.Entry<String, WritableMap> event : events.entrySet()) {
            sendEvent(reactContext, event.getKey(), event.getValue());
        }
    }
}
