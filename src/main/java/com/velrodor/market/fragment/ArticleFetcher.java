/*
 * Wraps a blocking Jsoup download and parse of one URL as an Observable source. The source emits
 * the document once and completes, and an exception from the fetch becomes the stream's error.
 */
package com.velrodor.market.fragment;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

class ArticleFetcher implements io.reactivex.ObservableOnSubscribe<Document> {

    final NewsWebViewFragment fragment;

    final String url;

    ArticleFetcher(NewsWebViewFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Document> source) throws Exception {
        Document doc = Jsoup.connect(url).get();
        source.onNext(doc);
        source.onComplete();
    }
}
