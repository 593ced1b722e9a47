/*
 * Fetches the quote server list with a blocking call on the service's worker looper and stores it
 * locally. update marks the service running and posts one request that carries the checksum string
 * of the last stored list. The handler thread then runs requestAddress, which builds and executes
 * the request, converts each non-null entry to a ServerAddress and saves the list. The checksum
 * from the response is persisted only after the list is saved, so the next update sends it back.
 * No retry is scheduled: the state ends as success or error, and a later update call starts over.
 */
package com.velrodor.sdk.market.internal.scheduler;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.velrodor.base.log.FileLogger;
import com.velrodor.sdk.market.internal.MarketCache;
import com.velrodor.sdk.market.internal.MarketConfig;
import com.velrodor.sdk.market.internal.convert.RequestHelper;
import com.velrodor.sdk.market.internal.cache.MarketDatabase;
import com.velrodor.sdk.market.internal.model.ServerAddress;
import com.velrodor.taf.IdentityManager;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.protocol2.FlagArrayRecord;
import com.velrodor.taf.protocol2.FlagRecord2;
import com.velrodor.taf.protocol2.ObjectStringIntRecord;
import com.velrodor.taf.protocol2.ServerListFetcher;

import java.util.ArrayList;

/**
 * 更新服务器地址，并存储到本地
 *
 */
public final class AddressService extends BaseService {
    private final ServerListFetcher prefs;

    public AddressService(Context context, Looper looper) {
        super(context, looper);

        prefs = new ServerListFetcher(context, "hq_config");
    }

    /**
     * Returns at once while a request is in flight; the state leaves running only inside
     * requestAddress, so a new update is accepted once the previous one has finished.
     */
    public void update() {
        if (isRunning()) {
            return;
        }

        this.state = STATUS_RUNNING;

        // The key is chosen by debug mode, so test and production checksums are kept apart.
        String md5 = loadMd5();
        postMessage(MSG_REQUEST, md5);
    }

    /**
     * Drops any queued message of the same kind first, so repeated posts made before the handler
     * runs collapse into one request.
     */
    private void postMessage(int step, String md5) {
        handler.removeMessages(step);
        handler.obtainMessage(step, md5).sendToTarget();
    }

    /**
     * Every message is treated as a request, since this service only ever posts MSG_REQUEST.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // 网络请求服务器列表
        String md5 = (String) msg.obj;
        requestAddress(md5);
        return true;
    }

    /**
     * Blocks the handler thread on execute; a successful transport that carries no response body
     * still ends in error.
     */
    private void requestAddress(String md5) {
        FileLogger.debug(context, TAG_ADDRESS_SERVICE, "---requestAddressUpdate--- md5=" + md5);

        ServerListFetcher.TafServerListCall call = prefs.newQuery(buildRequest(md5));
        TafResponse<ServerListFetcher.ServerListResult> response = call.execute();
        if (response.isSuccess()) {
            if (response.data.response == null) {
                FileLogger.error(context, TAG_ADDRESS_SERVICE, "---onResponse--- failed: _ret=" + response.data.returnCode);
                this.state = STATUS_ERROR;
                return;
            }
            FileLogger.debug(context, TAG_ADDRESS_SERVICE, "---onResponse--- success: md5=" + response.data.response.name);
            handleAddressList(response.data.response);
            this.state = STATUS_SUCCESS;
        } else {
            FileLogger.error(context, TAG_ADDRESS_SERVICE, "---onResponse--- failed: error=" + (response.error == null ? "null" : response.error.getMessage()));
            this.state = STATUS_ERROR;
        }
    }

    private ObjectStringIntRecord buildRequest(String md5) {
        ObjectStringIntRecord request = new ObjectStringIntRecord();
        request.target = RequestHelper.createDefaultRequest(context);
        request.title = md5;
        if ("hks".equals(MarketConfig.getBusinessName(context))) {
            request.rank = 4;
        } else {
            request.rank = 3;
        }
        return request;
    }

    /**
     * Missing or empty entries leave both the stored list and the checksum unchanged; null entries
     * are skipped one by one.
     */
    private void handleAddressList(FlagArrayRecord response) {
        if (response.entries == null || response.entries.length == 0) {
            return;
        }

        // 解析地址
        ArrayList<ServerAddress> addresses = new ArrayList<>();
        for (FlagRecord2 address : response.entries) {
            if (address != null) {
                ServerAddress serverAddress = toServerAddress(address);
                FileLogger.debug(context, TAG_ADDRESS_SERVICE, "---parseResponse--- ip=" + serverAddress.ip + ", port=" + serverAddress.port + ", servantName=" + serverAddress.servantName + ", displayName=" + serverAddress.displayName + "，isL2=" + serverAddress.isL2);
                addresses.add(serverAddress);
            }
        }

        // 存储Server list，成功后保存MD5
        if (!addresses.isEmpty() && MarketCache.saveServerList(context, addresses)) {
            // If the save fails, the old checksum stays, so the next update sends the older
            // checksum again.
            saveMd5(response.name);
        }
    }

    /**
     * Copies field by field: level becomes the ip, rank the port, note the servant name, detail
     * the display name and enabled the L2 flag.
     */
    private ServerAddress toServerAddress(FlagRecord2 address) {
        ServerAddress serverAddress = new ServerAddress();
        serverAddress.ip = address.level;
        serverAddress.port = address.rank;
        serverAddress.servantName = address.note;
        serverAddress.displayName = address.detail;
        serverAddress.isL2 = address.enabled;
        return serverAddress;
    }

    private void saveMd5(String md5) {
        MarketDatabase.getInstance(context).saveConfig(IdentityManager.isDebugMode(context) ? KEY_MD5_ADDRESS_TEST : KEY_MD5_ADDRESS, md5);
    }

    private String loadMd5() {
        return MarketDatabase.getInstance(context).getConfig(IdentityManager.isDebugMode(context) ? KEY_MD5_ADDRESS_TEST : KEY_MD5_ADDRESS);
    }

    private static final String TAG_ADDRESS_SERVICE = "UPMarketAddressService";

    private static final String KEY_MD5_ADDRESS = "address_md5";
    private static final String KEY_MD5_ADDRESS_TEST = "address_md5_test";

    private static final int MSG_REQUEST = 0;
}
