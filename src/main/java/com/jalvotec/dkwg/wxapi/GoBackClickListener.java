/*
 * Click handler for the pay result screen's back view; any click finishes the WXPayEntryActivity
 * it was built with.
 */
package com.jalvotec.dkwg.wxapi;

import android.view.View;

class GoBackClickListener implements View.OnClickListener {
 
 final WXPayEntryActivity activity;
   GoBackClickListener(WXPayEntryActivity payActivity)
    {
        super();
        activity = payActivity;
    }

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}

}
