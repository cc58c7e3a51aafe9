/* Stand-in for React Native (its runtime cannot load on a JVM): only the members this project calls. */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {
    private Application mApplication;
    private String mJSBundleAssetUrl;
    private String mJSBundleFile;
    private final List<ReactPackage> mPackages = new ArrayList<>();

    ReactInstanceManagerBuilder() {
    }

    public ReactInstanceManagerBuilder setApplication(Application application) {
        mApplication = application;
        return this;
    }

    public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
        return this;
    }

    public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
        mJSBundleAssetUrl = "assets://" + bundleAssetName;
        return this;
    }

    public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
        mJSBundleFile = jsBundleFile;
        return this;
    }

    public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
        return this;
    }

    public ReactInstanceManagerBuilder addPackages(List<ReactPackage> packages) {
        mPackages.addAll(packages);
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
        return this;
    }

    /** A bundle file, when set, is loaded in place of the asset bundle. */
    public ReactInstanceManager build() {
        // Unlike React Native, this stub does not check that an application or bundle was set.
        return new ReactInstanceManager(mApplication, mPackages,
                mJSBundleFile != null ? mJSBundleFile : mJSBundleAssetUrl);
    }
}
