/*
 * Keeps app data in four places. The "cache" SharedPreferences file holds cached strings and
 * change-detection hashes, and "sp_appconfig_lzkj" holds typed config values. Plain files go under
 * the app's external files folder, and an "lzkj" folder at the root of shared external storage
 * holds config_.txt and a book subfolder. The static initializer creates that shared folder when
 * the class is first loaded, before any method runs. updateCacheIfChanged is built on getCache and
 * putCache, saveAppConfig spreads a server config object out through putConfig, and every
 * preference write here uses commit.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.jalvotec.notes.NoteApplication;
import com.jalvotec.dkwg.crypto.hash.HashUtils;
import com.jalvotec.dkwg.init.InitEntity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class CacheUtils {

	//缓存文件夹
	private static String bookDir = null;
	/**
	 * Key names and file names used with the preferences and files below. The string values are
	 * what gets stored, so renaming a field is harmless, but changing a value leaves anything
	 * saved under the old value unreachable.
	 */
	public static class ConfigKeys{
		public static final String COMMENT_STATUS = "comment_status";
		public static final String COMMENT_AWARD = "comment_award";
		public static final String LAUD_STATUS = "laud_status";
		public static final String LAUD_AWARD = "laud_award";
		public static final String SIGN_STATUS = "sign_status";
		public static final String SIGN_AWARD = "sign_award";
		public static final String REPORT_COMMENT_STATUS = "report_comment_status";
		public static final String REPORT_COMMENT_AWARD = "report_comment_award";
		public static final String BOOK_STATUS = "book_status";
		public static final String BOOK_AWARD = "book_award";
		public static final String OPEN_RECHARGE = "openRecharge";
		public static final String OPEN_REWARD_COMPLIANCE = "open_reward_compliance";
		public static final String DECLARE = "declare";
		public static final String HOME_CACHE_FILE = "home_cache.txt";
		public static final String BIGCAST_CACHE = "bigcast_canche";
		public static final String BIGCAST_BANNER_CACHE = "bigcast_banner_canche";
		/**
		 * 直播室全部列表
		 */
		public static final String LIVE_LIST_FILE = "live_list.json";
		public static final String FINAFA = "finafa";
		/**
		 * 资讯
		 */
		public static final String INFORMATION = "information";
		/**
		 * 消息
		 */
		public static final String MESSAGE = "message";
		public static final String BROKER_LIST = "broker_list";


		public static final String HOME_BUTTON_KEY = "home_button_key";
		public static final String HOME_TOPIC_KEY = "home_topic_key";
		public static final String HOME_BIGCAST_KEY = "home_bigcast_key";
		public static final String HOME_RETAIL_CAMPS_KEY = "home_retail_camps_key";
		public static final String HAS_PATCH_CRASH = "has_patch_crash";
		/**
		 * 首页功能快捷按钮
		 */
		public static final String HOME_QUICK_BUTTON = "home_quick_button";
		public static final String HOME_HOT_BUTTON = "home_hot_button";
		public static final String HOME_ADS_BUTTON = "home_Ads_button";
		public static final String HOME_BIG_BUTTON = "home_Bigbutuon_button";
		public static final String HOME_RETAIL_CAMPS = "home_retal_camps";
		public static final String HOME_VIP_CONFIG = "home_vipconfig";
		public static final String HOME_PUBLIC_NOTICE = "home_public_notice";
		public static final String HOME_PUBLIC_VIP = "home_public_vip";
		public static final String HOME_PUBLIC_LIVING = "home_public_living";
		public static final String NOTE_TOPIC_KEY = "note_topic_key";
		public static final String NOTE_LIST_KEY = "note_list_key";

		/**
		 * 支付的appid Key
		 */
		public static final String PAY_APP_ID_KEY = "pay_app_id_key";
		public static final String PAY_PARTNER_ID_KEY = "pay_partner_id_key";
		public static final String PAY_PACKAGE_STRING_KEY = "pay_package_string_key";
		public static final String PAY_NONCESTR_KEY = "pay_noncestr_key";
		public static final String PAY_TIMESTAMP_KEY = "pay_timestamp_key";
		public static final String PAY_SIGN_KEY = "pay_sign_key";
		public static final String PAY_PREPAYID_KEY = "pay_prepayid_key";
		public static final String PAY_TRADE_NO_KEY = "pay_trade_no_key";
		public static final String GIVE_REWARD_CONFIG = "give_reward_config";
		/***启动页面*/
		public static final String APP_START_PAGE = "app_start_page";
		public static final String APP_START_PAGE_ACTION = "app_start_page_action";
		public static final String EXPIRED = "expired";
		/***通知时间间隔时间戳**/
		public static final String NOTIFICATION_CHECK_TIME = "notification_check_time";
		public static final String RESEARCH_MP3_URL = "research_mp3_url";
		public static final String LAST_CLEAR_TIME = "last_clear_Time";
		public static final String LAST_CLEAR_TIME_SUBSCRIBE = "last_clear_time_subscribe";
		public static final String LAST_CLEAR_TIME_TOU_GU = "last_clear_time_tou_gu";
		public static final String LAST_CLEAR_TIME_NEWS = "last_clear_time_news";
		public static final String LAST_CLEAR_TIME_SYSTEM = "last_clear_time_system";

		 public static final String VIEWS_HEADER_REC = "views_header_rec";
		/**
		 * 日志文件名
		 */
		 private static final String LOG_FILE = "log.txt";
		 public static final String MARKET_STOCK_VIEW_FLIPPER_SHOW_TIME = "market_stock_view_flipper_show_time";
		 public static final String SELF_STOCK_VIEW_FLIPPER_SHOW_TIME = "self_stock_view_flipper_show_time";
	}
	
	static {
		// Runs once, on first use of the class. File.toString drops the trailing slash of "lzkj/",
		// so bookDir becomes <external root>/lzkj/book/ with one separator between each part.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lzkj/");
		if(!file.exists()){
			file.mkdirs();
		}
		
		bookDir = file + "/book/";
		file = new File(bookDir);
		if (!file.exists()) {
			 file.mkdirs();
		}
	}
	
	/**
	 * 删除一个文件缓存
	 */
	public static void deleteExternalFile(Context context, String fileName) {
		// If getExternalFilesDir returns null because external storage is unavailable,
		// java.io.File treats fileName as a path relative to the working directory. Deleting a
		// file that does not exist does nothing.
		File root = context.getExternalFilesDir(null);
		//确保存在
		File file = new File(root, fileName);
		if(file.exists()) file.delete();
	}

	/**
	 * Adds phoneNum as a line of <external root>/lzkj/config_.txt unless readConfigSet already
	 * contains it, so a value already present is not written twice.
	 */
	public static void appendConfigLine(String phoneNum) {
		String fileName = "config_.txt";
		FileWriter fw;
		try {
			String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			String desPath  = sdPath + "/lzkj/";
			File des = new File(desPath+fileName);
			if(!des.exists()){
				des.createNewFile();
			}
			// If readConfigSet returns null after an I/O error, the duplicate check is skipped and
			// the value is appended anyway.
			Set<String> phoneList = readConfigSet();
			if(phoneList != null && phoneList.contains(phoneNum))
				return;
			fw = new FileWriter(des, true);
			BufferedWriter writer = new BufferedWriter(fw);
			// The line break is written before the value, so the file starts with an empty line.
			// Appending A and then B to an empty file gives break, A, break, B, and readConfigSet
			// then returns {"", "A", "B"}.
			writer.newLine();
			writer.write(phoneNum);
			writer.flush();
			writer.close();
			fw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The next readConfigSet or appendConfigLine recreates the file empty.
	 */
	public static void clearConfigFile() {
		String fileName = "config_.txt";
		String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String desPath  = sdPath + "/lzkj/";
		File des = new File(desPath+fileName);
		if(des.exists())
			des.delete();
	}
	
	/**
	 * Returns every line of config_.txt as a set, so repeated lines collapse into one element. A
	 * missing file is created first, which makes a first read return an empty set. Null comes back
	 * only when creating or reading the file throws.
	 */
	public static Set<String> readConfigSet(){
		String fileName = "config_.txt";
		FileReader fr;
		
		try {
			String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			String desPath  = sdPath + "/lzkj/";
			File des = new File(desPath+fileName);
			if(!des.exists()){
				des.createNewFile();
			}
			fr = new FileReader(des);
			BufferedReader reader = new BufferedReader(fr);
			String phone = null;
			Set<String> phoneList = new HashSet<String>();
			while((phone = reader.readLine()) != null){
				phoneList.add(phone);
			}
			reader.close();
			fr.close();
			return phoneList;
		} catch (FileNotFoundException e) {
			//读取了空文件.FileReader 找不到文件
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 把日志追加到外部文件目录的日志文件中
	 */
	public static void writeLog(Context context, String message){
		
		try {
			/**
			 * 判断当前环境是否为开发环境
			 */
			if(!NoteApplication.getInstance().isDebuggable()){
				return ;
			}
		// Each entry is "Data:", the message, four spaces, "time:" and the formatted clock time.
		// It is appended as-is, with no line break added after it.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy MM.dd HH:mm:ss:");
		StringBuilder tWriteString = new StringBuilder();
		tWriteString.append("Data:")
		.append(message)
		.append("    time:")
	    .append(formatter.format(new Date()));
		
		File root = context.getExternalFilesDir(null);
		//确保存在
		File file = new File(root, ConfigKeys.LOG_FILE);
		if(!file.exists()){
			file.createNewFile();
		}
			// The file is opened in append mode, so the log keeps growing across calls and app
			// runs until the file is deleted.
			FileWriter fw = new FileWriter(file, true);
			fw.write(tWriteString.toString());
			fw.flush();
			fw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 *  存储文件
	 * @param fileName
	 *            存储的文件名称
	 * @param contxet
	 *            文件内容
	 * 
	 */
	public static void writeFile(Context context, String fileName, String contxet) {
		// Replaces the whole content of the named file under the app's external files folder with
		// contxet encoded as UTF-8, and readFile with the same name reads it back. On any
		// exception, including a null contxet, the method returns normally without reporting it.
		FileOutputStream fos = null;
		try {
			File root = context.getExternalFilesDir(null);
			File file = new File(root, fileName);
			if(!file.exists()){
				file.createNewFile();
			}
			
			byte[] bytes = contxet.getBytes("UTF-8");
			
			// FileOutputStream without the append flag truncates the file, so no earlier content
			// survives a write.
			fos = new FileOutputStream(file);
			fos.write(bytes);
            fos.flush();
			fos.close();
			// Setting fos to null after a successful close tells the finally block there is
			// nothing left to close. If write or flush throws, fos is still set and finally closes
			// it.
			fos = null;
		} catch (Exception e) {

		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Tells whether data differs from what was last seen under key by comparing hashes, not
	 * content. The value kept under key in the "cache" preferences is HashUtils.hash of the data,
	 * and it is replaced only when the new hash differs. Such a key therefore holds a hash and
	 * must not also be written with putCache. Null data or a null context returns false and stores
	 * nothing.
	 */
	public static boolean updateCacheIfChanged(Context context, String key, String data) {
		Preconditions.checkNotNull(key, "key can not be null");
		if(context == null) return false;
		if (data == null) {
			AppLog.info("Cache", "data is null ,so no need to update");
			return false;
		}
		//比较本地缓存的hash
        //获得本地 缓存的hash
        String hashMD5 = CacheUtils.getCache(context, key, "***");
        String newHashMD5 = HashUtils.hash(data.getBytes());
        
        if(hashMD5.equals(newHashMD5)) {
        	return false;
        }
        CacheUtils.putCache(context, key, newHashMD5);
        return true;
	}

	/**
	 * 读取本地文件
	 * 
	 * @param fileName 文件名称
	 * @throws Exception
	 * @return 文件内容
	 */
	public static String readFile(Context context, String fileName) throws Exception {
		// Unlike writeFile, failures reach the caller here: a missing file throws
		// FileNotFoundException from the FileInputStream constructor.
		File root = context.getExternalFilesDir(null);
		File file = new File(root, fileName);
		FileInputStream fis = new FileInputStream(file);
		// The buffer is sized by available() and filled with a single read. The log line appears
		// only when that read returns the full count, but the buffer is decoded as UTF-8 either
		// way.
		int length = fis.available();
		byte[] buffer = new byte[length];
		if (fis.read(buffer) == length) {
			Log.v("readCache", "readCache Success");
		}
		fis.close();
		return new String(buffer, "UTF-8");
	}
	
	/**
	 * preference 
	 */
	
	private static final String CACHE_PREFS = "cache";
	/**
	 * Config values live in their own preferences file, apart from CACHE_PREFS. clearCache
	 * therefore empties cached data and hashes while config settings survive.
	 */
	private static final String APP_CONFIG_PREFS = "sp_appconfig_lzkj";
	private static final String CACHE_TAG = "Cache";
	
	/**
	 * put cache
	 * 
	 * @param context
	 * @param key
	 * @param data
	 * @return void
	 */
	public static void putCache(Context context, String key, String data) {
		// A null context makes each guarded put a silent no-op and each get return its default.
		// commit writes to disk before returning, and its boolean result is discarded.
		if(context == null) return;
		
		SharedPreferences prefs = context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
		prefs.edit().putString(key, data).commit();
	}
	
	/**
	 * read cache
	 * 
	 * @param context
	 * @param key
	 * @param defString
	 * @return String
	 */
	public static String getCache(Context context, String key, String defString) {
		
		if(context == null) return defString;
		
		SharedPreferences prefs = context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
		return prefs.getString(key, defString);
	}
	
	/**
	 * clear cache
	 *
	 *
	 * @param context void
	 */
	public static void clearCache(Context context){
		// Unlike the other preference methods, this one has no null check, so a null context
		// throws NullPointerException. It wipes every key in "cache", including the hashes kept by
		// updateCacheIfChanged, so the next update for any key reports a change.
		SharedPreferences prefs = context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
		prefs.edit().clear().commit();
	}
	
	/**
	 * put config setting to preferences
	 * 
	 * @param context
	 * @param key
	 * @param data
	 * @return void
	 */
	public static void putConfig(Context context, String key, String data) {
		if(context == null) return;
		
		SharedPreferences prefs = context.getSharedPreferences(APP_CONFIG_PREFS, Context.MODE_PRIVATE);
		prefs.edit().putString(key, data).commit();
	}
	
	/**
	 * read config setting from preferences
	 * 
	 * @param context
	 * @param key
	 * @param defString
	 * @return String
	 */
	public static String getConfigString(Context context, String key, String defString) {
		
		if(context == null) return defString;
		
		SharedPreferences prefs = context.getSharedPreferences(APP_CONFIG_PREFS, Context.MODE_PRIVATE);
		return prefs.getString(key, defString);
	}
	
	/**
	 * Returns null both when the key is absent and when context is null. A caller can thus tell an
	 * unsaved key from any stored string.
	 */
	public static String getConfigStringOrNull(Context context, String key) {
		
		if(context == null) return null;
		
		SharedPreferences prefs = context.getSharedPreferences(APP_CONFIG_PREFS, Context.MODE_PRIVATE);
		return prefs.getString(key, null);
	}
	
	/**
	 * put config setting to preferences
	 * 
	 * @param context
	 * @param key
	 * @param data
	 * @return void
	 */
	public static void putConfigBoolean(Context context, String key, boolean data) {
		if(context == null) return;
		
		SharedPreferences prefs = context.getSharedPreferences(APP_CONFIG_PREFS, Context.MODE_PRIVATE);
		prefs.edit().putBoolean(key, data).commit();
	}
	
	/**
	 * read config setting from preferences
	 * 
	 * @param context
	 * @param key
	 * @param defaultBoolean
	 * @return boolean
	 */
	public static boolean getConfigBoolean(Context context, String key, boolean defaultBoolean) {
		
		if(context == null) return defaultBoolean;
		
		// A key must be read with the getter of the type it was written with. Reading a key stored
		// by putConfig as a String through getConfigBoolean or getConfigLong throws
		// ClassCastException.
		SharedPreferences prefs = context.getSharedPreferences(APP_CONFIG_PREFS, Context.MODE_PRIVATE);
		return prefs.getBoolean(key, defaultBoolean);
	}
	
	/**
	 * put config setting to preferences
	 * 
	 * @param context
	 * @param key
	 * @param data
	 * @return void
	 */
	public static void putConfigLong(Context context, String key, long data) {
		if(context == null) return;
		
		SharedPreferences prefs = context.getSharedPreferences(APP_CONFIG_PREFS, Context.MODE_PRIVATE);
		prefs.edit().putLong(key, data).commit();
	}
	
	/**
	 * read config setting from preferences
	 * 
	 * @param context
	 * @param key
	 * @param defaultInt
	 * @return long
	 */
	public static long getConfigLong(Context context, String key, long defaultInt) {
		
		if(context == null) return defaultInt;
		
		SharedPreferences prefs = context.getSharedPreferences(APP_CONFIG_PREFS, Context.MODE_PRIVATE);
		return prefs.getLong(key, defaultInt);
	}
	
	/**
	 * 保存app配置
	 * @param context
	 * @param config
	 * @return void
	 */
	public static void saveAppConfig(Context context, InitEntity.AppConfig config){
		
		// A null context is replaced by the application's context, so a null argument alone does
		// not cancel the save.
		Context _context = (context != null)?context:NoteApplication.getInstance().getApplicationContext();
		
		if(_context == null) return;
		
		// A null config leaves every stored value as it was.
		if(config == null) return;
		
		String comment_status = config.comment_status;
		String comment_award = config.comment_award;
		
		String laud_status = config.laud_status;
		String laud_award = config.laud_award;
		
		String sign_status = config.sign_status;
		String sign_award = config.sign_award;
		
		String book_status = config.book_status;
		String book_award = config.book_award;
		
		String openRecharge = config.openRecharge;

		String open_reward_compliance = config.open_reward_compliance;
		
		String give_reward_config = config.give_reward_config;
		
		String report_comment_status = config.report_comment_status;
		String report_comment_award = config.report_comment_award;
		
		String declare = config.declare;
		
		int stockMarketShow = config.stockMarketShow;
		

		// Each putConfig call commits on its own, so these 14 writes are not atomic. A null field
		// goes to putString, which SharedPreferences treats as removing that key.
		CacheUtils.putConfig(_context, ConfigKeys.REPORT_COMMENT_AWARD, report_comment_award);
		CacheUtils.putConfig(_context, ConfigKeys.REPORT_COMMENT_STATUS, report_comment_status);
		CacheUtils.putConfig(_context, ConfigKeys.COMMENT_STATUS, comment_status);
		CacheUtils.putConfig(_context, ConfigKeys.COMMENT_AWARD, comment_award);
		CacheUtils.putConfig(_context, ConfigKeys.LAUD_STATUS, laud_status);
		CacheUtils.putConfig(_context, ConfigKeys.LAUD_AWARD, laud_award);
		CacheUtils.putConfig(_context, ConfigKeys.SIGN_STATUS, sign_status);
		CacheUtils.putConfig(_context, ConfigKeys.SIGN_AWARD, sign_award);
		CacheUtils.putConfig(_context, ConfigKeys.BOOK_STATUS, book_status);
		CacheUtils.putConfig(_context, ConfigKeys.BOOK_AWARD, book_award);
		CacheUtils.putConfig(_context, ConfigKeys.OPEN_RECHARGE, openRecharge);
		CacheUtils.putConfig(_context, ConfigKeys.OPEN_REWARD_COMPLIANCE, open_reward_compliance);
		CacheUtils.putConfig(_context, ConfigKeys.GIVE_REWARD_CONFIG, give_reward_config);
		CacheUtils.putConfig(_context, ConfigKeys.DECLARE, declare);
		// Only a stockMarketShow of 0 saves true; any other value saves false, so 0 gives true and
		// 1 gives false.
		CourseTabPrefs.getInstance().saveCourseTabFlag(_context, stockMarketShow == 0);
	}

	/** Makes sure the app's external files folder, where writeFile keeps its files, exists. */
	public static void init(Context context) {
		// The returned folder is discarded, and a null context makes the call a no-op.
		if (context != null) {
			context.getExternalFilesDir(null);
		}
	}
}
