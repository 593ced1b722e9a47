/*
 * Subclasses NewsRequestManager so that send only records the TafRequest and its callback, letting
 * each test inspect what a request method built and then drive the callback with a chosen reply or
 * failure. The recorded request is written into a WupPacket, encoded and decoded again, so field
 * checks see what the wire carries. After every reply the main looper is drained, because the
 * callback assertions read values delivered on the main thread. A Server keeps only its latest
 * request, so each new request method call replaces the previous one.
 */
package com.velrodor.sdk.news2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.velrodor.sdk.model.Dataset;
import com.velrodor.sdk.model.QueryResult;
import com.velrodor.sdk.model.SeriesData;
import com.velrodor.sdk.model.Share;
import com.velrodor.sdk.model.NewsItem;
import com.velrodor.sdk.news.callback.NewsIdListCallback;
import com.velrodor.sdk.news.callback.NewsListCallback;
import com.velrodor.taf.client.ResponseCallback;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.protocol3.CompositeReply;
import com.velrodor.taf.protocol3.IdRequest;
import com.velrodor.taf.protocol3.ItemList2;
import com.velrodor.taf.protocol3.KeyedIntArray;
import com.velrodor.taf.protocol3.NamedEntry;
import com.velrodor.taf.protocol3.NewsApi;
import com.velrodor.taf.protocol3.QueryRequest;
import com.velrodor.taf.protocol3.QuoteBundle;
import com.velrodor.taf.protocol3.QuoteRecord;
import com.velrodor.taf.protocol3.RecordList;
import com.velrodor.taf.protocol3.ResultBundle;
import com.velrodor.taf.protocol3.StockInfo;
import com.velrodor.taf.wup.WupPacket;
import com.velrodor.taf.wup.codec.OutputBuffer;
import com.velrodor.taf.wup.codec.TafStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The news calls as the quote screens make them: the request struct each call sends, and the
 * answer turned into the SDK's news objects on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsRequestManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Keeps the request instead of sending it, so the test plays the server. */
    static final class Server extends NewsRequestManager {
        /**
         * The latest request passed to send; answer and fail reply to this one.
         */
        TafRequest request;
        /**
         * Callback of that request, set by send; answer and fail need a request method to have run
         * first.
         */
        ResponseCallback<Object> reply;

        Server(Context context) {
            super(context);
        }

        /**
         * The request methods reach this hook, as the function-name checks after each call show;
         * nothing is sent.
         */
        @Override
        void send(TafRequest request, ResponseCallback<Object> reply) {
            this.request = request;
            this.reply = reply;
        }

        /** The request struct as the server decodes it from the wire. */
        <T extends TafStruct> T received(T prototype) {
            // Names the packet after the request's servant and function and lets the request write
            // its own struct into it.
            WupPacket packet = new WupPacket(request.getServant(), request.getFunctionName());
            request.fillRequest(packet);
            // Encodes into a buffer starting at 256 bytes, decodes the bytes back and reads the
            // struct under "req" into the given prototype.
            return WupPacket.decode(packet.encode(new OutputBuffer(256))).get("req", prototype);
        }

        void answer(Object data) {
            // Wraps the data as a successful response and hands it to the recorded callback.
            reply.onResponse(request, TafResponse.success(data, null));
            // Runs queued main-looper tasks so the SDK callback has fired before the assertions
            // read its field.
            shadowOf(Looper.getMainLooper()).idle();
        }

        void fail() {
            // A transport failure with no data, delivered through the same callback as a reply.
            reply.onResponse(request, TafResponse.failure(new Exception("no route")));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Keeps the latest id-list result; each reply overwrites it, which lets one test check several
     * outcomes in a row.
     */
    static final class Ids implements NewsIdListCallback {
        QueryResult result;

        @Override
        public void onGetNewsIdListResponse(QueryResult response) {
            result = response;
        }
    }

    /**
     * Keeps the latest Dataset delivered; a later reply or failure replaces it.
     */
    static final class Lists implements NewsListCallback {
        Dataset dataset;

        @Override
        public void onGetNewsListResponse(Dataset dataset) {
            this.dataset = dataset;
        }
    }

    @Test
    public void selfStockNewsIdsAreAskedForTheStocksAndAnswered() {
        Server server = new Server(context);
        Ids ids = new Ids();
        // As the assertions show, the user "test", code 19, limit 20, cookie "-1" and flags 1 land
        // in the header, and the two shares become two quote records in order.
        server.requestNewsPage("test", 19, 20, "-1", 0, 1,
                Arrays.asList(new Share("600000", 1), new Share("000001", 0)), ids);

        assertEquals("getStocksNews", server.request.getFunctionName());
        QuoteBundle sent = server.received(new QuoteBundle());
        assertEquals("test", sent.header.header.userId);
        assertEquals(19, sent.header.code);
        assertEquals(20, sent.header.limit);
        assertEquals("-1", sent.header.cookie);
        assertEquals(1, sent.header.flags);
        assertEquals(2, sent.quotes.length);
        assertEquals("600000", sent.quotes[0].symbol);
        // the share's count (its set code) travels as the record's volume and comes back the same way
        assertEquals(1, sent.quotes[0].volume);
        assertEquals(0, sent.quotes[1].volume);

        QuoteRecord stock = new QuoteRecord();
        stock.symbol = "600000";
        stock.market = "浦发银行";
        stock.volume = 1;
        // Both the packet code and the ItemList2 code are 0; the ids come from its string array
        // and the stocks from its record array, symbol to code and volume to count.
        server.answer(new NewsApi.StocksNewsResponse(0, new ItemList2(0, "", new String[]{"n1", "n2"}, "", new QuoteRecord[]{stock})));
        assertTrue(ids.result.isSuccess());
        assertEquals(Arrays.asList("n1", "n2"), ids.result.getNames());
        assertEquals("600000", ids.result.getItems().get(0).code);
        assertEquals(1, ids.result.getItems().get(0).count);
    }

    @Test
    public void idListFailuresReachTheCaller() {
        Server server = new Server(context);
        Ids ids = new Ids();
        // Only the callback outcome of this search is checked, not the request it builds.
        server.requestNewsSearch("u", 23, "600000", 0, 30, null, "1", ids);
        // Packet code 0 but struct code -3: the struct code alone marks failure, and the names
        // stay null.
        server.answer(new NewsApi.IdListResponse(0, new ItemList2(-3, "", null, "busy", null)));
        assertFalse(ids.result.isSuccess());
        assertNull(ids.result.getNames());

        // the packet's return code counts before the struct's own code
        server.answer(new NewsApi.IdListResponse(-1, new ItemList2()));
        assertFalse(ids.result.isSuccess());

        // A transport failure also reaches the callback, as an unsuccessful result.
        server.fail();
        assertFalse(ids.result.isSuccess());
    }

    @Test
    public void noticeColumnsThenTheListOfTheChosenColumn() {
        Server server = new Server(context);
        Lists columns = new Lists();
        // Column id 0 is sent as the id of an IdRequest under getColumnInfo.
        server.requestNewsNotify(0, columns);
        assertEquals("getColumnInfo", server.request.getFunctionName());
        assertEquals(0, server.received(new IdRequest()).id);

        // One column whose name, count 2, values {7, 9} and total 12 map onto SeriesData text,
        // count, values and total.
        server.answer(new NewsApi.ColumnInfoResponse(0, new RecordList(new KeyedIntArray[]{new KeyedIntArray("定期报告", 2, new int[]{7, 9}, 12)})));
        SeriesData column = columns.dataset.getSeries().get(0);
        assertEquals("定期报告", column.text);
        assertEquals(2, column.count);
        assertArrayEquals(new int[]{7, 9}, column.values);
        assertEquals(12, column.total);

        Lists news = new Lists();
        // The column from the reply above is passed back unchanged; its text becomes the first
        // segment's key and its values that segment's values.
        server.requestNewsBatch("", 23, "600000", new SeriesData[]{column}, news);
        assertEquals("getColumnBriefList", server.request.getFunctionName());
        QueryRequest sent = server.received(new QueryRequest());
        assertEquals(23, sent.code);
        assertEquals("600000", sent.message);
        assertEquals("定期报告", sent.segments[0].key);
        assertArrayEquals(new int[]{7, 9}, sent.segments[0].values);

        StockInfo info = new StockInfo();
        info.symbol = "N100";
        info.name = "年度报告";
        info.market = "交易所";
        info.text = "";
        info.label = "年报";
        info.detail = "https://news.example/N100";
        ResultBundle item = new ResultBundle();
        item.info = info;
        // The NamedEntry array becomes the banners, its third field the banner's first image, and
        // the fourth argument becomes the dataset title.
        CompositeReply reply = new CompositeReply(0, new ResultBundle[]{item}, new NamedEntry[]{new NamedEntry(null, 0, "banner.png", "")}, "公告", "", null, 0);
        server.answer(new NewsApi.ColumnBriefListResponse(0, reply));
        assertTrue(news.dataset.isSuccess());
        NewsItem got = news.dataset.getStocks().get(0);
        assertEquals("N100", got.id);
        assertEquals("年度报告", got.title);
        assertEquals("交易所", got.source);
        // an empty summary falls back to the label
        assertEquals("年报", got.summary);
        assertEquals("https://news.example/N100", got.url);
        assertEquals("banner.png", news.dataset.getSubStocks().get(0).getFirstImage());
        assertEquals("公告", news.dataset.getTitle());

        // A failure after a success replaces the dataset with one that is unsuccessful and has
        // null stocks, so callers must check isSuccess before reading the list.
        server.fail();
        assertFalse(news.dataset.isSuccess());
        assertNull(news.dataset.getStocks());
    }
}
