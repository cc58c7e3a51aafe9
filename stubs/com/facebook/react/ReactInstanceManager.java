/* Stand-in for React Native (its runtime cannot load on a JVM): only the members this project calls. */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

/**
 * No JS runs here: starting an application creates the React context and the packages' native
 * modules, and logs which bundle and component JS would run.
 */
public class ReactInstanceManager {
    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final String mJSBundle;
    private ReactContext mCurrentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundle) {
        mApplication = application;
        mPackages = packages;
        mJSBundle = jsBundle;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    void startApplication(String moduleName) {
        // The context is made at once on the calling thread, unlike React Native, which creates it
        // in the background.
        if (mCurrentReactContext == null) {
            ReactApplicationContext context = new ReactApplicationContext(mApplication);
            for (ReactPackage reactPackage : mPackages) {
                context.addNativeModules(reactPackage.createNativeModules(context));
            }
            mCurrentReactContext = context;
        }
        Log.i("ReactNative", "Running \"" + moduleName + "\" from " + mJSBundle);
    }

    /** Tears the React context down: JS stops, and a later start creates a new one. */
    public void destroy() {
        mCurrentReactContext = null;
        Log.i("ReactNative", "Destroyed the instance of " + mJSBundle);
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public void onHostResume(Activity activity) {
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
