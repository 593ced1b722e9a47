/*
 * One frame of the snap animation, run on the main thread: it moves the window two thirds of the
 * way toward SnapTask's target and stops the timer once the window is close.
 */
package com.jalvotec.dkwg.service;

class SnapStepTask implements Runnable {
	final FloatWindowService service;

	final FloatWindowService.SnapTask snapTask;

	SnapStepTask(FloatWindowService service,
			FloatWindowService.SnapTask snaptask) {
		this.service = service;
		snapTask = snaptask;
	}

	@Override
	public void run() {
		// Integer division truncates toward zero, so each step keeps one third of the gap: an x of
		// 600 moving toward 870 goes to 690, then 750, then 790, and so on.
		service.layoutParams.x = (service.layoutParams.x - snapTask.targetX) * 2 / 3 + snapTask.targetX;
		service.layoutParams.y = (service.layoutParams.y - snapTask.targetY) * 2 / 3 + snapTask.targetY;
		service.windowManager.updateViewLayout(service.floatView, service.layoutParams);
		// Being within 2 px on both axes counts as arrived; the position is saved and both the
		// task and the timer are cancelled.
		if (Math.abs(service.layoutParams.x - snapTask.targetX) < 2
				&& Math.abs(service.layoutParams.y - snapTask.targetY) < 2) {
			service.savePosition();
			snapTask.cancel();
			service.animTimer.cancel();
		}
	}
}
