/*
 * Checks how the quote SDK builds requests from QueryParams through MarketRequestFactory, how
 * MarketResponseParser flattens block constituents into UPMarketData, how MarketResponseHandler
 * fills a list from MarketCache and collects the codes still missing, and how MarketCache answers
 * session tables and expiries. Each test builds its own inputs, but the cache calls are static, so
 * entries such as the cached 600000 quote or the table stored under key (3, 7) go into MarketCache
 * itself rather than into a test-local object. The last test reads the shipped dbStock.json asset
 * and looks up every entry through MarketDataApi.
 */
package com.velrodor.sdk.market.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.internal.model.QuoteSnapshot;
import com.velrodor.taf.protocol2.DataBatch;
import com.velrodor.taf.protocol2.FlaggedPayload;
import com.velrodor.taf.protocol2.ItemBatch2;
import com.velrodor.taf.protocol2.ReportItemMap;
import com.velrodor.taf.protocol2.RequestFactory;
import com.velrodor.taf.protocol2.StockSnapshot;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

/**
 * Request building, the quote cache fill-in and the trading-session tables of the quote SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MarketRequestsTest {
    /**
     * Robolectric's application context, passed to the factory, the parser and the asset lookup.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void quoteRequestCarriesEveryStockAndACopyOfTheParams() {
        QueryParams params = new QueryParams(1, "600000");
        params.add(0, "399001");

        // The request is built before 00700 is added below, and the assertions require that the
        // batch and the copied params keep only the two codes present at this point.
        MarketRequest request = MarketRequestFactory.create(context, 6, params, null);
        params.add(2, "00700");

        assertEquals(6, request.reqType);
        // For type 6 the codec is a DataBatch with one KeyValue per code, in the order the codes
        // were added.
        DataBatch batch = (DataBatch) request.codec;
        assertEquals(2, batch.items.length);
        assertEquals(1, batch.items[0].type);
        assertEquals("600000", batch.items[0].code);
        assertEquals(0, batch.items[1].type);
        assertEquals("399001", batch.items[1].code);
        // The request holds its own QueryParams rather than the caller's object, so later edits by
        // the caller do not reach it.
        assertNotSame(params, request.marketRequest);
        assertEquals(2, request.marketRequest.size());
        assertTrue(request.reqId > 0);
    }

    @Test
    public void minuteRequestTurnsIntoATradeRequestWithAnIndex() {
        QueryParams params = new QueryParams(1, "600000");
        params.setOffset(3);
        // With no index set, type 9 stays type 9, and its FlaggedPayload takes the code as name
        // and the offset 3 as level.
        MarketRequest minute = MarketRequestFactory.create(context, 9, params, null);
        assertEquals(9, minute.reqType);
        FlaggedPayload payload = (FlaggedPayload) minute.codec;
        assertEquals("600000", payload.name);
        assertEquals(3, payload.level);

        // Once an index is set on the same params, the factory answers type 11 instead of 9.
        params.setIndex(20240105);
        assertEquals(11, MarketRequestFactory.create(context, 9, params, null).reqType);
    }

    @Test
    public void pushFlagFollowsTheSubType() {
        QueryParams params = new QueryParams(1, "600000");
        // Sub type 1 marks the request as a push request, and sub type 2 does not.
        params.setSubType((byte) 1);
        assertTrue(MarketRequestFactory.create(context, 6, params, null).isPush());
        params.setSubType((byte) 2);
        assertEquals(false, MarketRequestFactory.create(context, 6, params, null).isPush());
    }

    /** A requested block with no constituents is left out of the reply; the blocks after it still count. */
    @Test
    public void constituentsOfEveryRequestedBlockAreKeptWhenOneBlockHasNone() {
        QueryParams params = new QueryParams(1, "BK0001");
        params.add(1, "BK0002");
        params.add(1, "BK0003");
        // BK0001 is requested first but has no entry in the map built below, which is the case
        // under test.
        MarketRequest request = MarketRequestFactory.create(context, 5, params, null);

        ReportItemMap data = new ReportItemMap();
        data.map = new HashMap<>();
        data.map.put("BK0002", constituents("600000"));
        data.map.put("BK0003", constituents("000001"));
        // Result code 0 with the map; each constituent becomes one UPMarketData whose name is the
        // block code it came from.
        MarketDataResponse response = MarketResponseParser.parseBlock2StockRsp(context, request, new RequestFactory.Block2StockResponse(0, data));

        List<UPMarketData> quotes = response.getQuotes();
        // Two quotes, in request order: BK0001 adds nothing, and BK0002 and BK0003 add one each.
        assertEquals(2, quotes.size());
        assertEquals("600000", quotes.get(0).code);
        assertEquals("BK0002", quotes.get(0).name);
        assertEquals("000001", quotes.get(1).code);
        assertEquals("BK0003", quotes.get(1).name);
    }

    /**
     * Builds a constituent batch holding one market-1 stock, with totalCount matching that single
     * entry.
     */
    private static ItemBatch2 constituents(String code) {
        StockSnapshot stock = new StockSnapshot();
        stock.level = 1;
        stock.symbol = code;
        ItemBatch2 batch = new ItemBatch2();
        batch.stockList = new StockSnapshot[]{stock};
        batch.totalCount = 1;
        return batch;
    }

    @Test
    public void cachedQuotesFillTheListAndOnlyUncachedCodesAreRequested() {
        QuoteSnapshot cached = new QuoteSnapshot();
        cached.marketType = 1;
        cached.code = "600000";
        cached.name = "浦发银行";
        cached.decimalPlaces = 2;
        cached.previousClose = 10.0;
        cached.lastPrice = 8.0;
        cached.highPrice = 11.0;
        cached.lowPrice = 9.0;
        cached.suspended = true;
        // Stored in the static MarketCache; in this test only 600000 on market 1 is known to it.
        MarketCache.putItem(cached);

        UPMarketData known = new UPMarketData();
        known.setCode = 1;
        known.code = "600000";
        known.close = 10.5;
        UPMarketData unknown = new UPMarketData();
        unknown.setCode = 0;
        unknown.code = "000001";
        // An entry with no code set; the missing set ends up holding only 000001, so this entry is
        // not requested.
        UPMarketData blank = new UPMarketData();
        List<UPMarketData> list = new ArrayList<>();
        Collections.addAll(list, known, unknown, blank);

        QueryParams request = new QueryParams();
        request.setLabeledFlag(true, "list");
        // Fills cached entries of the list in place and returns params for the codes the cache
        // could not fill, carrying over the flag and label from request.
        QueryParams missing = MarketResponseHandler.collectUncachedCodes(list, request);

        assertEquals("浦发银行", known.name);
        assertEquals(2, known.category); // the cached sub type is the category
        // Derived values: 10.5 / 10.0 = 1.05 is the list close over the cached previous close,
        // 10.5 / 8.0 is the close over the last price, and 11.0 * 10.5 is the cached high times
        // the close.
        assertEquals(1.05, known.previousCloseRatio, 1e-9);
        assertEquals(10.5 / 8.0, known.lastPriceRatio, 1e-9);
        assertEquals(11.0 * 10.5, known.highAmount, 1e-9);
        assertTrue(known.isHalted);
        assertEquals(1, missing.size());
        assertEquals(0, missing.getCode(0));
        assertEquals("000001", missing.getName(0));
        assertTrue(missing.isFlagged());
        assertEquals("list", missing.getLabel());

        // When every code is cached, null comes back instead of an empty params object.
        assertNull(MarketResponseHandler.collectUncachedCodes(Collections.singletonList(known), request));
    }

    @Test
    public void sessionTablesComeFromTheCacheThenTheMarketDefaults() {
        // Shanghai and Shenzhen trade 9:30-11:30 and 13:00-15:00
        short[][] shanghai = MarketCache.getBlockTable(1, 0);
        // Minutes since midnight: 9:30 is 570, 11:30 is 690, 13:00 is 780 and 15:00 is 900.
        assertEquals(570, shanghai[0][0]);
        assertEquals(690, shanghai[0][1]);
        assertEquals(780, shanghai[1][0]);
        assertEquals(900, shanghai[1][1]);
        // the STAR board closes at 15:30
        assertEquals(930, MarketCache.getBlockTable(1, 28)[1][1]);
        // a category without a table of its own falls back to the market's
        assertEquals(900, MarketCache.getBlockTable(1, 5)[1][1]);

        short[][] pushed = {{540, 600}};
        // A table stored under makeKey(3, 7) is what getBlockTable(3, 7) reads back; assertEquals
        // on arrays compares references, so the stored array itself is returned.
        MarketCache.putBlockTable(com.velrodor.sdk.market.internal.convert.DataConverter.makeKey(3, 7), pushed);
        assertEquals(pushed, MarketCache.getBlockTable(3, 7));
        // A code with no configured sessions gives null rather than a default table.
        assertNull(MarketConfig.getSessionTimes(9999));
    }

    @Test
    public void expiryIsTimeLeft() {
        // A key that was never stored reads as 0.
        assertEquals(0L, MarketCache.getExpiry(12345));
        // The stored value is a duration, and reading it back gives the time still left, so right
        // after the put it is above 0 and at most 60000.
        MarketCache.putExpiry(12345, 60000L);
        long left = MarketCache.getExpiry(12345);
        assertTrue(left > 0 && left <= 60000L);
        // A negative duration reads back as already expired, below zero.
        MarketCache.putExpiry(12346, -1000L);
        assertTrue(MarketCache.getExpiry(12346) < 0);
    }

    /** The code table the app ships (up_market_dat.zip) names every stock of dbStock.json: a stock by its code alone, an index with its market. */
    @Test
    public void shippedCodeTableFindsEveryShippedStock() throws Exception {
        JSONArray stocks;
        try (Scanner in = new Scanner(context.getAssets().open("stock/dbStock.json"), "UTF-8")) {
            // The \A delimiter makes next() return the whole asset as one string.
            stocks = new JSONArray(in.useDelimiter("\\A").next());
        }
        for (int i = 0; i < stocks.length(); i++) {
            JSONObject stock = stocks.getJSONObject(i);
            // An sh prefix means market 1 and any other prefix market 0; the two-letter prefix is
            // then cut off the code.
            int setCode = stock.getString("code").startsWith("sh") ? 1 : 0;
            String code = stock.getString("code").substring(2);
            // Entries with codeType 1 are looked up with their market too; all others are looked
            // up by code alone.
            UPMarketData found = "1".equals(stock.getString("codeType"))
                    ? MarketDataApi.loadMarketData(context, setCode, code)
                    : MarketDataApi.loadMarketData(context, code);
            // The code is the failure message, so a failing entry names itself.
            assertEquals(code, stock.getString("name"), found.name);
            assertEquals(code, setCode, found.setCode);
        }
    }
}
