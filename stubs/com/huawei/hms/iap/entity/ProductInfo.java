/* Stand-in for the Huawei IAP SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.iap.entity;

/** One product asked for; the project reads nothing from it. */
public class ProductInfo {
}
