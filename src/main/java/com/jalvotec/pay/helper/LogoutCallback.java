/*
 * Wraps an optional caller callback for logout. After the base handling, success wipes all local
 * login data through UserHelper.clearLoginData before the caller is told. On failure nothing local
 * is cleared, and the four values are passed on unchanged.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.http.RequestCallback;

final class LogoutCallback
  extends RequestCallback
{
  final RequestCallback callback;
  final Context context;
  
  LogoutCallback(Context context, RequestCallback callback)
  {
    this.context = context;
    this.callback = callback;
  }
  
  public void onFailure(int status, int code, String message, String data)
  {
    super.onFailure(status, code, message, data);
    if (this.callback != null) {
      this.callback.onFailure(status, code, message, data);
    }
  }
  
  public void onSuccess()
  {
    super.onSuccess();
    UserHelper.clearLoginData(this.context);
    if (this.callback != null) {
      this.callback.onSuccess();
    }
  }
}
