package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.RequestCallback;

/**
 * Saves the user detail string as user info; the listener may be null.
 */
final class UserDetailCallback
  extends RequestCallback
{
  final Context context;
  final UserHelper.UserDetailListener listener;
  
  UserDetailCallback(Class<String> paramClass, Context paramContext, UserHelper.UserDetailListener paramUserDetailListener)
  {
    super(paramClass);
    this.context = paramContext;
    this.listener = paramUserDetailListener;
  }
  
  public void onFailure(int paramInt1, int paramInt2, String paramString1, String paramString2)
  {
    super.onFailure(paramInt1, paramInt2, paramString1, paramString2);
    if (this.listener != null) {
      this.listener.onResult(false);
    }
  }
  
  public void onSuccess(Object paramObject)
  {
    // The request was built with String.class, so the payload is cast to String.
    handleDetail((String)paramObject);
  }
  
  public void handleDetail(String paramString)
  {
    // Base success runs first, then the user info is overwritten with the new detail.
    super.onSuccess(paramString);
    UserManager.getInstance().saveUserInfo(this.context, paramString);
    if (this.listener != null) {
      this.listener.onResult(true);
    }
  }
}
