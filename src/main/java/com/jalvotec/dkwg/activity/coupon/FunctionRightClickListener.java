/*
 * Click handler for one function-right item view: each click hands the stored context and the
 * model's action to the router singleton's openUri, exactly as the content-right listener does.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.content.Context;
import android.view.View;

import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.entity.MonthCardRightsModel;

final class FunctionRightClickListener implements View.OnClickListener {
	final Context context;
	final MonthCardRightsModel monthCardRightsModel;

	FunctionRightClickListener(Context context, MonthCardRightsModel model) {
		this.context = context;
		monthCardRightsModel = model;
	}

	@Override
	public void onClick(View v) {
		RouterFacade.getInstance().openUri(context, monthCardRightsModel.action);
	}
}
