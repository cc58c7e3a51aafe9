/*
 * Callbacks through which AuthService reports login success, login failure and the real-name check
 * result.
 */
package com.brirenex.kms.auth;

import java.util.HashMap;

public interface AuthActionCallback {
  void onLoginSuccessed(HashMap params);

  void onLoginFailed(int code, String msg);

  void onRealNameChecked(boolean success, HashMap realNameInfo);
}
