/*
 * Downloads security code data in increments and stores it in MarketCodeCache, working on its own
 * HandlerThread. update resets the retry count and posts a request with the last saved version.
 * Each response holds code lists per market, a new version and a flag that says more data remains.
 * While that flag is set after a successful save, the next request is posted at once with the
 * returned version; otherwise the service marks success and checks again an hour later. A
 * transport failure is retried once after ten seconds before the state becomes error.
 */
package com.velrodor.sdk.market.internal.scheduler;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.velrodor.base.log.FileLogger;
import com.velrodor.sdk.market.internal.convert.RequestHelper;
import com.velrodor.sdk.market.internal.convert.StringHelper;
import com.velrodor.sdk.market.internal.cache.MarketCodeCache;
import com.velrodor.sdk.market.internal.model.CodeEntity;
import com.velrodor.taf.IdentityManager;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.protocol2.IndexRangeRequest;
import com.velrodor.taf.protocol2.ResponseSetData;
import com.velrodor.taf.protocol2.SecurityInfo2;
import com.velrodor.taf.protocol2.SecurityItemList;
import com.velrodor.taf.protocol2.StockServiceClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 更新股票代码，并存储到本地
 *
 */
public final class CodeService extends BaseService {
    private final StockServiceClient store;
    private int retryCount;

    /**
     * Uses the base constructor that creates no handler and starts a dedicated thread for its
     * looper, so blocking calls never run on the caller's thread; each instance starts its own
     * thread.
     */
    public CodeService(Context context) {
        super(context);

        this.store = new StockServiceClient(context, "hq_feature");
        HandlerThread handlerThread = new HandlerThread("UPMarketCodeService_WorkThread");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        this.handler = new Handler(looper, this);
    }

    /**
     * retryCount is reset so that every update gets a fresh single retry.
     */
    public void update() {
        if (isRunning()) {
            return;
        }

        this.state = STATUS_RUNNING;
        this.retryCount = 0;
        postDelayed(MSG_REQUEST, loadVersion(), 0);
    }

    /**
     * version is boxed as a Long in msg.obj and unboxed in handleMessage; removing any queued
     * MSG_REQUEST first keeps a single request pending.
     */
    private void postDelayed(int step, long version, long delay) {
        handler.removeMessages(step);
        Message msg = handler.obtainMessage(step, version);
        handler.sendMessageDelayed(msg, delay);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 发送下载指令
        long version = (Long) msg.obj;
        requestMarketUpdate(version);
        return true;
    }

    /**
     * Blocks the worker thread on execute; the response decides whether to chain, reschedule,
     * retry or stop.
     */
    private void requestMarketUpdate(long version) {
        FileLogger.debug(context, TAG_CODE_SERVICE, "---requestMarketUpdate--- version=" + version);

        StockServiceClient.MarketUpdateCall call = store.newMarketUpdateCall(buildRequest(version));
        TafResponse<StockServiceClient.MarketUpdateRsp> response = call.execute();
        if (response.isSuccess()) {
            this.retryCount = 0;
            // A reply without a result ends in error, and no later check is scheduled.
            if (response.data.result == null) {
                FileLogger.error(context, TAG_CODE_SERVICE, "---onResponse--- failed: _ret=" + response.data.resultCode);
                this.state = STATUS_ERROR;
                return;
            }

            FileLogger.debug(context, TAG_CODE_SERVICE, "---onResponse--- success: bRemain=" + response.data.result.flagOne + ", lVersion=" + response.data.result.seqId);
            if (handleCodeResponse(response.data.result)) {
                // 返回成功，且bRemain为true，则需要再次下载market update指令，并把返回的lVersion当做version
                postDelayed(MSG_REQUEST, response.data.result.seqId, 0);
            } else {
                // 处理完成，设置状态，并在一小时后再次检查更新
                this.state = STATUS_SUCCESS;
                // The version is reloaded from storage rather than taken from the response,
                // because it is saved only after a successful write.
                postDelayed(MSG_REQUEST, loadVersion(), PROTOCOL_SUCCESS_RETRY_TIME_MILLIS);
            }
        } else {
            FileLogger.error(context, TAG_CODE_SERVICE, "---onResponse--- failed: retryCount=" + this.retryCount + ", error=" + (response.error == null ? "null" : response.error.getMessage()));
            // retryCount < 1 allows exactly one retry: the first failure waits 10 s and reuses the
            // same version, and the second failure sets error and stops.
            if (this.retryCount < 1) {
                this.retryCount++;
                postDelayed(MSG_REQUEST, version, PROTOCOL_RETRY_TIME_MILLIS);
            } else {
                this.state = STATUS_ERROR;
            }
        }
    }

