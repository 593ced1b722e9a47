/*
 * Reports progress for one update: it first lets the service record the progress and message under
 * the task hash, then walks service.tasks and calls onProgress on each matching task.
 */
package com.jalvotec.dkwg.http;

class NotifyProgressRunnable implements Runnable {
    final UpdateService service;
    final UpdateService.TaskHandle handle;
    final int progress;
    final String message;

    NotifyProgressRunnable(UpdateService service, UpdateService.TaskHandle handle, int progress, String message) {
        this.service = service;
        this.handle = handle;
        this.progress = progress;
        this.message = message;
    }

    @Override
    public void run() {
        // Runs before the task callbacks, and is the only step that receives the message.
        service.notifyProgress(handle.taskHash, progress, message);
        // only the task whose hash the handle carries is notified
        for (UpdateService.UpdateTask task : service.tasks) {
            if (null != task) {
                if (task.hashCode() == handle.taskHash) {
                    // Tasks get only the progress number, never the message text.
                    task.onProgress(progress);
                }
            }
        }
    }
}
