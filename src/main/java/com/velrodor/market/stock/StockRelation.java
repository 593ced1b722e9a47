/*
 * Holds a user's relation result, a state code and a level, and loads it. load gets the
 * RelationManager singleton, which sends an invite-count RPC with a fresh RelationResponseHandler.
 * The handler turns the reply into a StockRelation, and the manager posts it through a main-looper
 * Handler, so RelationListener.onResult runs on the main thread. Callers read the result through
 * isOk and getLevel.
 */
package com.velrodor.market.stock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velrodor.share.rpc.InviteCountRequest;
import com.velrodor.share.rpc.ShareRpcClient;

/**
 * 行情组件：用户关系数据类
 *
 */
public class StockRelation {
    /**
     * 0 means the result is ok. It keeps the server result code, and is -1 when the response
     * failed or had no body.
     */
    int state;

    /**
     * Copied from the response only when its relation part is present; otherwise stays 0.
     */
    int level;

    /**
     * 判断数据是否正常
     *
     * @return true表示正常，false表示异常
     */
    public boolean isOk() {
        return 0 == state;
    }

    /**
     * 获取节点级别数
     *
     * @return 节点级别
     */
    public int getLevel() {
        return level;
    }

    public static void load(Context context, RelationListener listener) {
        RelationManager.getInstance(context).request(context, listener);
    }

    /**
     * 用户关系数据变化监听类
     *
     */
    public interface RelationListener {
        /**
         * 数据变化
         *
         * @param data 用户关系数据类
         */
        void onResult(StockRelation data);
    }

    static class RelationManager {
        private Handler mHandler;

        private ShareRpcClient mClient;

        /**
         * Created on the first getInstance call; later calls reuse it and ignore their context
         * argument.
         */
        static RelationManager sInstance;

        // 供包内回调把结果转到主线程
        static void deliverResult(RelationManager manager, RelationListener listener, StockRelation result) {
            // Package-level entry point, so RelationResponseHandler can reach the private
            // postResult.
            manager.postResult(listener, result);
        }

        private RelationManager(Context context) {
            // Bound to the main looper, so results reach listeners on the UI thread whatever
            // thread the RPC calls back on.
            mHandler = new Handler(Looper.getMainLooper());
            mClient = new ShareRpcClient(context, "UserRelationServer");
        }

        static RelationManager getInstance(Context context) {
            if (null == sInstance) {
                synchronized (RelationManager.class) {
                    sInstance = new RelationManager(context);
                }
            }
            return sInstance;
        }

        /**
         * Every call builds a new request and a new handler for its listener, so concurrent loads
         * each get their own callback. The context parameter is not used here.
         */
        private void request(Context context, RelationListener listener) {
            InviteCountRequest request = new InviteCountRequest();
            request.source = "appshare";
            request.key = "";

            mClient.newInviteCountCall(request).executeAsync(new RelationResponseHandler(this, listener));
        }

        private void postResult(RelationListener listener, StockRelation result) {
            mHandler.post(new RelationRunnable(this, listener, result));
        }
    }
}
