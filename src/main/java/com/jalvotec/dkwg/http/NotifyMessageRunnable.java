/*
 * Delivers a text message to UpdateService tasks: it walks service.tasks and passes the message
 * captured at construction to onMessage of each task whose hashCode equals the handle's hash.
 */
package com.jalvotec.dkwg.http;

class NotifyMessageRunnable implements Runnable {
    final UpdateService service;
    final UpdateService.TaskHandle handle;
    final String message;

    NotifyMessageRunnable(UpdateService service, UpdateService.TaskHandle handle, String message) {
        this.service = service;
        this.handle = handle;
        this.message = message;
    }

    @Override
    public void run() {
        // only the task whose hash the handle carries is notified
        for (UpdateService.UpdateTask task : service.tasks) {
            // Null slots in the task list are skipped rather than ending the loop.
            if (null != task) {
                // Matching uses hashCode alone, so every task with that hash is notified.
                if (task.hashCode() == handle.taskHash) {
                    task.onMessage(message);
                }
            }
        }
    }
}
