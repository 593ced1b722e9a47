/*
 * Keeps the mobile and password used for registration so that, on success, the RegisterListener
 * gets them back. On failure the listener gets only the message. This callback saves no user data
 * itself.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

final class RegisterCallback
  extends RequestCallback
{
  final UserHelper.RegisterListener listener;
  final String mobile;
  final String password;
  
  RegisterCallback(UserHelper.RegisterListener listener, String mobile, String password)
  {
    this.listener = listener;
    this.mobile = mobile;
    this.password = password;
  }
  
  public void onFailure(int status, int code, String message, String data)
  {
    super.onFailure(status, code, message, data);
    this.listener.onRegisterFailed(message);
  }
  
  public void onSuccess()
  {
    super.onSuccess();
    this.listener.onRegisterSuccess(this.mobile, this.password);
  }
}
