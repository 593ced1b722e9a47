/*
 * Binds news items in one of three row layouts chosen by listType: report rows for 3, notice rows
 * for 2 and plain news rows otherwise. Titles get an optional tag drawable built from the item's
 * tag segments, and they change colour once the item's id is in readIds. setNews replaces the
 * items and then asks NewsDatabase for read ids. NewsLoadListener and ReadIdsUpdater fill readIds
 * on this adapter's handler and then refresh the list. Tapping a row opens the item's URL in
 * MarketStockWebViewActivity and records its id as read. Notice lists also own a column header
 * view, which is added as a list header once it has columns.
 */
package com.velrodor.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.base.ui.recycler.HeaderFooterAdapter;
import com.velrodor.base.ui.span.DrawableSpan;
import com.velrodor.base.ui.widget.DrawableBuilder;
import com.velrodor.common.UrlRouter;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.common.widget.UPNewsTagView;
import com.velrodor.market.activity.MarketStockWebViewActivity;
import com.velrodor.market.view.MarketStockNoticeHeaderView;
import com.velrodor.sdk.news.cache.NewsDatabase;
import com.velrodor.sdk.model.Segment;
import com.velrodor.sdk.model.SeriesData;
import com.velrodor.sdk.model.NewsItem;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends HeaderFooterAdapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int listType;
    /**
     * Package-visible so that ReadIdsUpdater can check whether there is anything to refresh.
     */
    final ArrayList<NewsItem> newsItems = new ArrayList<>();
    /**
     * Ids of items already opened, filled from NewsDatabase and extended by openNews. Each
     * contains lookup is linear in the size of this list.
     */
    final ArrayList<String> readIds = new ArrayList<>();
    /**
     * Bound to the looper of the thread that builds the adapter, so read-id updates posted to it
     * run on that thread.
     */
    final Handler handler = new Handler();

    private int textSize;
    private int tagColor;
    private int primaryColor;
    /**
     * Read only by ReportHolder, to decide whether the report tag view is shown.
     */
    private int columnType;
    /**
     * Non-null only when listType is 2, so every header method below does nothing for other list
     * types.
     */
    private MarketStockNoticeHeaderView headerView;

    public NewsListAdapter(Context context, int listType) {
        this.context = context;
        this.listType = listType;
        this.textSize = context.getResources().getDimensionPixelSize(R.dimen.up_market_news_tag_text_size);
        this.tagColor = ContextCompat.getColor(context, R.color.up_common_secondary_less_color);
        this.primaryColor = ContextCompat.getColor(context, R.color.up_common_primary_color);
        // only the notice list (type 2) has a column header
        if (listType == 2) {
            headerView = new MarketStockNoticeHeaderView(this.context);
        }
    }

    public void setColumnType(int mColumnType) {
        this.columnType = mColumnType;
    }

    public void setHeaderData(List<SeriesData> data) {
        if (headerView != null) {
            headerView.setColumnData(data);
        }
        // The header is added once, and only after it reports at least one column. With no header
        // view the column count is 0, so nothing is added.
        if (getHeadersCount() == 0 && getHeaderColumnCount() > 0) {
            addHeader(headerView);
        }
        notifyDataSetChanged();
    }

    public int getHeaderColumnCount() {
        if (headerView != null) {
            return headerView.getColumnCount();
        }
        return 0;
    }


    public NewsItem getLastNews() {
        return this.newsItems.isEmpty() ? null : this.newsItems.get(this.newsItems.size() - 1);
    }

    public SeriesData getHeaderColumn() {
        if (headerView != null) {
            return headerView.getSelectedColumn();
        }
        return null;
    }

    public void setTabSelectedListener(MarketStockNoticeHeaderView.OnTabSelectedListener listener) {
        if (headerView != null)
            headerView.setOnTabSelectedListener(listener);
    }

    public void setNews(List<NewsItem> news) {
        newsItems.clear();
        if (news != null) {
            newsItems.addAll(news);
        }
        notifyDataSetChanged();
        // Read status is reloaded after each replacement, so titles first show the unread colour
        // and are recoloured when the ids arrive.
        this.loadReadStatus();
    }

    private void loadReadStatus() {
        NewsDatabase.getInstance(this.context).loadReadIds(new NewsLoadListener(this));
    }

    private NewsItem getNewsItem(int position) {
        // Out-of-range positions, negative ones included, give null, so binding and opening are
        // skipped.
        return position >= 0 && position < this.newsItems.size() ? this.newsItems.get(position) : null;
    }

    @Override
    public int getRealItemCount() {
        return this.newsItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // 3: report list, 2: notice list, otherwise plain news
        if (this.listType == 3) {
            return new ReportHolder(LayoutInflater.from(this.context).inflate(R.layout.up_market_stock_news_report_item, parent, false));
        } else if (this.listType == 2) {
            return new NoticeHolder(LayoutInflater.from(this.context).inflate(R.layout.up_market_stock_news_notice_item, parent, false));
        } else {
            return new NewsHolder(LayoutInflater.from(this.context).inflate(R.layout.up_market_stock_news_new_item, parent, false));
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsItem item = this.getNewsItem(position);
        if (item == null) {
            return;
        }
        if (this.listType == 3) {
            ((ReportHolder) holder).bind(item);
        } else if (this.listType == 2) {
            ((NoticeHolder) holder).bind(item);
        } else {
            ((NewsHolder) holder).bind(item);
        }
    }

    private void bindTime(TextView view, NewsItem item) {
        if (TextUtils.isEmpty(item.timeText)) {
            // The timestamp is in seconds and is scaled to milliseconds. The formatted text is
            // cached on the item so later binds reuse it. The flag passed in is false only for
            // notice lists.
            item.timeText = CommonUtils.formatDateTime(item.timestamp * 1000L, this.listType != 2);
        }
        view.setText(item.timeText);
    }

    private void bindTitle(TextView view, NewsItem item) {
        int sentiment = 0;
        int brokerType = 0;
        int hotType = 0;
        if (item.tags != null) {
            // A type-1 segment wins and stops the scan. Type-2 and type-3 segments keep scanning,
            // so a later one overwrites earlier values. For tags [type 3 value 5, type 2 value 4]
            // the result is brokerType 5, sentiment 4 and hotType 2.
            for (Segment segment : item.tags) {
                if (segment.type == 1) {
                    sentiment = segment.value;
                    hotType = 1;
                    break;
                } else if (segment.type == 2) {
                    sentiment = segment.value;
                    hotType = 2;
                } else if (segment.type == 3) {
                    brokerType = segment.value;
                    hotType = 2;
                }
            }
        }

        UPNewsTagView.TagInfo tagInfo = UPNewsTagView.buildTagInfo(context, hotType, sentiment, brokerType, true);
        // With no tag text the title is shown plain, with no drawable.
        if (TextUtils.isEmpty(tagInfo.text)) {
            view.setText(item.title);
        } else {
            DrawableBuilder tagDrawable = DrawableBuilder.builder()
                    .beginConfig().fontSize(textSize).textColor(Color.WHITE).endConfig()
                    .build(tagInfo.text, tagInfo.color);
            tagDrawable.setBounds(0, 0, tagDrawable.getIntrinsicWidth(), tagDrawable.getIntrinsicHeight());
            // the leading "0" is replaced by the tag drawable
            SpannableString string = new SpannableString("0 " + item.title);
            string.setSpan(new DrawableSpan(tagDrawable), 0, 1, 1);
            view.setText(string);
        }
        // Read items use the secondary colour and unread ones the primary colour.
        view.setTextColor((readIds.contains(item.id)) ? tagColor : primaryColor);
    }

    final class NoticeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private TextView summaryView;
        private TextView timeView;
        private View commentView;
        private TextView tagView;

        NoticeHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.titleView = itemView.findViewById(R.id.up_market_stock_news_notice_title);
            this.summaryView = itemView.findViewById(R.id.up_market_stock_news_notice_summary);
            this.timeView = itemView.findViewById(R.id.up_market_stock_news_notice_time);
            this.commentView = itemView.findViewById(R.id.up_market_stock_news_comment);
            this.tagView = itemView.findViewById(R.id.up_market_stock_news_notice_tag);
        }

        public void bind(NewsItem item) {
            bindTitle(titleView, item);
            if (!TextUtils.isEmpty(item.summary)) {
                this.summaryView.setText(item.summary);
                this.summaryView.setVisibility(View.VISIBLE);
            } else {
                this.summaryView.setVisibility(View.GONE);
            }
            bindTime(this.timeView, item);
            String tag = null;
            if (item.tags != null) {
                for (Segment segment : item.tags) {
                    // Only the first segment of type 6 or 7 supplies the label; if there is none,
                    // the tag view is hidden.
                    if (segment.type == 6 || segment.type == 7) {
                        tag = segment.text;
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(tag)) {
                this.tagView.setVisibility(View.GONE);
            } else {
                this.tagView.setText(tag);
                this.tagView.setVisibility(View.VISIBLE);
            }

            // The comment marker is shown only when tagGroups holds a non-null entry for key 14.
            boolean commentable = item.tagGroups != null && item.tagGroups.get(14) != null;
            if (commentable) {
                this.commentView.setVisibility(View.VISIBLE);
            } else {
                this.commentView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // In notice lists the header view takes the first adapter positions, so the header
            // count is subtracted to get the index into newsItems.
            NewsListAdapter.this.openNews(this.getAdapterPosition() - NewsListAdapter.this.getHeadersCount());
        }
    }

    final class NewsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private TextView sourceView;
        private TextView timeView;

        NewsHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.titleView = itemView.findViewById(R.id.up_market_stock_news_new_title);
            this.sourceView = itemView.findViewById(R.id.up_market_stock_news_new_src);
            this.timeView = itemView.findViewById(R.id.up_market_stock_news_notice_time);
        }

        void bind(NewsItem item) {
            bindTitle(this.titleView, item);
            bindTime(this.timeView, item);
        }

        @Override
        public void onClick(View v) {
            // Passes the adapter position unchanged, since only notice lists add a header.
            NewsListAdapter.this.openNews(this.getAdapterPosition());
        }
    }

    final class ReportHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private TextView sourceView;
        private TextView timeView;
        private TextView priceView;
        private UPNewsTagView tagView;

        ReportHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.titleView = itemView.findViewById(R.id.up_market_news_common_title_tv);
            this.sourceView = itemView.findViewById(R.id.up_market_news_common_source_tv);
            this.timeView = itemView.findViewById(R.id.up_market_news_common_time_tv);
            this.tagView = itemView.findViewById(R.id.up_market_news_common_tag_view);
            this.priceView = itemView.findViewById(R.id.up_market_news_common_report_price);
        }

        void bind(NewsItem item) {
            bindTitle(this.titleView, item);
            this.sourceView.setText(item.source);
            bindTime(this.timeView, item);
            // The report tag is hidden for column type 2 and for any column that ColorUtils marks
            // as special.
            if (columnType == 2 || ColorUtils.isSpecialColumn(columnType)) {
                this.tagView.setVisibility(View.GONE);
            } else {
                int recId = -1;
                // Uses the value of the first type-3 segment, or -1 when there is none.
                if (item.tags != null) {
                    for (Segment segment : item.tags) {
                        if (segment.type == 3) {
                            recId = segment.value;
                            break;
                        }
                    }
                }
                this.tagView.setVisibility(View.VISIBLE);
                this.tagView.setTagType(2, 0, recId);
            }

            // The price line needs a range whose high is not all zero. When low equals high a
            // single price is shown. Otherwise the two values, each formatted to 2 decimals, are
            // joined with "~", giving a line such as low~high.
            if (item.priceRange != null && !CommonUtils.isAllZero(item.priceRange.high)) {
                String priceText = FormatUtil.formatNumber(item.priceRange.low, 2);
                if (!CommonUtils.isEqual(item.priceRange.low, item.priceRange.high)) {
                    priceText += "~" + FormatUtil.formatNumber(item.priceRange.high, 2);
                }
                this.priceView.setText(context.getString(R.string.up_market_news_stock_price, priceText));
                this.priceView.setVisibility(View.VISIBLE);
            } else {
                this.priceView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            NewsListAdapter.this.openNews(this.getAdapterPosition());
        }
    }

    private void openNews(int position) {
        NewsItem item = this.getNewsItem(position);
        if (item == null) {
            return;
        }
        Intent intent = new Intent(context, MarketStockWebViewActivity.class);
        // The item URL is resolved through UrlRouter and then handed to the web view activity as
        // its intent data.
        intent.setData(Uri.parse(UrlRouter.resolveUrl(context, item.url)));
        context.startActivity(intent);
        // The id is stored only the first time the item is opened, and the refresh recolours its
        // title as read.
        if (!this.readIds.contains(item.id)) {
            NewsDatabase.getInstance(this.context).markNewsRead(item.id);
            this.readIds.add(item.id);
            notifyDataSetChanged();
        }
    }
}
