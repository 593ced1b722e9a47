package com.velrodor.taf.http;

import android.os.Handler;
import android.os.Looper;

import com.velrodor.taf.logger.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads one URL into a file on a background thread and reports progress (in percent),
 * success or failure to its listener on the main thread. A cancelled download reports nothing
 * more and leaves the partial file to its caller.
 */
public final class RequestHeader implements Runnable {

    public static final int STATE_FINISHED = 2;

    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 3;
    private static final int STATE_CANCELLED = 4;

    /**
     * Receives the events of a download, on the main thread
     */
    public interface DownloadListener {
        void onProgress(String url, int progress);

        void onSuccess(String url);

        void onFailure(String url, Exception e);
    }

    private final String url;
    private final File file;
    private final DownloadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the download thread and the main-thread callbacks read it without the lock.
     */
    private volatile int state = STATE_IDLE;

    public RequestHeader(String url, File file, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    /**
     * Starts the download; a downloader runs only once
     */
    public synchronized void start() {
        // A second start, or a start after cancel, does nothing.
        if (this.state != STATE_IDLE) {
            return;
        }
        this.state = STATE_RUNNING;
        new Thread(this, "download").start();
    }

    public synchronized void cancel() {
        // A download that already finished or failed keeps its state.
        if (this.state == STATE_IDLE || this.state == STATE_RUNNING) {
            this.state = STATE_CANCELLED;
        }
    }

    public int getState() {
        return this.state;
    }

    @Override
    public void run() {
        HttpResponse2 response = HttpClient2.getInstance().execute(HttpRequest.fromUrl(this.url));
        // A failed request carries no stream; the finally block is then handed null.
        InputStream in = response.getStream();
        OutputStream out = null;
        try {
            if (!response.isSuccessful()) {
                // A failed response ends in the catch below and is reported as STATE_FAILED.
                throw response.getError();
            }
            out = new FileOutputStream(this.file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Checked after each read, so the chunk just read is not written and the partial
                // file stays on disk.
                if (this.state == STATE_CANCELLED) {
                    return;
                }
                out.write(buffer, 0, n);
                done += n;
                // Without a positive content length no progress is reported, only the final
                // result.
                if (response.contentLength > 0) {
                    // Computed in long: 4096 of 10000 bytes gives 40, and done * 100 cannot
                    // overflow as an int would past about 21 million bytes.
                    int progress = (int) (done * 100 / response.contentLength);
                    // At most one event per whole percent, not one per buffer.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        post(progress, null);
                    }
                }
            }
            // Closed before reporting, so success is only sent once the file is written; a failing
            // close is reported as failure.
            out.close();
            // Cleared so the finally block does not close it a second time.
            out = null;
            finish(STATE_FINISHED, null);
        } catch (Exception e) {
            finish(STATE_FAILED, e);
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Shares the lock with cancel, so a cancel and a finish never both take effect.
     */
    private synchronized void finish(int result, Exception error) {
        if (this.state != STATE_CANCELLED) {
            this.state = result;
            // -1 marks a result event instead of progress.
            post(-1, error);
        }
    }

    /**
     * Hands one event to the listener on the main thread: progress when progress is 0 or more,
     * else success or failure by the state reached
     */
    private void post(final int progress, final Exception error) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // The state is read when the event runs, so a cancel made before then also drops
                // events already queued.
                if (state == STATE_CANCELLED || listener == null) {
                    return;
                }
                if (progress >= 0) {
                    listener.onProgress(url, progress);
                } else if (state == STATE_FINISHED) {
                    listener.onSuccess(url);
                } else {
                    listener.onFailure(url, error);
                }
            }
        });
    }
}
