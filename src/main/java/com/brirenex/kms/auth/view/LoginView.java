/*
 * Hosts the auth React Native app in a ReactRootView laid over the activity's own content.
 * initLoginView builds the instance manager, preferring a downloaded bundle file over the packaged
 * asset, and registers an ActivityListener that relays host lifecycle, activity results and new
 * intents to it. showLoginView adds the root view, centred, through addContentView, and
 * tryCloseLoginView removes it from its parent; isShow records whether this class added it, so
 * repeated show or close calls do nothing. getCurrentReactContext returns null before init and
 * while the React context is still being created.
 */
package com.brirenex.kms.auth.view;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.AuthPackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.brirenex.kms.core.ActivityListener;
import com.brirenex.kms.core.CoreWrapper;

import java.io.File;

public class LoginView {
    Activity mActivity = null;
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    private ActivityListener mActivityListener;
    /**
     * True only between a successful addContentView in showLoginView and the matching removal in
     * tryCloseLoginView.
     */
    private boolean isShow = false;

    public LoginView(Activity activity){
        mActivity = activity;
    }
    public boolean initLoginView(Activity activity){
        if(activity != mActivity){
            mActivity = activity;
        }
        // Each call builds a new root view and instance manager, not shown yet, in place of the
        // previous ones, whose manager is destroyed and whose activity listener is removed.
        if(mReactInstanceManager != null){
            mReactInstanceManager.destroy();
        }
        isShow = false;
        mReactRootView = new ReactRootView(mActivity);
        if(mReactRootView == null){
            return false;
        }
        ReactInstanceManagerBuilder reactInstanceManagerBuilder = ReactInstanceManager.builder()
                .setApplication(mActivity.getApplication())
                .setCurrentActivity(mActivity)
                .setBundleAssetName("kms/auth.android.bundle")
                .setJSMainModulePath("auth_index")
                .addPackages(new AuthPackageList(mActivity).getPackages())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED);
        // If a bundle file exists under the dynamic modules path, setJSBundleFile makes it load
        // instead of the packaged asset named above; otherwise the asset is used.
        String modulesDynamicBundlePath = CoreWrapper.getModulesDynamicBundlePath() + "/kms/auth.android.bundle";
        File f = new File(modulesDynamicBundlePath);
        if(f.exists()){
            reactInstanceManagerBuilder.setJSBundleFile(modulesDynamicBundlePath);
        }
        mReactInstanceManager = reactInstanceManagerBuilder.build();
        // The old listener is removed before the new one is added, so each LoginView keeps only
        // one listener registered with CoreWrapper.
        CoreWrapper.removeListener(mActivityListener);
        mActivityListener = new ActivityListener() {
            @Override
            public void onResume() {
                // The listener reads the field at call time, so after a re-init it drives the
                // newest manager.
                if(mReactInstanceManager != null){
                    mReactInstanceManager.onHostResume(mActivity);
                }
            }

            @Override
            public void onPause() {
                if(mReactInstanceManager != null){
                    mReactInstanceManager.onHostPause(mActivity);
                }
            }

            @Override
            public void onDestroy() {
                if(mReactInstanceManager != null){
                    mReactInstanceManager.onHostDestroy(mActivity);
                }
            }

            // Stop and restart are not forwarded to React Native.
            @Override
            public void onStop() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if(mReactInstanceManager != null){
                    mReactInstanceManager.onActivityResult(mActivity, requestCode,resultCode,data);
                }
            }

            @Override
            public void onNewIntent(Intent intent) {
                if(mReactInstanceManager != null){
                    mReactInstanceManager.onNewIntent(intent);
                }
            }
        };
        CoreWrapper.addListener(mActivityListener);
        // The first argument must match the component name that the JS bundle registers; null
        // means no initial props.
        mReactRootView.startReactApplication(mReactInstanceManager, "kms.auth", null);
        return true;
    }
    public ReactContext getCurrentReactContext(){
        if(mReactInstanceManager != null){
            return mReactInstanceManager.getCurrentReactContext();
        }else{
            return null;
        }
    }
    public void showLoginView(Activity activity){
        // A different activity triggers a full re-init, so the root view and manager are rebuilt
        // on the new activity instead of the old one.
        if(activity != mActivity){
            mActivity = activity;
            initLoginView(activity);
        }
        if(isShow){return;}
        try {
            if(mReactRootView != null){
                // A view can have only one parent and addContentView throws if it already has one,
                // so an attached root view is left where it is.
                ViewGroup parent = (ViewGroup) mReactRootView.getParent();
                if(parent != null) {
                    return;
                }
            }
        }catch (RuntimeException e) {
            return;
        }
        // WRAP_CONTENT with CENTER gravity sizes the view to its content and centres it over the
        // activity.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mActivity.addContentView(mReactRootView, layoutParams);
        isShow = true;
    }
    public void tryCloseLoginView(){
        // If this class never showed the view, nothing is removed; isShow is cleared only when a
        // parent was found, and exceptions from the removal are swallowed.
        if(!isShow){return;}
        try {
            if (mReactRootView != null) {
                ViewGroup parent = (ViewGroup) mReactRootView.getParent();
                if(parent != null) {
                    parent.removeView(mReactRootView);
                    isShow = false;
                }
            }
        }catch (RuntimeException e) {

        }
    }
}
