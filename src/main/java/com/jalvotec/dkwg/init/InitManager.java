/*
 * Singleton that supplies the app with init data. init returns the in-memory entity if one is set;
 * otherwise it uses the cached or bundled data, and starts a remote fetch when that data is
 * missing or invalid. A valid entity is applied by writing each section to its store and is kept
 * in memory, so later init calls answer at once. Each method that takes a context throws unless
 * that context is an Application.
 */
package com.jalvotec.dkwg.init;

import android.app.Application;
import android.content.Context;

import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.router.WhiteListManager;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.ContactPrefs;
import com.jalvotec.dkwg.util.OssUploader;

public class InitManager implements Initializer {

	private static InitManager instance;

	/**
	 * Set only by applyEntity, which runs only after isValid passes; once it is set, init skips
	 * the cache and the network.
	 */
	private InitEntity initEntity;

	private InitManager() {
	}

	public static InitManager getInstance() {
		if (instance == null) {
			instance = new InitManager();
		}
		return instance;
	}

	public interface InitManagerCallback {
		void onCallback(boolean isSucceeded, InitEntity entity);
	}

	/**
	 * 初始化
	 *
	 * @param context  context必须是application
     */
	public void init(Context context, InitManagerCallback callback) {
		checkApplicationContext(context);

		if (initEntity == null) {
			String data = InitLoader.readCache(context);
			InitEntity entity = InitLoader.parseEntity(context, data);

			if (entity == null) {
				// The stored data is unusable, so it is deleted and the outcome reaches callback
				// later through ManagerLoadCallback.
				loadRemote(context, callback);
                InitLoader.deleteCache(context);
            } else {
                // Valid cached or bundled data is applied and reported right away, without a
                // network request.
                if (isValid(context, entity)) {
					applyEntity(context, entity);
                    callback.onCallback(true, entity);
                } else {
                    loadRemote(context, callback);
                    InitLoader.deleteCache(context);
                }
            }
        } else {
            callback.onCallback(true, initEntity);
        }
    }

	/**
	 * 远程拉取数据
	 *
	 * @param context  context必须是application
     */
	public void loadRemote(Context context, InitManagerCallback callback) {
		checkApplicationContext(context);
		// ManagerLoadCallback validates and applies the result before forwarding it, so callback
		// sees isSucceeded false for both network failures and invalid data.
		InitLoader.fetch(context, new ManagerLoadCallback(this, context, callback));
	}

	/**
	 * 应用初始化结果
	 *
	 * @param context  context必须是application
     */
	void applyEntity(Context context, InitEntity entity) {
		checkApplicationContext(context);

		this.initEntity = entity;

		InitLoader.applyWXAppId(context, entity);
		CacheUtils.saveAppConfig(context, entity.toAppConfig());
		UrlPrefixStore.getInstance().applyPrefix(entity.toLinkPrefix());
		OssUploader.AliyunKeyStore aks = new OssUploader.AliyunKeyStore();
		InitEntity.AliyunInfo aliyunInfo = entity.toAliyunInfo();
		// Relies on isValid having confirmed that this section decodes with both values present.
		aks.saveKeys(context, aliyunInfo.aliyunKey, aliyunInfo.aliyunSecret);
		ContactPrefs.saveContact(context, entity.toContact());
		WhiteListManager mgr = new WhiteListManager(context);
		// Passes the raw string, and WhiteListManager parses it as toActionWhiteList does.
		mgr.addToWhiteList(entity.actionWhiteList);
	}

	/**
	 * 校验有效服务端响应
	 *
	 * @param context  context必须是application
     */
	boolean isValid(Context context, InitEntity entity) {
		checkApplicationContext(context);

		if (entity != null) {
			// All five checks run before the combined return. Any state other than UPDATE_ERROR, a
			// forced update included, counts as valid.
			boolean isLinkPrefixesValid = InitLoader.checkLinkPrefixes(context, entity);
			boolean isWXAppIdValid = InitLoader.checkWXAppId(context, entity);
			int updateState = InitLoader.checkVersion(context, entity);
			boolean isAliyunValid = InitLoader.checkAliyunInfo(context, entity);
			boolean isWhiteListValid = InitLoader.checkActionWhiteList(context, entity);
			return isLinkPrefixesValid
					&& isWXAppIdValid
					&& updateState != InitLoader.UPDATE_ERROR
					&& isAliyunValid
					&& isWhiteListValid;
		} else {
			return false;
		}
	}

	private void checkApplicationContext(Context context) {
		// InitReceiver passes getApplicationContext() to satisfy this check.
		if (context == null || !(context instanceof Application)) {
			throw new RuntimeException(
				new Throwable("The context must be application context and not null."));
		}
	}

}
