/*
 * Handles the dialog's positive button: it closes the dialog and, when the app is not in the
 * foreground, passes the package name to the service's onMessage.
 */
package com.jalvotec.dkwg.service;

import android.content.DialogInterface;

class OpenAppClickListener implements DialogInterface.OnClickListener {
	final FloatWindowService service;

	OpenAppClickListener(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {

		dialoginterface.dismiss();
		if (!service.isAppForeground(service.getApplicationContext())) {
			service.onMessage(service.getPackageName());
		}
	}
}
