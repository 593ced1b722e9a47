/*
 * Binds a SearchItem into a news row: a title with an optional drawn tag label, keyword highlights
 * in title and summary, a source line, a time, a badge and a price range. bindNews tags the row
 * with the item and then runs one bind step per field; the steps are independent of each other. A
 * row tap opens item.url through UrlRouter and then notifies the listener.
 */
package com.velrodor.search.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.base.ui.span.DrawableSpan;
import com.velrodor.base.ui.widget.DrawableBuilder;
import com.velrodor.common.UrlRouter;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.search.result.SearchItem;
import com.velrodor.search.ui.SearchColors;

public class NewsItemHolder extends SearchItemHolder<SearchItem> implements View.OnClickListener {

    private TextView titleView;
    private TextView summaryView;
    private TextView sourceView;
    private TextView timeView;
    private TextView tagView;
    private TextView priceView;

    @Override
    public void bindData(SearchItem data) {
        bindNews(data);
    }

    public NewsItemHolder(Context context, View itemView, ItemListener listener) {
        super(context, itemView, listener);
        itemView.setOnClickListener(this);
        titleView = itemView.findViewById(R.id.up_search_list_news_item_title);
        summaryView = itemView.findViewById(R.id.up_search_list_news_item_summary);
        sourceView = itemView.findViewById(R.id.up_search_list_news_item_source);
        timeView = itemView.findViewById(R.id.up_search_list_news_item_time);
        tagView = itemView.findViewById(R.id.up_search_list_news_item_tag);
        priceView = itemView.findViewById(R.id.up_search_list_news_item_price);
    }

    public void bindNews(SearchItem item) {
        // The tag is set first, so onClick reads the item that is now shown.
        itemView.setTag(item);
        bindTitle(item);
        bindSummary(item);
        bindSource(item);
        bindTime(item);
        bindTag(item);
        bindPrice(item);
    }

    private void bindTitle(SearchItem item) {
        if (item.tag != null) {
            DrawableBuilder drawable = DrawableBuilder.builder().beginConfig().fontSize(SearchColors.getTagTextSize(context)).textColor(Color.WHITE).endConfig().build(item.tag.text, item.tag.color);
            // Bounds are set to the intrinsic size because a drawable with empty bounds draws
            // nothing inside the span.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // 标题前的占位字符由标签图片替换
            SpannableString ssTitle = new SpannableString("0 " + item.primary.code);
            ssTitle.setSpan(new DrawableSpan(drawable), 0, 1, 1);
            // Offset 2 skips the placeholder and the space: a keyword span with start 0 and end 3
            // colors positions 2 to 5.
            highlightKeywords(ssTitle, item.primary, 2);
            titleView.setText(ssTitle);
        } else {
            // item.primary must be non-null on both branches, because neither branch checks it.
            SpannableString ssTitle = new SpannableString(item.primary.code);
            highlightKeywords(ssTitle, item.primary, 0);
            titleView.setText(ssTitle);
        }
    }

    private void bindSummary(SearchItem item) {
        if (item.secondary != null) {
            SpannableString ssSummary = new SpannableString(item.secondary.code);
            highlightKeywords(ssSummary, item.secondary, 0);
            summaryView.setText(ssSummary);
            summaryView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setVisibility(View.GONE);
        }
    }

    private void bindSource(SearchItem item) {
        // findViewById returns null when the layout has no such view, so source, badge and price
        // are skipped for layouts without them. Title, summary and time are not checked and must
        // be present.
        if (sourceView != null) {
            if (TextUtils.isEmpty(item.content)) {
                sourceView.setVisibility(View.GONE);
            } else {
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setText(item.content);
            }
        }
    }

    private void bindTime(SearchItem item) {
        // Type 1 shows date and time; every other type shows only the date.
        if (item.type == 1) {
            timeView.setText(CommonUtils.formatDateTime(item.time, false));
        } else {
            timeView.setText(CommonUtils.formatDate(item.time));
        }
    }

    private void bindTag(SearchItem item) {
        if (tagView != null) {
            // The badge background must be a GradientDrawable or this cast throws; its 1-pixel
            // stroke is recolored for each item.
            GradientDrawable bg = (GradientDrawable) tagView.getBackground();
            // highlight takes precedence over source; with neither, the badge is hidden.
            if (item.highlight != null) {
                tagView.setText(item.highlight.text);
                tagView.setTextColor(item.highlight.color);
                bg.setStroke(1, item.highlight.color);
                tagView.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(item.source)) {
                tagView.setText(item.source);
                bg.setStroke(1, SearchColors.getSelectedColor(context));
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView.setVisibility(View.GONE);
            }
        }
    }

    private void bindPrice(SearchItem item) {
        if (priceView == null) {
            return;
        }
        // A zero or negative ratio hides the price. When amount differs from ratio, both values
        // formatted by formatNumber with 2 are joined by ~ as a range; otherwise only ratio is
        // shown. The result is then placed into the price string resource.
        if (item.ratio > 0.0d) {
            priceView.setVisibility(View.VISIBLE);
            String text = FormatUtil.formatNumber(item.ratio, 2);
            if (!CommonUtils.isEqual(item.ratio, item.amount)) {
                text = text + "~" + FormatUtil.formatNumber(item.amount, 2);
            }
            text = context.getString(R.string.up_search_report_stock_price, text);
            priceView.setText(text);
        } else {
            priceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        SearchItem item = (SearchItem) v.getTag();
        if (item != null) {
            // The listener is told only after a bound item's url was opened; taps before any bind
            // do nothing.
            UrlRouter.open(context, item.url);
            if (listener != null) {
                listener.onItemClick();
            }
        }
    }
}
