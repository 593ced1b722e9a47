/*
 * Response body that forwards type and length to the wrapped body but serves its bytes through a
 * ProgressForwardingSource that reports read progress. The listener learns the content length as
 * soon as the body is built, before any byte is read.
 */
package com.jalvotec.dkwg.util;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends okhttp3.ResponseBody {
    private final okhttp3.ResponseBody body;
    final ProgressListener listener;
    private BufferedSource source;

    public interface ProgressListener {
        void onPreExecute(long contentLength);

        /**
         * totalBytes counts from the start of this body, so for a range request it excludes bytes
         * before the offset.
         */
        void update(long totalBytes, boolean done);

        void onFailure(Exception e);
    }

    public ProgressResponseBody(okhttp3.ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
        if (listener != null) {
            // OkHttp gives -1 here when the length is unknown.
            listener.onPreExecute(contentLength());
        }
    }

    @Override
    public okhttp3.MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one counting wrapper and one
        // running total.
        if (source == null) {
            source = Okio.buffer(wrapSource(body.source()));
        }
        return source;
    }


    private Source wrapSource(Source source) {
        return new ProgressForwardingSource(this, source);
    }
}
