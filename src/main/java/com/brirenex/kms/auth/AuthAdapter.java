/*
 * Registers the auth module. Constructing it casts the context to an Activity and initializes the
 * AuthService singleton with that activity, and it reports the module's name and version.
 */
package com.brirenex.kms.auth;

import android.app.Activity;
import android.content.Context;

import com.brirenex.kms.core.ModuleBaseInterface;

/**
 * 登陆模块适配器
 */
public class AuthAdapter implements ModuleBaseInterface {
  private Activity mActivity;

  public AuthAdapter(Context context) {
    mActivity = (Activity) context;
    this.initModule(mActivity);
  }

  @Override
  public void initModule(Activity activity) {
    AuthService.getInstance().initAuthService(activity);
  }

  @Override
  public String getModuleName() {
    return "Auth";
  }

  @Override
  public String getModuleVersion() {
    return "0.2.2";
  }
}