    private IndexRangeRequest buildRequest(long version) {
        IndexRangeRequest request = new IndexRangeRequest();
        request.header = RequestHelper.createDefaultRequest(context);
        request.seqNo = version;
        return request;
    }

    /**
     * Returns true only when entities were saved and the server set flagOne. An empty map, no
     * usable items or a failed save returns false, which the caller treats as finished.
     */
    private boolean handleCodeResponse(ResponseSetData response) {
        if (response.dataMap == null || response.dataMap.isEmpty()) {
            return false;
        }

        List<CodeEntity> entities = new ArrayList<>();
        for (Map.Entry<Short, SecurityItemList> entry : response.dataMap.entrySet()) {
            Short market = entry.getKey();
            SecurityItemList securityList = entry.getValue();
            // Null keys, lists or item arrays are skipped instead of failing the whole batch.
            if (market == null || securityList == null || securityList.items == null) {
                continue;
            }
            for (SecurityInfo2 stock : securityList.items) {
                if (stock == null) {
                    continue;
                }

                entities.addAll(parseStocks(market, stock));
            }
        }

        // 存储代码数据
        if (!entities.isEmpty() && MarketCodeCache.getInstance(context).saveCodeEntities(entities)) {
            // 仅在写入成功后才保存Version号
            saveVersion(response.seqId);
            return response.flagOne;
        }
        return false;
    }

    /**
     * Expands one security into a base entity plus one copy per extras element, each copy taking
     * that extra's label as desc and its tags. For example, two extras give three entities, and
     * the copies carry childIndex 1 and 2.
     */
    private List<CodeEntity> parseStocks(int market, SecurityInfo2 stock) {
        CodeEntity entity = new CodeEntity();
        entity.market = market;
        entity.name = stock.name;
        entity.normalizedName = StringHelper.normalize(stock.name);
        entity.desc = stock.desc;
        entity.normalizedDesc = StringHelper.normalize(stock.desc);
        entity.tags = stock.tags;
        entity.subTypeCode = RequestHelper.mapSubTypeCode(entity.market, stock.status);
        entity.kind = stock.kind;
        entity.level = stock.level;
        entity.exchangeCode = RequestHelper.mapExchangeCode(stock.subType);
        entity.status = stock.status;

        List<CodeEntity> entities = new ArrayList<>(1);
        entities.add(entity);
        if (stock.extras != null) {
            for (int i = 0; i < stock.extras.length; i++) {

                CodeEntity entity1 = entity.copy();
                entity1.desc = stock.extras[i].label;
                entity1.normalizedDesc = StringHelper.normalize(stock.extras[i].label);
                entity1.tags = stock.extras[i].tags;
                entity1.childIndex = i + 1;
                entities.add(entity1);
            }
        }
        return entities;
    }

    /**
     * Keyed by debug mode so that test and production versions don't mix.
     */
    private void saveVersion(long version) {
        String key = IdentityManager.isDebugMode(context) ? KEY_CODE_VERSION_TEST : KEY_CODE_VERSION;
        MarketCodeCache.getInstance(context).putConfig(key, String.valueOf(version));
    }

    /**
     * Falls back to 0 when no version is stored or the stored text is not a valid long.
     */
    private long loadVersion() {
        String key = IdentityManager.isDebugMode(context) ? KEY_CODE_VERSION_TEST : KEY_CODE_VERSION;
        long version = 0;
        String versionStr = MarketCodeCache.getInstance(context).getConfig(key);
        if (versionStr != null) {
            try {
                version = Long.valueOf(versionStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    private static final String TAG_CODE_SERVICE = "UPMarketCodeService";

    private static final String KEY_CODE_VERSION = "code_version";
    private static final String KEY_CODE_VERSION_TEST = "code_version_test";

    private static final long PROTOCOL_RETRY_TIME_MILLIS = 10L * 1000L;
    private static final long PROTOCOL_SUCCESS_RETRY_TIME_MILLIS = 60L * 60L * 1000L;

    private static final int MSG_REQUEST = 0;
}
