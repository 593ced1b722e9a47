/*
 * Keeps two HSGT quote lists in the local database, refreshing them at most once a day. refresh
 * compares the stored update time with the clock, then queues one request per slot of the shared
 * states array on the handler. Each request marks its slot as in flight and queries the market
 * API. HsgtRequestCallback writes success or failure back into states and posts the quotes here to
 * be stored. The update time is saved only when both slots have succeeded, so a partial failure
 * leaves the data stale for the next refresh.
 */
package com.velrodor.sdk.market.internal.scheduler;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.internal.cache.MarketDatabase;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 沪深港通数据服务
 */
public class HsgtDataService extends BaseService {
    // 请求状态: 0 空闲, 1 请求中, 2 成功, 3 失败
    final byte[] states = new byte[]{0, 0};
    private final int typeSouth = 1;
    private final int typeNorth = 0;

    public HsgtDataService(Context context, Looper looper) {
        super(context, looper);
    }

    public void refresh() {
        if (!isStale()) {
            return;
        }
        // arg1 is the slot index into states and arg2 is the query id, so slot 0 fetches id 29 and
        // slot 1 fetches id 30.
        postToHandler(0, 0, 29, null);
        postToHandler(0, 1, 30, null);
    }

    private boolean isStale() {
        // With no saved time getUpdateTime returns 0, so the gap is the whole epoch time and the
        // data is stale; a time saved 23 hours ago is not stale.
        return System.currentTimeMillis() - getUpdateTime() >= TimeUnit.DAYS.toMillis(1);
    }

    @Override
    public boolean isFailed() {
        // One failed slot makes the whole refresh count as failed, even if the other succeeded.
        for (byte state : states) {
            if (state == 3) {
                return true;
            }
        }
        return false;
    }

    final boolean allSucceeded() {
        for (byte state : states) {
            if (state != 2) {
                return false;
            }
        }
        return true;
    }

    final void postToHandler(int what, int arg1, int arg2, Object obj) {
        handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // what 0 carries (slot, query id) for a request; what 1 carries the query id in arg1 and
        // the quote list in obj.
        switch (msg.what) {
            case 0:
                requestData(msg.arg1, msg.arg2);
                break;
            case 1:
                storeData(msg.arg1, (List<UPMarketData>) msg.obj);
                break;
        }
        return true;
    }

    private void requestData(int i, int type) {
        // A slot already in flight (1) or already done (2) is skipped, so repeated refresh calls
        // send no duplicate query; idle (0) and failed (3) slots are sent.
        if (states[i] != 1) {
            if (states[i] != 2) {
                states[i] = 1;
                QueryParams params = new QueryParams();
                params.setSingleId(type);
                params.setLabeledFlag(true, null);
                params.setType((byte) 2);
                // The callback takes the query id first and the slot second, the reverse of this
                // method's parameter order.
                MarketDataApi.requestQuery(context, params, new HsgtRequestCallback(this, type, i));
                return;
            }
        }
    }

    private void storeData(int type, List<UPMarketData> list) {
        // Query id 29 is stored as table type 1 and any other id (here only 30) as type 2.
        if (type == 29) {
            type = 1;
        } else {
            type = 2;
        }
        MarketDatabase.getInstance(context).replaceHsgt(type, list);
    }

    void saveUpdateTime(long time) {
        MarketDatabase.getInstance(context).saveConfig("hsgt_update_time", String.valueOf(time));
    }

    private long getUpdateTime() {
        String value = MarketDatabase.getInstance(context).getConfig("hsgt_update_time");
        long updateTime = 0;
        if (value != null) {
            // A missing or unparsable value stays 0, which isStale treats as stale.
            try {
                updateTime = Long.valueOf(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return updateTime;
    }
}
