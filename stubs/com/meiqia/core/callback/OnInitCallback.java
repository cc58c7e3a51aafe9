/* Stand-in for the Meiqia customer-chat SDK (not served by Maven Central): only the members this project calls. */
package com.meiqia.core.callback;

public interface OnInitCallback {
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
