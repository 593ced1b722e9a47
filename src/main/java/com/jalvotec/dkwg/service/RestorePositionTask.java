/*
 * Runs shortly after the overlay is added and moves it to the saved spot, or to a default spot
 * when the saved one would put the view off screen.
 */
package com.jalvotec.dkwg.service;

class RestorePositionTask implements Runnable {
	final FloatWindowService service;

	RestorePositionTask(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void run() {
		int[] xy = service.loadPosition();
		int x = xy[0];
		int y = xy[1];
		int height = service.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
		int wihdth = service.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		// Unsaved -1 coordinates also fail this test. Example: a screen height of 1920 and a view
		// height of 100 give the default (10, 910).
		if (x < 0 || x > (wihdth - service.floatView.getWidth()) || y < 0 || y > (height - service.floatView.getHeight())) {
			x = 10;
			y = (height - service.floatView.getHeight()) / 2;
			service.layoutParams.x = x;
			service.layoutParams.y = y;
		} else {
			service.layoutParams.x = x;
			service.layoutParams.y = y;
		}
		service.windowManager.updateViewLayout(service.floatView, service.layoutParams);
	}
}
