/*
 * OkHttp network interceptor that swaps each response's body for a ProgressResponseBody tied to
 * the downloader's listener, so reading the body reports progress.
 */
package com.jalvotec.dkwg.util;

import java.io.IOException;

class ProgressInterceptor implements okhttp3.Interceptor {
    final ProgressFileDownloader owner;

    ProgressInterceptor(ProgressFileDownloader downloader) {
        owner = downloader;
    }

    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        okhttp3.Response originalResponse = chain.proceed(chain.request());
        // Rebuilding keeps the status and headers and replaces only the body.
        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), owner.listener)).build();
    }
}
