/*
 * Negative-button handler for the permission rationale dialog; it finishes the given activity only
 * when finishOnClick is true, and otherwise the dialog just closes.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener{

    final boolean finishOnClick;
    final Activity activity;

    FinishClickListener(boolean finishOnClick, Activity activity)
    {
        this.finishOnClick = finishOnClick;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        if (finishOnClick)
        {
            activity.finish();
        }
    }

}
