/*
 * Receives the parsed article on the main thread and copies its title and a share text into
 * NewsWebViewFragment fields that ShareClickListener reads. When the stream completes, it shows or
 * hides the share button.
 */
package com.velrodor.market.fragment;

import android.text.TextUtils;
import android.view.View;

import org.jsoup.nodes.Document;

class ArticleObserver extends io.reactivex.observers.DisposableObserver {

    final NewsWebViewFragment fragment;

    ArticleObserver(NewsWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object doc) {
        parseArticle((Document) doc);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {
        //判断是否显示分享按钮
        if (fragment.showMore) {
            // showMore true hides the share button. False, which is also the value when the
            // argument is absent, shows it.
            fragment.leftMenu.setVisibility(View.GONE);
        } else {
            fragment.leftMenu.setVisibility(View.VISIBLE);
        }
    }

    // 依次取摘要、正文、内容作为分享内容
    public void parseArticle( Document doc) {
        fragment.newsTitle = doc.getElementsByClass("newsTitle").text();
        fragment.summary = doc.getElementsByClass("summary").text();
        // The first non-empty source among summary, paragraph text and info content wins. If all
        // three are empty, content keeps its previous value, which starts as an empty string.
        if (!TextUtils.isEmpty(fragment.summary)) {
            fragment.content = fragment.summary;
            return;
        }
        fragment.paragraphText = doc.getElementsByClass("text paragraph").text();
        if (!TextUtils.isEmpty(fragment.paragraphText)) {
            fragment.content = fragment.paragraphText;
            return;
        }
        fragment.infoContent = doc.getElementsByClass("infoContent").text();
        if (!TextUtils.isEmpty(fragment.infoContent)) {
            fragment.content = fragment.infoContent;
        }
    }

}
