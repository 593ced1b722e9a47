/*
 * Reports a password reset to a ModifyPasswordListener as a flag plus a text. On success it first
 * logs the user out locally, then passes true with the base callback's getMessage(). On failure it
 * passes false with the failure message, and the listener is called without a null check.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.RequestCallback;

final class ModifyPasswordCallback
  extends RequestCallback
{
  final Context context;
  final UserHelper.ModifyPasswordListener listener;
  
  ModifyPasswordCallback(Context context, UserHelper.ModifyPasswordListener listener)
  {
    this.context = context;
    this.listener = listener;
  }
  
  public void onFailure(int status, int code, String message, String data)
  {
    super.onFailure(status, code, message, data);
    this.listener.onModifyPwdComplet(false, message);
  }
  
  public void onSuccess()
  {
    super.onSuccess();
    UserManager.getInstance().logout(this.context);
    this.listener.onModifyPwdComplet(true, getMessage());
  }
}
