/*
 * Keeps the trading-calendar tables in MarketCache filled, first from a file cache and, when that
 * file is missing or at least 12 hours old, from the network. update checks staleness, which also
 * queues a load of the cached file, and then posts a request that HttpSender sends with this
 * service as listener. A good response is applied to MarketCache and written to the file on the
 * worker looper. A failed one marks an error and re-posts the request after one minute. The cache
 * load and the write both go through applyCalendarData, which copies each non-empty market table
 * into MarketCache.
 */
package com.velrodor.sdk.market.internal.scheduler;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.velrodor.base.cache.FileStore;
import com.velrodor.base.format.DateUtil;
import com.velrodor.base.log.FileLogger;
import com.velrodor.sdk.market.internal.MarketCache;
import com.velrodor.sdk.market.internal.MarketRequest;
import com.velrodor.sdk.market.internal.MarketRequests;
import com.velrodor.sdk.market.internal.convert.RequestHelper;
import com.velrodor.sdk.market.internal.socket.HttpSender;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.protocol2.IntShortData;
import com.velrodor.taf.protocol2.QuoteItemMap;
import com.velrodor.taf.protocol2.RequestFactory;
import com.velrodor.taf.protocol2.StatusRecord;
import com.velrodor.taf.protocol2.StockInfoRequest;

import java.io.File;
import java.util.Date;
import java.util.Map;

public class CalendarService extends BaseService implements HttpSender.ResponseListener {
    private final RequestFactory protocol;
    private final FileStore<QuoteItemMap> cache;

    public CalendarService(Context context, Looper looper) {
        super(context, looper);

        this.protocol = MarketRequests.getServant(context);
        this.cache = new FileStore<>(context.getFilesDir(), KEY_CALENDAR_FILENAME);
    }

    /**
     * The running check comes first, so a call made during a request neither reloads the file nor
     * queues another request.
     */
    public void update() {
        if (isRunning()) {
            return;
        }

        // 超过12小时，更新数据
        if (!isCacheStale()) {
            return;
        }

        this.state = STATUS_RUNNING;
        postDelayed(MSG_REQUEST, null, 0);
    }

    /**
     * Has a side effect: when the file exists, its contents are queued for loading even if the
     * result is false, so a fresh cache still fills memory. Staleness uses the file's modification
     * time; a file written 13 hours ago gives 13h ≥ 12h, so a new request is made.
     */
    private boolean isCacheStale() {
        File file = new File(context.getFilesDir(), KEY_CALENDAR_FILENAME);
        if (!file.exists()) {
            return true;
        }

        // 文件存在时，先将文件中的数据加载到内存
        postDelayed(MSG_CACHE, null, 0);
        return System.currentTimeMillis() - file.lastModified() >= PROTOCOL_CACHE_TIME_MILLIS;
    }

    /**
     * Removes queued messages of the same kind before sending, so at most one request, one write
     * and one cache load are queued at a time; a delay of 0 still goes through the looper.
     */
    private void postDelayed(int step, Object obj, long delay) {
        handler.removeMessages(step);
        Message msg = handler.obtainMessage(step, obj);
        handler.sendMessageDelayed(msg, delay);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REQUEST: {
                requestTradeCalendar();
                break;
            }
            case MSG_WRITE: {
                QuoteItemMap protocolData = (QuoteItemMap) msg.obj;
                applyCalendarData(protocolData);
                // The data is applied to memory first and then persisted; writing the file also
                // refreshes the modification time that isCacheStale reads.
                this.cache.write(protocolData);
                break;
            }
            case MSG_CACHE: {
                // An empty QuoteItemMap serves as the read template; a null result means there is
                // no usable cache, and memory is left as it is.
                QuoteItemMap protocolData = this.cache.read(new QuoteItemMap());
                if (protocolData != null) {
                    applyCalendarData(protocolData);
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void onSuccess(MarketRequest request, TafResponse response) {
        RequestFactory.GetMarketTradeCaleResponse rsp = (RequestFactory.GetMarketTradeCaleResponse) response.data;
        // A nonzero result code or missing data counts as failure and retries after one minute. If
        // update is called in the meantime, its immediate request replaces the delayed one,
        // because postDelayed removes the queued MSG_REQUEST.
        if (rsp.data == null || rsp.resultCode != 0) {
            FileLogger.error(context, TAG_CALENDAR_SERVICE, "---onResponse--- failed: _ret=" + rsp.resultCode);
            this.state = STATUS_ERROR;
            postDelayed(MSG_REQUEST, null, PROTOCOL_ERROR_RETRY_TIME_MILLIS);
            return;
        }

        FileLogger.debug(context, TAG_CALENDAR_SERVICE, "---onResponse--- success");

        // 在工作线程中写入内存和文件
        postDelayed(MSG_WRITE, rsp.data, 0);
        this.state = STATUS_SUCCESS;
    }

    @Override
    public void onFailure(MarketRequest request, int errCode, Throwable t) {
        FileLogger.error(context, TAG_CALENDAR_SERVICE, "---onFailure--- failed: errCode=" + errCode + ", error=" + (t == null ? "null" : t.getMessage()));
        this.state = STATUS_ERROR;
        postDelayed(MSG_REQUEST, null, PROTOCOL_ERROR_RETRY_TIME_MILLIS);
    }

    /**
     * Asks for one StatusRecord with code 0 that spans 400 days before to 400 days after today;
     * the long results from DateUtil are cast to int.
     */
    private void requestTradeCalendar() {
        FileLogger.debug(context, TAG_CALENDAR_SERVICE, "---requestTradeCalendar---");

        StockInfoRequest request = new StockInfoRequest();
        request.info = RequestHelper.createDefaultRequest(context);
        request.info.type = 0;

        int beginDay = (int) DateUtil.getDateBefore(new Date(), 400);
        int endDay = (int) DateUtil.getDateAfter(new Date(), 400);
        request.items = new StatusRecord[] {
                new StatusRecord((short) 0, beginDay, endDay)
        };

        MarketRequest mRequest = new MarketRequest(protocol.createGetMarketTradeCaleRequest(request));
        HttpSender.send(context, mRequest, this);
    }

    /**
     * 应用交易日历数据
     *
     * @param result 交易日历数据
     */
    private void applyCalendarData(QuoteItemMap result) {
        // Empty arrays are skipped, so that market's existing table in MarketCache is kept rather
        // than cleared.
        if (result.map == null) {
            return;
        }

        for (Map.Entry<Short, IntShortData[]> entry : result.map.entrySet()) {
            Short code = entry.getKey();
            IntShortData[] data = entry.getValue();
            if (data != null && data.length > 0) {
                MarketCache.putProtocolTable(code, data);
            }
        }
    }

    private static final String TAG_CALENDAR_SERVICE = "UPMarketCalendarService";
    private static final String KEY_CALENDAR_FILENAME = "up_sdk_market_calendar_v1.dat";

    // 缓存12小时后重新请求
    private static final long PROTOCOL_CACHE_TIME_MILLIS = 12L * 60L * 60L * 1000L;

    // 如果请求出错，则尝试1分钟后再次发送请求
    private static final long PROTOCOL_ERROR_RETRY_TIME_MILLIS = 60L * 1000L;

    private final int MSG_REQUEST = 0;
    private final int MSG_WRITE = 1;
    private final int MSG_CACHE = 2;
}
