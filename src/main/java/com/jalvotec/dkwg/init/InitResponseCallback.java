/*
 * Adapts the HTTP response to InitLoaderCallback. A success body is parsed and written to the
 * cache file only when every section check passes; callback then gets the parsed entity, which may
 * be null or invalid. A failure delivers null. The five checks are the ones InitManager.isValid
 * uses, but here they short-circuit.
 */
package com.jalvotec.dkwg.init;

import android.content.Context;

import com.jalvotec.dkwg.http.RequestCallback;

final class InitResponseCallback extends RequestCallback {

    final Context context;
    final InitLoader.InitLoaderCallback callback;

    InitResponseCallback(Class clazz, Context context, InitLoader.InitLoaderCallback callback) {
        super(clazz);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast depends on the constructor having been given String.class, as InitLoader.fetch
        // does.
        handleResponse((String) o);
    }

    public void handleResponse(String data) {
        super.onSuccess(data);

        InitEntity entity = InitLoader.parseEntity(context, data);
        if (entity != null) {
            int updateState = InitLoader.checkVersion(context, entity);
            if (updateState != InitLoader.UPDATE_ERROR
                    && InitLoader.checkWXAppId(context, entity)
                    && InitLoader.checkLinkPrefixes(context, entity)
                    && InitLoader.checkAliyunInfo(context, entity)
                    && InitLoader.checkActionWhiteList(context, entity)) {
                InitLoader.writeCache(context, data);
            }
        }

        if (callback != null) {
            callback.onLoaded(entity);
        }
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);

        if (callback != null) {
            callback.onLoaded(null);
        }
    }
}
