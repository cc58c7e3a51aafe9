package com.brirenex.kms.core;

import android.app.Activity;

/**
 * A KMS module's adapter. CoreWrapper creates it through its (Context) constructor.
 */
public interface ModuleBaseInterface {
    /**
     * initAllModules never calls this; it only constructs the adapter.
     */
    void initModule(Activity activity);

    String getModuleName();

    String getModuleVersion();
}
