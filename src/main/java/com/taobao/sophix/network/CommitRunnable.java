/*
 * Commits one request as a Runnable: creates a new commit task, passes it with the request to the
 * manager, executes it and logs the result code.
 */
package com.taobao.sophix.network;

import com.taobao.sophix.model.Request;
import com.taobao.sophix.network.CommitTask;
import com.taobao.sophix.network.task.Task;
import com.taobao.sophix.util.Logger;

class CommitRunnable implements Runnable {
    final NetworkManager manager;
    final Request request;

    CommitRunnable(NetworkManager networkManager, Request request) {
        this.manager = networkManager;
        this.request = request;
    }

    @Override
    public void run() {
        // Any Throwable is caught and only logged, so a failed commit never escapes run.
        try {
            Task task = new CommitTask();
            this.manager.commit(task, null, this.request);
            task.execute();
            Logger.info("NetworkManager", "commit success", Integer.valueOf(task.getResultCode()));
        } catch (Throwable th) {
            Logger.error("NetworkManager", "commit fail", th, new Object[0]);
        }
    }
}
