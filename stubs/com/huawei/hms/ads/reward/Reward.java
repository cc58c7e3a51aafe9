/* Stand-in for the Huawei ads SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.ads.reward;

/** The reward a watched ad earns; the project reads nothing from it. */
public class Reward {
}
