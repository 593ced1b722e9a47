/*
 * Fetches the init JSON from the server, parses it into an InitEntity, validates its sections and
 * keeps the last valid response as a file in the app's files directory. When no file exists,
 * readCache falls back to a bundled raw resource, so a first launch still has data to parse. Each
 * check decodes one section and returns false, or UPDATE_ERROR, when that section is missing or
 * malformed. InitManager and InitResponseCallback combine the checks into one validity test.
 */
package com.jalvotec.dkwg.init;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.config.WxAppConfig;
import com.jalvotec.dkwg.http.RequestProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class InitLoader {

	public static final int UPDATE_ERROR = -1;
	public static final int UPDATE_NONE = 0;
	public static final int UPDATE_OPTIONAL = 1;
	public static final int UPDATE_FORCED = 2;

	/**
	 * Shared by writeCache, readCache and deleteCache, under Context.getFilesDir.
	 */
	private static final String CACHE_FILE_NAME = "initdataname";

	protected interface InitLoaderCallback {
		void onLoaded(InitEntity entity);
	}

	/**
	 * 读取初始化网络数据
	 */
	public static void fetch(Context context, InitLoaderCallback callback) {
		// The response is delivered as a String to InitResponseCallback, which validates and
		// caches it before calling callback.onLoaded.
		RequestProvider.getInstance().post(
				context,
				null,
				"https://api.init-service.example/api/silent/init.do",
				new InitResponseCallback(String.class, context, callback));
	}

	/**
	 * 解析初始化数据
	 */
	public static InitEntity parseEntity(Context context, String data) {
		// Any missing required key makes getString throw, and the catch turns that into null. Only
		// trade_url uses optString, so its absence never fails the parse.
		try {
			JSONObject root = new JSONObject(data);

			InitEntity entity = new InitEntity();
			entity.version = root.getString("version");
			entity.appconf = root.getString("appconf");
			entity.appids = root.getString("appids");
			entity.linkPrefixs = root.getString("linkPrefixs");
			entity.aliyunInfo = root.getString("aliyunInfo");
			entity.contactUs = root.getString("contactUs");
			entity.actionWhiteList = root.getString("whiteActionList");
			entity.trade_url=root.optString("trade_url");

			return entity;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 检查版本信息
	 */
	public static int checkVersion(Context context, InitEntity entity) {
		// Example with installed code 10: lowest_code 12 gives UPDATE_FORCED; lowest_code 8 with
		// version_code 11 gives UPDATE_OPTIONAL; version_code 10 gives UPDATE_NONE.
		InitEntity.Version vi = entity.toVersion();
		if (vi != null) {
			int currentCode = InitLoader.getVersionCode(context);
			if (vi.lowest_code > currentCode) {
				return UPDATE_FORCED;
			} else if (vi.version_code > currentCode) {
				return UPDATE_OPTIONAL;
			} else {
				return UPDATE_NONE;
			}
		} else {
			return UPDATE_ERROR;
		}
	}

	/**
	 * 校验链接前缀
	 */
	public static boolean checkLinkPrefixes(Context context, InitEntity entity) {
		InitEntity.LinkPrefix lp = entity.toLinkPrefix();
		return (lp != null
				&& ((lp.contentPrefix != null
						&& lp.contentPrefix.toLowerCase().startsWith("https")
						&& lp.stockPrefix != null
						&& lp.stockPrefix.toLowerCase().startsWith("https")
						&& lp.sharePrefix != null
						&& lp.sharePrefix.toLowerCase().startsWith("https"))
						|| (lp.contentPrefix != null
								&& lp.contentPrefix.toLowerCase().startsWith(
										"http")
								&& lp.stockPrefix != null
								&& lp.stockPrefix.toLowerCase().startsWith(
										"http") && lp.sharePrefix != null && lp.sharePrefix
							.toLowerCase().startsWith("http"))));
	}

	public static boolean checkWXAppId(Context context, InitEntity entity) {
		InitEntity.WXAppId id = entity.toWXAppId();
		return (id != null && id.loginAppid != null && !"".equals(id.loginAppid));
	}

	public static boolean checkAliyunInfo(Context context, InitEntity entity) {
		InitEntity.AliyunInfo info = entity.toAliyunInfo();
		// The && order ensures the secret is only read once info has been found non-null.
		return (info != null && info.aliyunKey != null && !"".equals(info.aliyunKey))
				&& (info.aliyunSecret != null && !"".equals(info.aliyunSecret));
	}

	public static boolean checkActionWhiteList(Context context, InitEntity entity) {
		String[] whiteList = entity.toActionWhiteList(context);
		// An empty array still counts as valid.
		return whiteList != null;
	}

	/**
	 * 保存微信授权码的AppId
	 */
	public static void applyWXAppId(Context context, InitEntity entity) {
		// applyEntity calls this only after isValid has passed, which includes checkWXAppId, so
		// loginAppid is non-null on that path.
		InitEntity.WXAppId id = entity.toWXAppId();
		if (id != null) {
			if (!id.loginAppid.equals("")) {
				WxAppConfig.setWxAppId(id);
				WxAppConfig.save(context);
			}
		}
	}

	public static void writeCache(Context context, String data) {
		FileOutputStream fos = null;
		try {
			// Replaces the whole file with the UTF-8 bytes; exceptions are printed and swallowed,
			// so callers get no signal that a write failed.
			File dataFile = new File(context.getFilesDir(), CACHE_FILE_NAME);
			if (!dataFile.exists()) {
				dataFile.createNewFile();
			}
			byte[] byteData = data.getBytes("UTF-8");
			fos = new FileOutputStream(dataFile);
			fos.write(byteData);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	public static String readCache(Context context) {
		try {
			// A downloaded cache takes priority; R.raw.initdata serves only until writeCache
			// stores a response.
			File dataFile = new File(context.getFilesDir(), CACHE_FILE_NAME);
			if (dataFile.exists()) {

				FileInputStream fis = new FileInputStream(dataFile);
				// The buffer is sized by available() and decoded whether or not the read filled
				// it; the log line appears only on a full read.
				int count = fis.available();
				byte[] buffer = new byte[count];
				int length = fis.read(buffer);
				if (length == count) {
					Log.v("readCache", "readCache Success");
				}

				fis.close();

				return new String(buffer, "UTF-8");
			} else {
				InputStream is = context.getResources().openRawResource(
						R.raw.initdata);
				return readStream(is);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void deleteCache(Context context) {
		try {
			// InitManager.init calls this when the stored data is invalid, so later reads fall
			// back to the bundled resource until a new valid response is written.
			File dataFile = new File(context.getFilesDir(), CACHE_FILE_NAME);
			// The file is removed right away.
			dataFile.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int getVersionCode(Context context) {
		try {
			// Returns 0 on failure, which makes checkVersion treat any positive lowest_code as a
			// forced update.
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return pi.versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 转化输入流为字符串
	 */
	public static String readStream(InputStream is) {
		try {
			// An empty result makes parseEntity fail and return null.
			return IOUtils.readStreamAsString(is, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
