/*
 * Loads trading-session tables for each market set code into MarketCache, going to the server at
 * most once a day. refresh judges freshness by the age of a file cache: a file younger than 24
 * hours is read back on the handler, otherwise the service sets state to 1 and posts a network
 * request. A successful response is posted back to the handler, which fills MarketCache and
 * rewrites the file. The callbacks set state to 2 on success and 3 on failure.
 */
package com.velrodor.sdk.market.internal.scheduler;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.velrodor.base.log.FileLogger;
import com.velrodor.base.cache.FileStore;
import com.velrodor.sdk.market.internal.MarketCache;
import com.velrodor.sdk.market.internal.MarketRequest;
import com.velrodor.sdk.market.internal.MarketRequests;
import com.velrodor.sdk.market.internal.convert.DataConverter;
import com.velrodor.sdk.market.internal.convert.RequestHelper;
import com.velrodor.sdk.market.internal.socket.HttpSender;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.protocol2.MapRecord;
import com.velrodor.taf.protocol2.NestedRequest;
import com.velrodor.taf.protocol2.Point3i;
import com.velrodor.taf.protocol2.RequestFactory;
import com.velrodor.taf.protocol2.ShortArrayRecord;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 获取交易时段服务
 */
public final class MarketPeriodService extends BaseService implements HttpSender.ResponseListener {
    /**
     * handleMessage switches on the literals 0, 1 and 2, so these codes must stay equal to them.
     */
    private final int msgRequest = 0;
    private final int msgSave = 1;
    private final int msgLoad = 2;
    private final RequestFactory tafClient;
    /**
     * Holds the last successful response, in the same file that isCacheExpired checks.
     */
    private final FileStore<MapRecord> periodCache;
    public MarketPeriodService(Context context, Looper looper) {
        super(context, looper);
        this.tafClient = MarketRequests.getServant(context);
        this.periodCache = new FileStore<>(context.getFilesDir(), "up_sdk_market_period_v1.dat");
    }

    public void refresh() {
        // While the inherited running check holds, repeat calls do nothing, so requests don't
        // stack.
        if (isRunning()) {
            return;
        }
        if (!isCacheExpired()) {
            // Cache still fresh: MarketCache is rebuilt from disk with no network call.
            postToHandler(msgLoad, null);
            return;
        }
        this.state = 1;
        postToHandler(msgRequest, null);
    }

    private boolean isCacheExpired() {
        File cacheFile = new File(context.getFilesDir(), "up_sdk_market_period_v1.dat");
        // Expired when the file is missing or at least 24 hours old, e.g. a file modified 25 hours
        // ago triggers a request.
        return !cacheFile.exists() || System.currentTimeMillis() - cacheFile.lastModified() >= TimeUnit.DAYS.toMillis(1);
    }

    private void postToHandler(int what, Object arg) {
        // Dropping a pending message of the same kind first means only the latest payload of each
        // kind is handled.
        handler.removeMessages(what);
        handler.obtainMessage(what, arg).sendToTarget();
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                requestTradePeriods();
                break;
            case 1:
                MapRecord mapRecord = (MapRecord) msg.obj;
                saveTradePeriods(mapRecord);
                // The file is written after MarketCache is filled, and its modification time is
                // what isCacheExpired measures next time.
                this.periodCache.write(mapRecord);
                break;
            case 2:
                MapRecord cachedRecord = this.periodCache.read(new MapRecord());
                // A null read leaves MarketCache as it was.
                if (cachedRecord != null) {
                    saveTradePeriods(cachedRecord);
                }
                break;
        }
        return true;
    }

    private void requestTradePeriods() {
        FileLogger.debug(context, "UPMarketPeriodService", "---requestTradePeriod---");
        ShortArrayRecord shortArrayRecord = new ShortArrayRecord();
        shortArrayRecord.header = RequestHelper.createDefaultRequest(this.context);
        shortArrayRecord.header.type = 0;
        MarketRequest request = new MarketRequest(this.tafClient.createGetPeriodRequest(shortArrayRecord));
        HttpSender.send(this.context, request, this);
    }

    @Override
    public void onSuccess(MarketRequest request, TafResponse tafResponse) {
        RequestFactory.GetPeriodResponse periodResponse = (RequestFactory.GetPeriodResponse) tafResponse.data;
        // A null payload or any non-zero result code counts as failure; the file is not touched,
        // so the next refresh finds it still expired and requests again.
        if (periodResponse.data == null || periodResponse.resultCode != 0) {
            FileLogger.error(context, "UPMarketPeriodService", "---onResponse--- failed: _ret=" + periodResponse.resultCode);
            this.state = 3;
            return;
        }
        FileLogger.debug(context, "UPMarketPeriodService", "---onResponse--- success");
        // Saving is handed to the handler instead of running inside the network callback.
        postToHandler(msgSave, periodResponse.data);
        this.state = 2;
    }

    @Override
    public void onFailure(MarketRequest request, int errCode, Throwable error) {
        FileLogger.error(this.context, "UPMarketPeriodService",
                "---onFailure--- failed: errCode=" + errCode + ", error=" + (error == null ? "null" : error.getMessage()));
        // Nothing is retried here; the next refresh call decides whether to request again.
        this.state = 3;
    }

    private void saveTradePeriods(MapRecord data) {
        // An empty or absent map leaves MarketCache unchanged; entries with a null key or value
        // are skipped below.
        if (data.entries == null || data.entries.isEmpty()) {
            return;
        }
        for (Map.Entry<Short, NestedRequest> entry : data.entries.entrySet()) {
            Short setCode = entry.getKey();
            NestedRequest nestedRequest = entry.getValue();
            if (setCode != null && nestedRequest != null) {
                // Each set code's base table goes under the code itself, and each grouped type
                // below goes under makeKey(setCode, type).
                MarketCache.putBlockTable(setCode, DataConverter.convertRanges(nestedRequest.points));
                if (nestedRequest.grouped != null && nestedRequest.grouped.size() > 0) {
                    for (Map.Entry<Short, Point3i[]> groupEntry : nestedRequest.grouped.entrySet()) {
                        Short typeShort = groupEntry.getKey();
                        Point3i[] point3is = groupEntry.getValue();
                        if (typeShort != null && point3is != null) {
                            MarketCache.putBlockTable(
                                    DataConverter.makeKey(setCode, typeShort),
                                    DataConverter.convertRanges(point3is));
                        }
                    }
                }
            }
        }
    }
}
