/*
 * Receives the outcome of an enqueued OkHttp range request for a ProgressFileDownloader. A
 * transport failure goes to the downloader's listener, if one is set, and a response is handed
 * back to the downloader to be written into its file.
 */
package com.jalvotec.dkwg.util;

import java.io.IOException;

class DownloadCallback implements okhttp3.Callback {
    final ProgressFileDownloader owner;
    /**
     * Byte offset the request started at; passed on so the body is written at that position.
     */
    final long startsPoint;

    DownloadCallback(ProgressFileDownloader downloader, long point) {
        owner = downloader;
        startsPoint = point;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        if (owner.listener != null) {
            owner.listener.onFailure(e);
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        owner.writeResponse(response, startsPoint);
    }
}
