/*
 * Maps API path constants to full URLs by prepending one of three stored prefixes (content, stock,
 * share). The singleton re-applies the prefixes saved in SharedPreferences when it is created.
 * applyPrefix saves new prefixes and rebuilds the map from public fields annotated with FieldKey,
 * whose value picks the prefix. resolve looks a string up in that map and otherwise returns it
 * unchanged. One static lock guards both singleton creation and the map.
 */
package com.jalvotec.dkwg.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvotec.notes.NoteApplication;
import com.jalvotec.dkwg.init.InitEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局URL缓存，缓存副本，以便做一些跟URL相关的替换操作工作
 *
 */
@SuppressWarnings("all")
public class UrlPrefixStore implements ApiConstants{

	private static final String PREFS_NAME = "com.jalvotec.HttpUrlcache";
	private static final String KEY_CONTENT = "content";
	private static final String KEY_STOCK = "stock";
	private static final String KEY_SHARE = "share";
	
	/**
	 * FieldKey annotation values that choose which prefix a field's URL gets.
	 */
	public static final int TYPE_CONTENT = 0;
	public static final int TYPE_STOCK = 1;
	public static final int TYPE_SHARE = 2;
	
	private static UrlPrefixStore instance = null;

	private static final Object lock = new Object();

	private final Map<String, String> urlMap = new HashMap<String, String>();

	private UrlPrefixStore() {
			// Re-applying the saved prefixes also writes them back to preferences through
			// savePrefix.
			InitEntity.LinkPrefix prefix=loadPrefix();
			if(prefix!=null)
			applyPrefix(prefix);
	}

	public static UrlPrefixStore getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new UrlPrefixStore();
				}
			}
		}
		return instance;
	}

	/**
	 * 替换URL缓存的前缀，并且对表示存在的URL变量进行解析
	 * 
	 * @param prefix 前缀
	 */
	public void applyPrefix(InitEntity.LinkPrefix prefix) {
		// Saving happens before and outside the lock; only the map rebuild is guarded.
		savePrefix(prefix);
		synchronized(lock){
			urlMap.clear();
			Class<?> urlClass = this.getClass();
			// getFields also returns the public constants inherited from ApiConstants; field.get
			// ignores its argument for static fields.
			Field[] fields = urlClass.getFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(FieldKey.class)) {
					int keyType = field.getAnnotation(FieldKey.class).value();
					String key = null;
					try {
						key = String.valueOf(field.get(urlClass));
					} catch (Exception e) {
						continue;
					}
					if (keyType == TYPE_CONTENT) {
						urlMap.put(key, prefix.contentPrefix + key);
					} else if (keyType == TYPE_STOCK) {
						urlMap.put(key, prefix.stockPrefix + key);
					} else if (keyType == TYPE_SHARE) {
						urlMap.put(key, prefix.sharePrefix + key);
					}
				}
			}
		}
	}

	/**
	 * 对URL进行变量解析，就是进行替换
	 * 
	 * @param url
	 * @return url
	 */
	public String resolve(String url) {
		synchronized (lock) {
			String resultUrl = urlMap.get(url);
			if (resultUrl != null) {
				return resultUrl;
			}
			return url;
		}
	}

	private void savePrefix(InitEntity.LinkPrefix prefix) {
		try {
			SharedPreferences sharedPre = NoteApplication
					.getInstance()
					.getApplicationContext()
					.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = sharedPre.edit();
			editor.putString(KEY_CONTENT, prefix.contentPrefix);
			editor.putString(KEY_STOCK, prefix.stockPrefix);
			editor.putString(KEY_SHARE, prefix.sharePrefix);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads preferences on every call instead of using the map; an unknown type or a failed read
	 * gives null.
	 */
	public String getPrefixByType(int type){
		InitEntity.LinkPrefix prefix=loadPrefix();
		if(prefix!=null){
			if(type==TYPE_CONTENT){
				return prefix.contentPrefix;
			}else if(type==TYPE_SHARE){
				return prefix.sharePrefix;
			}else if(type==TYPE_STOCK){
				return prefix.stockPrefix;
			}
		}
		return null;
	}

	private InitEntity.LinkPrefix loadPrefix() {
		
		InitEntity.LinkPrefix prefix = new InitEntity.LinkPrefix();

		try {
			SharedPreferences sharedPre = NoteApplication
					.getInstance()
					.getApplicationContext()
					.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
			prefix.contentPrefix=sharedPre.getString(KEY_CONTENT, "");
			prefix.sharePrefix=sharedPre.getString(KEY_SHARE, "");
			prefix.stockPrefix=sharedPre.getString(KEY_STOCK, "");
			 return prefix;
		} catch (Exception e) {
			e.printStackTrace();
		}
        return null;
	}

	/**
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		Field[] fields = UrlPrefixStore.class.getDeclaredFields();
		for (Field field : fields) {
			int mod = field.getModifiers();
			String modStr = Modifier.toString(mod);
			if (!modStr.equals("")) {
				modStr = modStr + " ";
			}
			System.out.println(field.get(new UrlPrefixStore()));
		}
	}
}
