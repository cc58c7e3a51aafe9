/* Stand-in for the Huawei app update SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/** Upgrade info; the stand-in store never has any. */
public class ApkUpgradeInfo implements Serializable {
}
