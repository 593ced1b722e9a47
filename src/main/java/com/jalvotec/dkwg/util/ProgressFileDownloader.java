/*
 * Downloads a URL into a local file starting at a given byte offset and reports progress. The
 * constructor creates the file and its folders if needed and builds an OkHttp client whose network
 * interceptor wraps each response body so the listener sees bytes read. start sends an
 * asynchronous request with a Range header from the offset, and DownloadCallback hands the
 * response to writeResponse, which copies the body into the file at that offset. Network and write
 * failures reach the listener's onFailure.
 */
package com.jalvotec.dkwg.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class ProgressFileDownloader {
    private String url;
    private File file;
    public static final String TAG = "ProgressDownloader";
    /**
     * Package-visible so DownloadCallback and ProgressInterceptor can read it; when null, no
     * progress or failure is reported.
     */
    ProgressResponseBody.ProgressListener listener;
    private okhttp3.OkHttpClient client;
    /**
     * Most recent call made by start, kept so cancel can stop it.
     */
    private okhttp3.Call call;

    public ProgressFileDownloader(String url, File file, ProgressResponseBody.ProgressListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
        this.client = createClient();
        // Creating the file up front gives writeResponse an existing file to open; a failed create
        // is only printed.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private okhttp3.Call createRangeCall(long startsPoints) {
        // Example: startsPoints 1024 sends "bytes=1024-", asking for everything from byte 1024 to
        // the end.
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).header("RANGE", "bytes=" + startsPoints + "-").build();
        return client.newCall(request);
    }

    /**
     * The interceptor reads this object's listener on each response, so the constructor's listener
     * is the one notified.
     */
    public okhttp3.OkHttpClient createClient() {
        ProgressInterceptor interceptor = new ProgressInterceptor(this);
        return new okhttp3.OkHttpClient.Builder().addNetworkInterceptor(interceptor).build();
    }

    public void start(long startsPoints) {
        okhttp3.HttpUrl httpUrl = okhttp3.HttpUrl.parse(url);
        // HttpUrl.parse returns null for a string that is not a well-formed http or https URL;
        // then nothing is sent and the listener gets no callback.
        if (httpUrl == null) {
            AppLog.error(TAG, "unexpected url: " + url);
            return;
        }
        call = createRangeCall(startsPoints);
        // Returns at once; the response is handled on an OkHttp worker thread.
        call.enqueue(new DownloadCallback(this, startsPoints));
    }

    public void cancel() {
        if (call != null) {
            // A cancelled enqueued call ends through DownloadCallback.onFailure.
            call.cancel();
        }
    }

    /**
     * Reading the body stream drives ProgressForwardingSource, so listener updates arrive as bytes
     * are copied into the file.
     */
    final void writeResponse(okhttp3.Response response, long startsPoint) {
        okhttp3.ResponseBody body = response.body();
        InputStream is = body.byteStream();
        FileChannel channelOut = null;
        RandomAccessFile randomAccessFile = null;
        try {
            // An error answer (e.g. 404) is a failed download; its body is not written as the file.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // Mode "rwd" writes each update to the file's content synchronously to storage.
            randomAccessFile = new RandomAccessFile(this.file, "rwd");
            channelOut = randomAccessFile.getChannel();
            long length = body.contentLength();
            byte[] buffers = new byte[1024];
            int len;
            if (length < 0) {
                // Unknown length: write sequentially from startsPoint instead of mapping.
                randomAccessFile.seek(startsPoint);
                while ((len = is.read(buffers)) != (-1)) {
                    randomAccessFile.write(buffers, 0, len);
                }
                return;
            }
            // Example: startsPoint 1000 and length 500 map file bytes 1000 to 1499, extending the
            // file if it is shorter; each chunk is put in order after the last.
            MappedByteBuffer mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE, startsPoint, length);
            while ((len = is.read(buffers)) != (-1)) {
                mappedBuffer.put(buffers, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed or cut-off download is reported, so the caller does not take the file as complete.
            if (listener != null) {
                listener.onFailure(e);
            }
        } finally {
            // Closing the stream also releases the response body.
            try {
                is.close();
                if (channelOut != null)
                    channelOut.close();
                if (randomAccessFile != null)
                    randomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
