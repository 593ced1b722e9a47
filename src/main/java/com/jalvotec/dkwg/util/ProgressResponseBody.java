package com.jalvotec.dkwg.util;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * Response body that delegates content type and length but counts bytes as they are read.
 */
public class ProgressResponseBody extends d.av {
    private final d.av body;
    final ProgressListener listener;
    private BufferedSource source;

    public interface ProgressListener {
        void onPreExecute(long contentLength);

        void update(long totalBytes, boolean done);

        void onFailure(Exception e);
    }

    public ProgressResponseBody(d.av body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
        if (listener != null) {
            // onPreExecute fires at construction with the content length, before any byte is read.
            listener.onPreExecute(b());
        }
    }

    @Override
    public d.aj a() {
        return body.a();
    }

    @Override
    public long b() {
        return body.b();
    }

    @Override
    public BufferedSource c() {
        // The wrapped source is built once so repeated calls share one byte counter.
        if (source == null) {
            source = Okio.buffer(wrapSource(body.c()));
        }
        return source;
    }


    private Source wrapSource(Source source) {
        return new ProgressForwardingSource(this, source);
    }
}
