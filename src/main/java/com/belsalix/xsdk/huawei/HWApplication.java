/*
 * Prepares HMS before any activity runs: attachBaseContext overlays the AppGallery Connect
 * configuration with the bundled agconnect-services.json asset, then onCreate registers the
 * application with HMS Core and initialises the ads kit.
 */
package com.belsalix.xsdk.huawei;

import android.app.Application;
import android.content.Context;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.api.HuaweiMobileServicesUtil;

import java.io.IOException;
import java.io.InputStream;

public class HWApplication extends Application {
    private boolean isInited = false;

    @Override
    public void onCreate() {
        super.onCreate();
        HuaweiMobileServicesUtil.setApplication(this); //Hms Core Application
        HwAds.init(this);

    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // attachBaseContext runs before onCreate, so the config overlay is in place before the HMS
        // calls there.
        initSDK(context);
    }

    public void initSDK(Context context) {

        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(context);

        config.overlayWith(new LazyInputStream(context) {

            @Override
            public InputStream get(Context context) {

                try {
                    // Called lazily when the config needs the stream; the SDKWrapper init flag
                    // becomes true if the asset opens and false on IOException.
                    SDKWrapper.getInstance().setmInitResult(true);
                    return context.getAssets().open("agconnect-services.json");

                } catch (IOException e) {
                    SDKWrapper.getInstance().setmInitResult(false);
                    return null;

                }

            }

        });

    }

}
