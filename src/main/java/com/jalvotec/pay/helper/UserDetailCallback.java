/*
 * Saves the user-detail reply as the stored user info and reports true to the optional listener;
 * on failure it reports false and saves nothing. The reply arrives as a String because the base is
 * built with String.class.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.RequestCallback;

final class UserDetailCallback
  extends RequestCallback
{
  final Context context;
  final UserHelper.UserDetailListener listener;
  
  UserDetailCallback(Class<String> dataClass, Context context, UserHelper.UserDetailListener listener)
  {
    super(dataClass);
    this.context = context;
    this.listener = listener;
  }
  
  public void onFailure(int status, int code, String message, String data)
  {
    super.onFailure(status, code, message, data);
    if (this.listener != null) {
      this.listener.onResult(false);
    }
  }
  
  public void onSuccess(Object data)
  {
    handleDetail((String)data);
  }
  
  public void handleDetail(String detail)
  {
    super.onSuccess(detail);
    // The raw string is stored as it is; nothing here parses it.
    UserManager.getInstance().saveUserInfo(this.context, detail);
    if (this.listener != null) {
      this.listener.onResult(true);
    }
  }
}
