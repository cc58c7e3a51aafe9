package com.belsalix.module.paymentcomponent;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the payment link that the web view hands on to the payment chooser.
 */
public class PaymentWrapper {
    private static PaymentWrapper mInstance;
    /**
     * Empty until the web view hands on a link.
     */
    private String mScheme = "";

    public static PaymentWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new PaymentWrapper();
        }
        return mInstance;
    }

    public String getScheme() {
        return mScheme;
    }

    public void setScheme(String scheme) {
        mScheme = scheme;
    }

    /**
     * The link's query parameters by name.
     */
    public Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        // Opaque links such as "mailto:x" have no query and give an empty map.
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                // A repeated name keeps its first value.
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }
}
