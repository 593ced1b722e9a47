/*
 * Issues the grail page's four background requests and returns each result on the main thread.
 * Each static request method gets the shared DataCache and starts one asynchronous request. It
 * binds a response callback that builds a LoadResult from the reply and calls deliverResult, which
 * posts a ResultDispatchRunnable to a main-looper Handler. Every call sends a new request; no
 * results are stored or merged between calls.
 */
package com.velrodor.market.grail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velrodor.rzrq.data.MarginService;
import com.velrodor.rzrq.data.QueryParams;
import com.velrodor.market.model.CodeList;
import com.velrodor.market.model.CodeOnly;
import com.velrodor.market.model.DpfxRequestFactory;
import com.velrodor.market.model.FundServiceClient;
import com.velrodor.market.model.PageRequest;
import com.velrodor.market.model.SshkApiFactory;
import com.velrodor.taf.client.TafRequest;

/**
 * 大行情页面股票的数据请求类
 */
public class MarketDataLoader {

    public static void requestPStockDaily(Context ctx, ResultCallback callback) {
        DataCache.getInstance(ctx).requestDaily(callback);
    }

    public static void requestRzrqDaily(Context ctx, ResultCallback callback) {
        DataCache.getInstance(ctx).requestRzrq(callback);
    }

    public static void requestSshkDaily(Context ctx, ResultCallback callback) {
        DataCache.getInstance(ctx).requestSshk(callback);
    }

    public static void requestXsjjDaily(Context ctx, ResultCallback callback) {
        DataCache.getInstance(ctx).requestXsjj(callback);
    }

    /**
     * Receives each LoadResult on the main thread; check isSuccess or isError before reading the
     * payload, which may be null.
     */
    public interface ResultCallback {
        void onResult(LoadResult result);
    }

    static class DataCache {

        private static DataCache instance;

        /**
         * Double-checked creation: only the Context passed on the first call builds the clients,
         * and later contexts are ignored once the instance exists.
         */
        static DataCache getInstance(Context ctx) {
            if (instance == null) {
                synchronized (DataCache.class) {
                    if (instance == null) {
                        instance = new DataCache(ctx);
                    }
                }
            }
            return instance;
        }

        private DpfxRequestFactory pStockClient;
        private MarginService rzrqClient;
        private SshkApiFactory sshkClient;
        private FundServiceClient xsjjClient;

        private Handler handler;

        private DataCache(Context ctx) {
            pStockClient = new DpfxRequestFactory(ctx, "pStockDaily");
            rzrqClient = new MarginService(ctx, "rzrq");
            sshkClient = new SshkApiFactory(ctx, "sshk_connect");
            xsjjClient = new FundServiceClient(ctx, "xsjj_server");

            // Bound to the main looper, so results reach callers on the main thread whatever
            // thread the network reply arrives on.
            handler = new Handler(Looper.getMainLooper());
        }

        private void requestDaily(final ResultCallback callback) {
            CodeOnly values = new CodeOnly();
            values.code = "UPApp";
            TafRequest<DpfxRequestFactory.DpfxResult> request = pStockClient.newRequest(values);
            // DailyResponseCallback keeps a reference to this cache so it can deliver its result
            // through deliverResult.
            request.executeAsync(new DailyResponseCallback(this, callback));
        }

        private void requestRzrq(final ResultCallback callback) {
            QueryParams params = new QueryParams();
            params.symbol = "UPApp";
            params.sortType = 2;
            params.depth = 30;
            TafRequest<MarginService.SummaryResult> request = rzrqClient.newSummaryRequest(params);
            request.executeAsync(new RzrqResponseCallback(this, callback));
        }

        private void requestSshk(final ResultCallback callback) {
            CodeList values = new CodeList();
            values.values = new int[]{1, 3};
            values.label = "UPApp";
            TafRequest<SshkApiFactory.MoneyFlowResult> request = sshkClient.newMoneyFlowRequest(values);
            // SshkResponseCallback turns the reply into per-minute buy and sell points.
            request.executeAsync(new SshkResponseCallback(this, callback));
        }

        private void requestXsjj(final ResultCallback callback) {
            PageRequest values = new PageRequest();
            values.code = "UPApp";
            values.pageNo = 0;
            TafRequest<FundServiceClient.JjzlResult> request = xsjjClient.createJjzlRequest(values);
            // CapitalFlowResponseCallback parses the records into capital-flow points.
            request.executeAsync(new CapitalFlowResponseCallback(this, callback));
        }

        /**
         * A null callback drops the result silently; otherwise onResult runs later from the
         * Handler queue, never inline from this call.
         */
        final void deliverResult(ResultCallback callback, LoadResult result) {
            if (callback != null) {
                handler.post(new ResultDispatchRunnable(this, callback, result));
            }
        }
    }
}
