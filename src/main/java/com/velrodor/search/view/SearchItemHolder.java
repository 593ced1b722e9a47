/*
 * Base view holder for search result rows. It keeps the context and the ItemListener for
 * subclasses and gives them keyword highlighting. Each subclass binds its own data type through
 * bindData.
 */
package com.velrodor.search.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.velrodor.search.result.SecurityInfo;
import com.velrodor.search.ui.SearchColors;
import com.velrodor.sdk.market.UPMarketData;

public abstract class SearchItemHolder<T> extends RecyclerView.ViewHolder {

    protected Context context;
    protected ItemListener listener;

    SearchItemHolder(Context context, View itemView, ItemListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
    }

    // 为匹配到的关键字着色，start 为文本前附加内容的偏移量
    void highlightKeywords(SpannableString ss, SecurityInfo info, int start) {
        // Spans with a negative start or end, or a start past the text length, are skipped. The
        // colored range ends at span.start + span.end + start, so span.end is added as a length:
        // with offset 2 and a span of 1 and 4, positions 3 to 7 are colored.
        if (info.spans != null) {
            for (SecurityInfo.Span span : info.spans) {
                if (span.start >= 0 && span.end >= 0 && span.start < ss.length()) {
                    ForegroundColorSpan fs = new ForegroundColorSpan(SearchColors.getLinkColor(context));
                    ss.setSpan(fs, span.start + start, span.start + span.end + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Stock rows call onStockClick and onAddOptional, and news and adviser rows call onItemClick
     * after opening a route.
     */
    public interface ItemListener {

        void onStockClick(UPMarketData stock);

        boolean isAddEnabled();

        void onAddOptional(UPMarketData stock);

        void onItemClick();
    }

    public abstract void bindData(T data);
}
