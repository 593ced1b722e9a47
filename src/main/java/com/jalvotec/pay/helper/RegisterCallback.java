package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.http.RequestCallback;

/**
 * Returns the submitted mobile and password to the listener on success; the listener must not be
 * null.
 */
final class RegisterCallback
  extends RequestCallback
{
  final UserHelper.RegisterListener listener;
  final String mobile;
  final String password;
  
  RegisterCallback(UserHelper.RegisterListener paramRegisterListener, String paramString1, String paramString2)
  {
    this.listener = paramRegisterListener;
    this.mobile = paramString1;
    this.password = paramString2;
  }
  
  public void onFailure(int paramInt1, int paramInt2, String paramString1, String paramString2)
  {
    super.onFailure(paramInt1, paramInt2, paramString1, paramString2);
    this.listener.onRegisterFailed(paramString1);
  }
  
  public void onSuccess()
  {
    super.onSuccess();
    // Credentials come from the request, not the response.
    this.listener.onRegisterSuccess(this.mobile, this.password);
  }
}
