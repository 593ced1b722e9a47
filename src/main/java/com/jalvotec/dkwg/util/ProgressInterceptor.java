package com.jalvotec.dkwg.util;

import java.io.IOException;

/**
 * Replaces each response body with one that reports progress to the owning downloader's listener.
 */
class ProgressInterceptor implements d.ai {
    final ProgressFileDownloader owner;

    ProgressInterceptor(ProgressFileDownloader downloader) {
        owner = downloader;
    }

    @Override
    public d.au a(d.ai.a_2 chain) throws IOException {
        d.au originalResponse = chain.a(chain.a());
        // Only the body is swapped; status and headers are kept from the original response.
        return originalResponse.i().a(new ProgressResponseBody(originalResponse.h(), owner.listener)).a();
    }
}
