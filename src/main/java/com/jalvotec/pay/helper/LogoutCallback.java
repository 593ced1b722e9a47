package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.http.RequestCallback;

/**
 * Clears login data only on server success, then forwards the result to an optional callback.
 */
final class LogoutCallback
  extends RequestCallback
{
  final RequestCallback callback;
  final Context context;
  
  LogoutCallback(Context paramContext, RequestCallback paramRequestCallback)
  {
    this.context = paramContext;
    this.callback = paramRequestCallback;
  }
  
  public void onFailure(int paramInt1, int paramInt2, String paramString1, String paramString2)
  {
    super.onFailure(paramInt1, paramInt2, paramString1, paramString2);
    if (this.callback != null) {
      this.callback.onFailure(paramInt1, paramInt2, paramString1, paramString2);
    }
  }
  
  public void onSuccess()
  {
    super.onSuccess();
    // Local data is cleared before the caller's callback, so the caller sees a logged-out state.
    UserHelper.clearLoginData(this.context);
    if (this.callback != null) {
      this.callback.onSuccess();
    }
  }
}
