/*
 * Forwards a view click on the confirm dialog's negative button to the builder's DialogInterface
 * listener, passing the dialog and BUTTON_NEGATIVE; the dialog is not dismissed here.
 */
package com.app.view;

import android.content.DialogInterface;
import android.view.View;

class ConfirmNegativeListener implements View.OnClickListener {

	final ConfirmStockDialog.Builder builder;
	final ConfirmStockDialog dialog;

	ConfirmNegativeListener(ConfirmStockDialog.Builder builder, ConfirmStockDialog confirmStockDialog) {

		this.builder = builder;
		this.dialog = confirmStockDialog;
	}

	@Override
	public void onClick(View v) {

		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
