/*
 * Reports a cancellation to UpdateService: it walks service.tasks and calls onCancel on each task
 * whose hashCode equals the hash stored in the handle.
 */
package com.jalvotec.dkwg.http;

class NotifyCancelRunnable implements Runnable {
    final UpdateService service;
    final UpdateService.TaskHandle handle;

    NotifyCancelRunnable(UpdateService service, UpdateService.TaskHandle handle) {
        this.service = service;
        this.handle = handle;
    }

    @Override
    public void run() {
        // only the task whose hash the handle carries is notified
        for (UpdateService.UpdateTask task : service.tasks) {
            // Null slots in the task list are skipped rather than ending the loop.
            if (null != task) {
                // Matching uses hashCode alone, so every task with that hash is notified.
                if (task.hashCode() == handle.taskHash) {
                    task.onCancel();
                }
            }
        }
    }
}
