package com.jalvotec.dkwg.util.glide.progress;

/**
 * Told how far the download of an image has come; done is true with the last call.
 */
public interface ProgressListener {
    /**
     * ImageLoader.loadImage only ever calls this as (1, 1, true).
     */
    void progress(long bytesRead, long contentLength, boolean done);
}
