/* Stand-in for the Huawei HMF tasks library (not served by Maven Central): only the members this project calls. */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
