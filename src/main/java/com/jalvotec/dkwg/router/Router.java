package com.jalvotec.dkwg.router;

import android.content.Context;
import android.content.Intent;

public interface Router {
  /**
   * open this intent(activity)
   */
  public void openIntent(Context caller, Intent intent, boolean addMainToStack);

  /**
   * open this intent(activity) with parent stack
   */
  public void openIntentWithStack(Context caller, Intent intent);

  /**
   * open a url
   */
  public Boolean openUri(Context caller, String url);

  /**
   * build a intent from a valid url
   */
  public Intent resolveIntent(Context caller, String url);
}
