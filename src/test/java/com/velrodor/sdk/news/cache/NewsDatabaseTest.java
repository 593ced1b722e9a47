/*
 * Writes one fully filled news item and one banner under list type 7 through the process-wide
 * NewsDatabase, then reads type 7 back with queryNewsByType and checks every field, with list
 * items under getStocks and banners under getSubStocks. The banner write uses the flag true and
 * must not disturb the list written just before it with false. A later write with false must drop
 * the earlier list item while the banner count stays at one.
 */
package com.velrodor.sdk.news.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velrodor.sdk.model.Dataset;
import com.velrodor.sdk.model.Segment;
import com.velrodor.sdk.model.Share;
import com.velrodor.sdk.model.NewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The news cache gives back what the lists read: texts, images, tags and stocks, banners apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsDatabaseTest {
    /**
     * Robolectric's application context, passed to NewsDatabase.getInstance below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedNewsComeBackAsTheListsReadThem() {
        NewsItem news = new NewsItem();
        news.id = "N1";
        news.title = "标题";
        news.summary = "摘要";
        news.source = "来源";
        news.url = "https://news.example/N1";
        // Compared later with the same long literal, so the cache must give back this exact value.
        news.timestamp = 1700000000L;
        // Two images in order: the list comparison after reading depends on order, so both entries
        // and their sequence must survive.
        news.images.add("a.png");
        news.images.add("b.png");
        // One tag with type, value and text all set, so each of the three is checked after
        // reading.
        Segment rating = new Segment();
        rating.type = 3;
        rating.value = 2;
        rating.text = "买入";
        news.tags = new ArrayList<Segment>(Collections.singletonList(rating));
        Share share = new Share("600000", 1);
        share.name = "浦发银行";
        news.shares = new ArrayList<Share>(Collections.singletonList(share));
        // Only the id of the banner is checked after reading.
        NewsItem banner = new NewsItem();
        banner.id = "B1";

        NewsDatabase db = NewsDatabase.getInstance(context);
        // The flag false stores the news list; each replaceNews must return true before the read
        // means anything.
        assertTrue(db.replaceNews(7, Collections.singletonList(news), false));
        assertTrue(db.replaceNews(7, Collections.singletonList(banner), true));
        Dataset cached = db.queryNewsByType(7);

        NewsItem got = cached.getStocks().get(0);
        assertEquals("N1", got.id);
        assertEquals("标题", got.title);
        assertEquals("摘要", got.summary);
        assertEquals("来源", got.source);
        assertEquals("https://news.example/N1", got.url);
        assertEquals(1700000000L, got.timestamp);
        assertEquals(Arrays.asList("a.png", "b.png"), got.images);
        assertEquals(3, got.tags.get(0).type);
        assertEquals(2, got.tags.get(0).value);
        assertEquals("买入", got.tags.get(0).text);
        assertEquals("600000", got.shares.get(0).code);
        assertEquals(1, got.shares.get(0).count);
        assertEquals("浦发银行", got.shares.get(0).name);
        assertEquals("B1", cached.getSubStocks().get(0).id);

        // saving the list again replaces it; the banners stay
        NewsItem next = new NewsItem();
        next.id = "N2";
        List<NewsItem> again = Collections.singletonList(next);
        // A one-item list with the flag false: afterwards the list holds only N2 and N1 is gone.
        assertTrue(db.replaceNews(7, again, false));
        cached = db.queryNewsByType(7);
        assertEquals(1, cached.getStocks().size());
        assertEquals("N2", cached.getStocks().get(0).id);
        assertEquals(1, cached.getSubStocks().size());
    }
}
