/*
 * Okio source wrapper that counts bytes passing through and, after every read, gives the response
 * body's listener the running total and whether the stream has ended.
 */
package com.jalvotec.dkwg.util;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ProgressForwardingSource extends ForwardingSource {
    long totalRead = 0L;
    final ProgressResponseBody outer;

    ProgressForwardingSource(ProgressResponseBody progressResponseBody, Source delegate) {
        super(delegate);
        outer = progressResponseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // End of stream returns -1, which is not added, so the final update repeats the real total
        // with done set to true.
        totalRead += bytesRead != -1 ? bytesRead : 0;
        if (outer.listener != null) {
            outer.listener.update(totalRead, bytesRead == -1);
        }
        return bytesRead;
    }
}
