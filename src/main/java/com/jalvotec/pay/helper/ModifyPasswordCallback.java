package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.RequestCallback;

/**
 * Logs out locally after a successful password reset and reports the server message.
 */
final class ModifyPasswordCallback
  extends RequestCallback
{
  final Context context;
  final UserHelper.ModifyPasswordListener listener;
  
  ModifyPasswordCallback(Context paramContext, UserHelper.ModifyPasswordListener paramModifyPasswordListener)
  {
    this.context = paramContext;
    this.listener = paramModifyPasswordListener;
  }
  
  public void onFailure(int paramInt1, int paramInt2, String paramString1, String paramString2)
  {
    super.onFailure(paramInt1, paramInt2, paramString1, paramString2);
    this.listener.onModifyPwdComplet(false, paramString1);
  }
  
  public void onSuccess()
  {
    super.onSuccess();
    // The local session ends before the listener is told of success.
    UserManager.getInstance().logout(this.context);
    this.listener.onModifyPwdComplet(true, getMessage());
  }
}
