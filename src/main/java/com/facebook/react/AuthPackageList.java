package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.brirenex.kms.auth.module.AuthReactEventModule;
import com.brirenex.kms.auth.module.AuthReactJavaModule;

import java.util.Arrays;
import java.util.List;

/**
 * The React packages of the login view: one package with the native modules the JS login screen
 * uses. The modules get their context from React when it creates them.
 */
public class AuthPackageList {
    /**
     * context is not used; each module is given React's own context.
     */
    public AuthPackageList(Context context) {
    }

    public List<ReactPackage> getPackages() {
        return Arrays.<ReactPackage>asList(new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                // A fresh pair of modules is made for each React context.
                return Arrays.<NativeModule>asList(new AuthReactJavaModule(reactContext), new AuthReactEventModule(reactContext));
            }
        });
    }
}
