/*
 * Click handler for one content-right item view: each click passes the context and the model's
 * action, both fixed at construction, to the router singleton's openUri.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.content.Context;
import android.view.View;

import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.entity.MonthCardRightsModel;

final class ContentRightClickListener implements View.OnClickListener {
	final Context context;
	final MonthCardRightsModel monthCardRightsModel;

	ContentRightClickListener(Context context, MonthCardRightsModel model) {
		this.context = context;
		monthCardRightsModel = model;
	}

	@Override
	public void onClick(View v) {
		RouterFacade.getInstance().openUri(context, monthCardRightsModel.action);
	}
}
