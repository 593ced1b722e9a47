/*
 * Contract for a state-switching view whose setState takes the four int constants, with retry,
 * dismiss, refresh and message hooks.
 */
package com.velrodor.common.widget;

import android.content.Context;

public interface ViewStateHandler {

    int STATE_NORMAL = 0;

    int STATE_LOADING2 = 1;

    int STATE_ERROR2 = 2;

    int STATE_EMPTY = 3;

    void onDismiss();

    void setState(int state);

    String getMessage(Context context);

    void onRetry();

    void setRefreshing(boolean refreshing);
}
