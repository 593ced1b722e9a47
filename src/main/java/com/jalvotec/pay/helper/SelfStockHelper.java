/*
 * Sends self-stock add and delete requests and keeps the local stock list in step with the server.
 * A per-user config value, keyed by the user id, serves both as a counter that each add or delete
 * bumps and as the stored sync version. syncSelfStock compares that stored version with the
 * server's. When they differ, the local list is uploaded, and SelfStockListCallback replaces it
 * with the server's reply and saves the new version.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfStockHelper {

    public static void addSelfStock(Context context, String stocks, String stockNames, ActionCallback callback) {
        // The counter is bumped before sending, whatever the outcome. For example, a stored "5"
        // becomes "6", so a server version of "5" then compares unequal.
        bumpSyncCount(context);
        Map<String, String> params = new HashMap<>();
        params.put("stocks", stocks);
        RequestProvider.getInstance().put(context, params, "/api/stock/self/add.do",
                new AddSelfStockCallback(String.class, callback));
    }

    public static void deleteSelfStock(Context context, String stockCode,
                                       ActionCallback callback) {
        bumpSyncCount(context);
        Map<String, String> params = new HashMap<>();
        params.put("stock_code", stockCode);
        RequestProvider.getInstance().put(context, params, "/api/user/selfstock/delete.do",
                new DeleteSelfStockCallback(String.class, callback));
    }

    public static void delSelfStock(Context context, String stockCodes, final ActionCallback callback) {
        bumpSyncCount(context);
        Map<String, String> params = new HashMap<>();
        params.put("stocks", stockCodes);
        RequestProvider.getInstance().put(context, params, "/api/stock/self/del.do",
                new DelSelfStockCallback(String.class, callback));
    }

    public static void updateStocks(Context context, String stocks, String coin, final ActionCallback callback) {
        // no-op
    }

    public static void fetchStocks(Context context, String size, int currentPage,
                                   final ActionCallback callback) {
        // no-op
    }

    public static void syncSelfStock(Context context, String version) {
        String localSyncVersion = getSyncTime(context);
        // A match skips the upload: a stored "6" against a server "6" returns here, while "6"
        // against "7" uploads.
        if (localSyncVersion.equals(version)) {
            return;
        }

        SelfStockHelper.uploadSelfStockList(context, localSyncVersion, version);
    }

    public static void uploadSelfStockList(Context context, String localSyncVersion, String syncVersion) {
        String uidStr = UserManager.getInstance().getUserValue(context, "userid");
        SelfStockDao selfStockDao = new SelfStockDao(context);
        // A missing user id falls back to 0, but a non-numeric one makes Long.parseLong throw
        // NumberFormatException.
        long userId = Long.parseLong(CommonUtil.isNullOrEmpty(uidStr) ? "0" : uidStr);
        List<SelfStock> stocks = selfStockDao.getStocks(userId);
        StringBuilder nameBuilder = new StringBuilder();
        StringBuilder codeBuilder = new StringBuilder();
        if (stocks != null) {
            int size = stocks.size();
            // Names and codes are joined in the same order, separated by commas with no trailing
            // comma, e.g. A,B,C for three stocks. A null or empty list sends empty strings.
            for (int i = 0; i < size; i++) {
                SelfStock stock = stocks.get(i);
                nameBuilder.append(stock.getStock_name());
                codeBuilder.append(stock.getStock_code());
                if (i != size - 1) {
                    nameBuilder.append(",");
                    codeBuilder.append(",");
                }
            }
        }

        Map<String, String> params = new HashMap<>();
        // The old local version goes to the server. The new version travels with the callback and
        // is saved only on success.
        params.put("clientVersion", localSyncVersion);
        params.put("stock_codes", codeBuilder.toString());
        params.put("stock_names", nameBuilder.toString());
        // The request uses the application context, but the callback keeps the context that was
        // passed in.
        RequestProvider.getInstance().put(context.getApplicationContext(), params, "/api/user/selfstock/list.do",
                new SelfStockListCallback(SelfStock.class, selfStockDao, userId, context, syncVersion));
    }

    /**
     * A value read that does not parse as an int counts as 0.
     */
    public static void bumpSyncCount(Context context) {
        String uid = UserManager.getInstance().getUserValue(context, "userid");
        int c;
        try {
            // The stored value is read as an integer, so "6" becomes "7", and a non-numeric value
            // restarts at 1.
            c = Integer.parseInt(CacheUtils.getConfigString(context, uid, "0"));
        } catch (NumberFormatException e) {
            c = 0;
        }
        CacheUtils.putConfig(context, uid, String.valueOf(c + 1));
    }

    public static void saveSyncTime(Context context, long userId, String version) {
        // The key is "" + userId, which equals the key getSyncTime reads when the stored user id
        // is plain decimal text such as "42".
        CacheUtils.putConfig(context, "" + userId, version);
    }

    public static String getSyncTime(Context context) {
        String uid = UserManager.getInstance().getUserValue(context, "userid");
        return CacheUtils.getConfigString(context, uid, "0");
    }

    public interface ActionCallback {
        public void success(String msg);

        public void fail(String msg);
    }

    public interface BoolCallback {
        public void onResult(boolean success);
    }
}
