/* Stand-in for the Huawei AGConnect config SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;

/** Gives the config stream only when the config first needs it. */
public abstract class LazyInputStream {
    private final Context mContext;

    public LazyInputStream(Context context) {
        mContext = context;
    }

    public abstract InputStream get(Context context);

    InputStream open() {
        return get(mContext);
    }
}
