/*
 * Runnable that dismisses the given ToastDialog when it runs.
 */
package com.app.view;

class DismissRunnable implements Runnable {
	final ToastDialog dialog;

	DismissRunnable(ToastDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
	}

}
