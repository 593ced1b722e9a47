package com.jalvotec.dkwg.http;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the running update tasks and tells each, on the main thread, of its progress, messages,
 * completion or cancellation; a task is addressed by the handle made from its hash.
 */
public class UpdateService {

    public interface UpdateTask {
        void onProgress(int progress);

        void onMessage(String message);

        void onComplete();

        void onCancel();
    }

    /** Addresses the task with this hash. */
    public static final class TaskHandle {
        final int taskHash;

        TaskHandle(int taskHash) {
            this.taskHash = taskHash;
        }
    }

    /**
     * Copy-on-write, so register and unregister from any thread leave an iteration already running
     * undisturbed.
     */
    final List<UpdateTask> tasks = new CopyOnWriteArrayList<UpdateTask>();
    /**
     * Keyed by task hash; unregister leaves the entry in place.
     */
    private final SparseArray<String> lastProgress = new SparseArray<String>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TaskHandle register(UpdateTask task) {
        tasks.add(task);
        // The handle keeps only the hash, so tasks with equal hashes are addressed alike.
        return new TaskHandle(task.hashCode());
    }

    public void unregister(UpdateTask task) {
        tasks.remove(task);
    }

    public void postProgress(TaskHandle handle, int progress, String message) {
        // Posted rather than run, so calls from any thread reach the tasks on the main thread in
        // posting order.
        handler.post(new NotifyProgressRunnable(this, handle, progress, message));
    }

    public void postMessage(TaskHandle handle, String message) {
        handler.post(new NotifyMessageRunnable(this, handle, message));
    }

    public void postComplete(TaskHandle handle) {
        handler.post(new NotifyCompleteRunnable(this, handle));
    }

    public void postCancel(TaskHandle handle) {
        handler.post(new NotifyCancelRunnable(this, handle));
    }

    /** Remembers the last progress text of the task, as "progress% message". */
    void notifyProgress(int taskHash, int progress, String message) {
        // A null message becomes empty: progress 40 gives "40% ", or "40% done" with message
        // "done".
        lastProgress.put(taskHash, progress + "% " + (message == null ? "" : message));
    }

    public String getLastProgress(TaskHandle handle) {
        // Null until progress for this task was first recorded.
        return lastProgress.get(handle.taskHash);
    }
}
