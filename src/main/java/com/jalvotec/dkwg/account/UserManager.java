/*
 * Keeps the signed-in user's profile as string key/value pairs in a properties file in the app's
 * private files directory, with a static in-memory Properties cache in front of it. Writes through
 * saveProperty and saveUserInfo reload the whole file, change it, store it back, then merge the
 * result into the cache. Reads through getUserValue, getUserInfo and isLogin take non-empty cached
 * values and fall back to the file for the rest, without caching what the file gave. Empty values
 * count as absent, so a lookup that finds nothing yields an empty string or an empty map. logout
 * drops the cache and deletes the file, and all access goes through the single instance from
 * getInstance.
 */
package com.jalvotec.dkwg.account;

import android.content.Context;
import android.util.Log;

import com.jalvotec.dkwg.util.Preconditions;
import com.jalvotec.dkwg.util.CommonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {
    private static final String TAG = "UserManager";
    private static final String PROPERTIES_FILE = "a.properties";
    private static final long INITIAL_TIME = 0L;

    /**
     * Static, so it is shared by every caller. Null means not loaded yet or cleared, and
     * getCachedValues and putValue create it on demand. It holds only what writes merged in, not
     * everything ever read from the file.
     */
    private static Properties cache;
    /**
     * Time of the last cache merge in milliseconds, compared and updated by shouldRefresh.
     */
    private long lastWriteTime = INITIAL_TIME;

    private UserManager() {
    }

    /**
     * The JVM builds INSTANCE the first time getInstance touches this holder class, so the
     * instance is created lazily and only once.
     */
    private static final class InstanceHolder {
        final static UserManager INSTANCE = new UserManager();
    }

    /**
     * 检查刷新缓存是否超时
     * @return true : 超时 ， false : 未超时
     */
    private boolean shouldRefresh() {
        long now = System.currentTimeMillis();
        // The same millisecond as the last write, or any later one, counts as stale. Only a clock
        // set backwards makes this false until it passes the stored time.
        if (now - lastWriteTime >= 0) {
            lastWriteTime = now;
            return true;
        }
        return false;
    }

    /**
     * Copies every key of newProps over the matching cache entry and leaves other cached keys as
     * they are; nothing happens when shouldRefresh reports false. Example: cache {userid=1,
     * mobile=x} merged with {userid=2} gives {userid=2, mobile=x}.
     */
    private void mergeIntoCache(Properties newProps) {
        if (!shouldRefresh()) {
            return;
        }
        if (cache == null) {
            cache = new Properties();
        }

        Enumeration<?> keys = newProps.propertyNames();
        String key;
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            cache.put(key, newProps.get(key));
        }
    }

    /**
     * Changes only the in-memory cache and never writes the file, so the value is lost on
     * clearCache or logout and readProperties never sees it. A null cache is first filled from the
     * file so that existing stored values stay visible.
     */
    public void putValue(Context context, String key, String value) {
        if (cache == null) {
            mergeIntoCache(loadFromFile(context));
        }
        cache.put(key, value);
    }

    /**
     * Returns an empty Properties when the file is missing or unreadable, because every exception
     * is only printed.
     */
    private Properties loadFromFile(Context context) {
        Properties properties = new Properties();
        FileInputStream in = null;
        try {
            in = new FileInputStream(getUserFile(context).getAbsolutePath());
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }


    /**
     * 清除缓存
     */
    public void clearCache() {
        // Once the field is null, the next putValue refills the cache from the file, and lookups
        // fall through to the file meanwhile.
        if (cache != null) {
            cache.clear();
            cache = null;
        }
    }

    public static UserManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 解析用户ID
     */
    public long getUserId(Context context) {
        String idStr = getInstance().getUserValue(context, UserKeys.KEY_USER_ID);
        // A missing or empty userid becomes 0; a value that is not a decimal long makes parseLong
        // throw NumberFormatException.
        return Long.parseLong(CommonUtil.isNullOrEmpty(idStr) ? "0" : idStr);
    }


    /**
     * 更新用户某个信息
     * @param context context
     * @param key     key
     * @param value   value
     */
    public void saveProperty(Context context, String key, String value) {
        // Creates the file if needed so the FileInputStream below can open it on first use.
        ensureFile(context);
        Properties properties = new Properties();
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(getUserFile(context).getAbsolutePath());
            properties.load(in);
            properties.put(key, value);
            // Opened only after load, because a FileOutputStream truncates the file and opening it
            // earlier would drop the stored keys. If loading fails, the catch runs before this
            // line and the file is left unchanged.
            out = new FileOutputStream(getUserFile(context).getAbsolutePath());
            properties.store(out, "用户信息");
            // The merge copies each value into the cache, so clearing the local Properties in
            // finally does not empty the cache.
            mergeIntoCache(properties);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                properties.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存用户信息
     * @param context  context
     * @param infoJson infoJson
     */
    public void saveUserInfo(Context context, String infoJson) {
        Preconditions.checkNotNull(context, "context can not be null");
        Preconditions.checkNotNull(infoJson, "user can not be null to save");

        ensureFile(context);
        Properties properties = new Properties();
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(getUserFile(context).getAbsolutePath());
            properties.load(in);
            // Parsed after loading but before the output stream opens, so malformed JSON throws
            // JSONException and leaves the file untouched.
            JSONObject jSon = new JSONObject(infoJson);
            // Only these fields are taken and any other JSON field is ignored; fields absent from
            // the JSON keep their stored values.
            copyJsonField(properties, jSon, UserKeys.KEY_USER_ID);
            copyJsonField(properties, jSon, UserKeys.KEY_USER_NAME);
            copyJsonField(properties, jSon, UserKeys.KEY_USER_ICO);
            copyJsonField(properties, jSon, UserKeys.KEY_USER_FLAG);
            copyJsonField(properties, jSon, UserKeys.KEY_TOKEN);
            copyJsonField(properties, jSon, UserKeys.KEY_ANSWER_RESULT);
            copyJsonField(properties, jSon, UserKeys.KEY_IS_REGISTRATION);
            copyJsonField(properties, jSon, UserKeys.KEY_LOGIN_TYPE);
            copyJsonField(properties, jSon, UserKeys.KEY_BIND_PHONE);
            copyJsonField(properties, jSon, UserKeys.KEY_MOBILE);
            copyJsonField(properties, jSon, UserKeys.KEY_COLLECT_REPORT_NUM);
            copyJsonField(properties, jSon, UserKeys.KEY_VIP);
            copyJsonField(properties, jSon, UserKeys.KEY_NOTICE_NUM);
            copyJsonField(properties, jSon, UserKeys.KEY_COLLECT_QUESTION_NUM);
            copyJsonField(properties, jSon, UserKeys.KEY_COIN);
            copyJsonField(properties, jSon, UserKeys.KEY_COLLECT_NOTE_NUM);
            // KEY_ANSWER_RESULT_DUP holds the same name as KEY_ANSWER_RESULT, so this writes the
            // same entry again.
            copyJsonField(properties, jSon, UserKeys.KEY_ANSWER_RESULT_DUP);
            copyJsonField(properties, jSon, UserKeys.KEY_VIP_EXPIRY_DATE);
            out = new FileOutputStream(getUserFile(context).getAbsolutePath());
            properties.store(out, "用户信息");
            mergeIntoCache(properties);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                properties.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getToken(Context context) {
        Preconditions.checkNotNull(context, "context can not be null");
        // Returns an empty string when no token is stored.
        return getUserValue(context, UserKeys.KEY_TOKEN);
    }

    /**
     * JSON 中有该字段时写入属性
     */
    private void copyJsonField(Properties properties, JSONObject json, String fieldName) {
        // optString turns non-string values into text, so a JSON number 2031 is stored as the
        // string "2031".
        if (json.has(fieldName)) {
            properties.put(fieldName, json.optString(fieldName));
        }
    }

    /**
     * 是否已经登入
     */
    public boolean isLogin(Context context) {
        Preconditions.checkNotNull(context, "context can not be null");
        // The user counts as logged in exactly when a non-empty userid is found in either the
        // cache or the file.
        String userId = getCachedValues(context, UserKeys.KEY_USER_ID).get(UserKeys.KEY_USER_ID);
        return !CommonUtil.isNullOrEmpty(userId);
    }

    /**
     * 读取缓存中的用户属性
     */
    private Map<String, String> getCachedValues(Context context, String... keys) {
        Preconditions.checkNotNull(context, "context can not be null");
        Preconditions.checkNotNull(keys, "user can not be null to save");
        // A fresh empty cache makes every requested key a miss, so all of them are read from the
        // file.
        if (cache == null) {
            cache = new Properties();
        }
        Map<String, String> userInfo = null;
        List<String> badKeys = null;
        String key;
        String value;
        // A key missing from the cache and a key cached with an empty value are both treated as
        // misses and collected in badKeys.
        for (String aKey : keys) {
            key = aKey;
            if (cache.containsKey(key)) {
                value = cache.getProperty(key);
                if (!CommonUtil.isNullOrEmpty(value)) {
                    if (userInfo == null) {
                        userInfo = new Hashtable<>();
                    }
                    userInfo.put(key, value);
                } else { // 此字段是无效值
                    if (badKeys == null) {
                        badKeys = new ArrayList<>();
                    }
                    badKeys.add(key);
                }
            } else {
                if (badKeys == null) {
                    badKeys = new ArrayList<>();
                }
                badKeys.add(key);
            }
        }
        // All misses are read from the file in one pass; file values go into the result but not
        // into the cache, so later calls read the file again. Example: cache {userid=2031} and
        // file toKen=abc; asking for userid and toKen returns both, toKen taken from the file.
        if (badKeys != null && badKeys.size() != 0) { // 读取没有缓存的值
            Map<String, String> userInfoTemp = readProperties(context, CommonUtil.toStringArray(badKeys));
            if (userInfo == null) {
                userInfo = new Hashtable<>();
            }
            userInfo.putAll(userInfoTemp);
        }
        if (userInfo == null) {
            userInfo = new Hashtable<>();
        }
        // Never null; keys found nowhere are absent from the map, while a key stored in the file
        // with an empty value comes back as an empty string.
        return userInfo;
    }

    /**
     * 读取属性文件中的用户属性
     */
    private Map<String, String> readProperties(Context context, String... keys) {
        Preconditions.checkNotNull(context, "context can not be null");
        Preconditions.checkNotNull(keys, "user can not be null to save");
        Map<String, String> map = new Hashtable<>();
        // Creates an empty file when none exists, so a first read yields an empty map rather than
        // a FileNotFoundException.
        ensureFile(context);
        Properties properties = new Properties();
        FileInputStream in = null;
        try {
            in = new FileInputStream(getUserFile(context).getAbsolutePath());
            properties.load(in);
            for (String key : keys) {
                // Keys not in the file are left out of the map rather than mapped to a default.
                if (properties.containsKey(key)) {
                    map.put(key, properties.getProperty(key, ""));
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * 获取用户的相关信息
     * @param keys userKey
     * @return values
     */
    public Map<String, String> getUserInfo(Context context, String... keys) {
        Preconditions.checkNotNull(context, "context can not be null");
        Preconditions.checkNotNull(keys, "user can not be null to save");
        // Holds only the requested keys that were found, each with its value.
        Map<String, String> userInfo = getCachedValues(context, keys);
        if (userInfo != null) {
            return userInfo;
        } else {
            return new Hashtable<>();
        }
    }

    /**
     * 获取用户的相关信息
     * @param key 值的key
     */
    public String getUserValue(Context context, String key) {
        Preconditions.checkNotNull(context, "context can not be null");
        Preconditions.checkNotNull(key, "user can not be null to save");
        ensureFile(context);
        Map<String, String> map = getCachedValues(context, key);
        if (map != null) {
            String value = map.get(key);
            // Both a missing key and one stored empty produce an empty string, so callers cannot
            // tell the two apart.
            if (!CommonUtil.isNullOrEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * 注销登入
     */
    public void logout(Context context) {
        Preconditions.checkNotNull(context, "context can not be null");
        // Clearing the cache first keeps later reads from returning the old user's values once the
        // file is gone.
        clearCache();
        File config = getUserFile(context);
        if (config.exists()) {
            config.delete();
        }
    }

    /**
     * Returns true only when the file already existed, and false when it was just created or
     * creation failed; callers in this class ignore the result.
     */
    private boolean ensureFile(Context context) {
        File config = getUserFile(context);
        if (!config.exists()) {
            try {
                config.createNewFile();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    private File getUserFile(Context context) {
        // Resolves to a file in the app's private internal files directory.
        return new File(context.getFilesDir(), PROPERTIES_FILE);
    }


    @Deprecated
    public void debugSeedUser(Context context) {
        String json = " {\n" +
                "\"unid\": \"UNID_PLACEHOLDER\",\n" +
                "\"password\": \"PASSWORD_HASH_PLACEHOLDER\",\n" +
                "\"user_ico\": \"http://avatar.example/user/0\",\n" +
                "\"user_name\": \"测试用户\",\n" +
                "\"user_flag\": 0,\n" +
                "\"mobile\": \"MOBILE_PLACEHOLDER\",\n" +
                "\"md5_mobile\": \"MOBILE_HASH_PLACEHOLDER\",\n" +
                "\"to_ken\": \"TOKEN_PLACEHOLDER\",\n" +
                "\"userid\": 2031\n" +
                "}";
        // Of the seeded fields only userid and mobile match UserKeys names, so only those two are
        // written, userid as "2031", and the log then reports true.
        saveUserInfo(context, json);
        Log.i(TAG, "isLogin ? " + isLogin(context));
    }

    @Deprecated
    public void debugClearUser(Context context) {
        Log.i(TAG, "isLogin ? " + isLogin(context));
        Log.i(TAG, "userName ?" + getUserValue(context, UserKeys.KEY_USER_NAME));
        // The returned map is discarded; the call only runs the cache-then-file lookup.
        getUserInfo(context, UserKeys.KEY_USER_ID, UserKeys.KEY_USER_NAME, UserKeys.KEY_USER_ICO, UserKeys.KEY_USER_FLAG, UserKeys.KEY_TOKEN);
        logout(context);
        // Logs false because logout removed both cache and file, though this check recreates an
        // empty file through readProperties.
        Log.i(TAG, "isLogin ? " + isLogin(context));
    }

    /**
     * Each name serves both as the JSON field read by saveUserInfo and as the key in the
     * properties file, so renaming one changes what is stored and what is read back.
     */
    public static class UserKeys {
        public final static String KEY_USER_ID = "userid";
        public final static String KEY_USER_NAME = "userName";
        public final static String KEY_USER_ICO = "userIco";
        public final static String KEY_USER_FLAG = "userFlag";
        public final static String KEY_TOKEN = "toKen";
        public final static String KEY_ANSWER_RESULT = "answerResult";
        public final static String KEY_IS_REGISTRATION = "isRegistration";
        public final static String KEY_LOGIN_TYPE = "loginType";
        public final static String KEY_BIND_PHONE = "bindPhone";
        public final static String KEY_MOBILE = "mobile";
        public final static String KEY_COLLECT_REPORT_NUM = "collectReportNum";
        public final static String KEY_COLLECT_QUESTION_NUM = "collectQuestionNum";
        public final static String KEY_NOTICE_NUM = "noticeNum";
        public final static String KEY_VIP = "vip";
        public static final String KEY_COIN = "coin";
        public final static String KEY_COLLECT_NOTE_NUM = "collectNoteNum";
        public final static String KEY_ANSWER_RESULT_DUP = "answerResult";
        public final static String KEY_ABILITY = "ability";
        public static final String KEY_VIP_EXPIRY_DATE = "vipExpiryDate";
    }
}
