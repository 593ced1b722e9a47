/*
 * Flattens one search hit from the quote model into a single display record. Each constructor
 * takes one source kind (Position, Quote, Trade or Detail), copies its kind code, title and link,
 * and wraps its batches as SecurityInfo. Fields that a source kind does not supply keep their Java
 * defaults of null or 0, so readers must check them.
 */
package com.velrodor.search.result;

import android.graphics.Color;
import android.text.TextUtils;

import com.velrodor.quote.model.Detail;
import com.velrodor.quote.model.KeyValue;
import com.velrodor.quote.model.Position;
import com.velrodor.quote.model.Quote;
import com.velrodor.quote.model.Trade;

import java.util.List;

public class SearchItem {

    SearchItem(Position data) {
        type = data.kind;
        title = data.code;
        // Multiplying by the long literal 1000L widens before the product, so 1,700,000,000 gives
        // 1,700,000,000,000 instead of overflowing int; every constructor scales time the same
        // way.
        time = data.volume * 1000L;
        primary = new SecurityInfo(data.open);
        // primary is built without a check, so open must be non-null; secondary is set only when
        // close exists and has a non-empty label.
        if (data.close != null && !TextUtils.isEmpty(data.close.label)) {
            secondary = new SecurityInfo(data.close);
        }
        content = data.label;
        url = data.source;
    }

    SearchItem(Quote data) {
        type = data.level;
        title = data.code;
        source = data.name;
        primary = new SecurityInfo(data.bid);
        if (data.ask != null && !TextUtils.isEmpty(data.ask.label)) {
            secondary = new SecurityInfo(data.ask);
        }
        time = data.status * 1000L;
        // tag is created only for a present meta pair with a non-empty key; otherwise it stays
        // null.
        if (data.meta != null && !TextUtils.isEmpty(data.meta.key)) {
            tag = new ItemTag(data.meta);
        }
        url = data.market;
    }

    SearchItem(Trade data) {
        type = data.kind;
        title = data.code;
        primary = new SecurityInfo(data.buyer);
        if (data.seller != null && !TextUtils.isEmpty(data.seller.label)) {
            secondary = new SecurityInfo(data.seller);
        }
        content = data.note;
        time = data.count * 1000L;
        if (data.extra != null && !TextUtils.isEmpty(data.extra.key)) {
            tag = new ItemTag(data.extra);
        }
        if (data.fee != null && !TextUtils.isEmpty(data.fee.key)) {
            highlight = new ItemTag(data.fee);
        }
        ratio = data.price;
        amount = data.amount;
        url = data.venue;
    }

    SearchItem(Detail data) {
        type = data.kind;
        title = data.code;
        primary = new SecurityInfo(data.bid);
        if (data.ask != null && !TextUtils.isEmpty(data.ask.label)) {
            secondary = new SecurityInfo(data.ask);
        }
        label = data.title;
        kind = data.name;
        time = data.level * 1000L;
        detail = data.comment;
        url = data.memo;
    }

    /**
     * Text plus a colour parsed from the pair's value; if Color.parseColor throws on a malformed
     * or missing value, color keeps 0.
     */
    public static class ItemTag {
        ItemTag(KeyValue kv) {
            text = kv.key;
            try {
                color = Color.parseColor(kv.value);
            } catch (Exception ignore) {
            }
        }

        public String text;
        public int color;
    }

    public int type;
    public String title;
    public String source;
    public SecurityInfo primary;
    public SecurityInfo secondary;
    public ItemTag tag;
    public ItemTag highlight;
    public String url;
    public String content;
    public long time;
    public double ratio;
    public double amount;
    public String detail;
    public String label;
    public String kind;
    /**
     * No constructor here sets it; it stays null until assigned directly.
     */
    public List<NewsItem> children;

    /**
     * Leaves every field at its default, for callers that fill the public fields themselves.
     */
    public SearchItem() {
    }
}
