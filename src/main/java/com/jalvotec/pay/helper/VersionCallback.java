/*
 * First step of the stock-list refresh: compares the reply to the version request with the version
 * stored when checkVersion ran. When they differ, it requests the full library and passes the
 * server's version to LibraryCallback, so that version is committed only after the new list is
 * saved.
 */
package com.jalvotec.pay.helper;

import android.content.Context;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

class VersionCallback extends RequestCallback {
    final FmStockProvider provider;
    final String version;
    final Context context;

    VersionCallback(FmStockProvider provider, Class clazz, String version, Context context) {
        super(clazz);
        this.provider = provider;
        this.version = version;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        handleVersion((String) result);
    }

    public void handleVersion(String data) {
        super.onSuccess(data);
        boolean needUpdate = false;
        String serverVersion = data;
        // String.equals is false for null, so a null reply also triggers the fetch; an identical
        // string ends here with nothing requested.
        if (!version.equals(serverVersion)) {
            needUpdate = true;
        }
        if (!needUpdate) {
            return;
        }
        // 检测到更新，重新拉取文件到本地，并更新版本号
        RequestProvider.getInstance().post(
                context,
                null,
                "/front/stock/getStockLibrarys.do",
                new LibraryCallback(this, String.class, serverVersion));
    }

}
