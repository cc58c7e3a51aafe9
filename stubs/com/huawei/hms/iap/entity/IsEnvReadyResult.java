/* Stand-in for the Huawei IAP SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.iap.entity;

/** The billing environment is ready; the project reads nothing from it. */
public class IsEnvReadyResult {
}
