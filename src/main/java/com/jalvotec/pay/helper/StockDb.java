/*
 * Keeps a file-based stock lookup table in the app's external files directory, split into shard
 * files chosen by code prefix and last-digit parity. A JSON array, from the bundled asset or from
 * a caller, goes through loadJson to importStocks, which appends each valid record as one JSON
 * line to its shard via saveStockRecord. The three find methods strip letters from a query,
 * compute the same shard name with fileNameFor, and scan that one file line by line, returning
 * data from the first record that matches. The static prefix table and the shard files are the
 * only shared state.
 */
package com.jalvotec.pay.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.jalvotec.dkwg.entity.stock.Fmstock;
import com.jalvotec.dkwg.util.GsonUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockDb {

    /**
     * Maps a three- or four-digit code prefix to a shard file suffix, plus the other and
     * suspension keys; it is filled only by the static initializer below and read by fileNameFor.
     */
    private static final Map<String, String> prefixMap = new HashMap<>();
    /**
     * Prepended to the shard suffix when a code's last digit is odd, while evenPrefix is used when
     * it is even, so each prefix group spans two files.
     */
    public static final String oddPrefix = "1";
    public static final String evenPrefix = "0";
    private static final String otherKey = "other";
    private static final String suspensionKey = "suspension";
    private static final String logTag = "StockProvider";

    /**
     * 初始化处理
     * 把导入assets文件的回调交给notifyReady（目前为空实现）
     */
    public static void initialize(Context context) {
        notifyReady(context, new AssetImportCallback(context));
    }

    /**
     * True only when the external files directory exists, is a directory, and its .st files hold
     * at least one byte in total; getExternalFilesDir returns null when that storage is
     * unavailable, which also gives false.
     */
    static boolean hasLocalData(Context context) {
        File storageDirectory = context.getExternalFilesDir(null);
        if (null == storageDirectory) {
            return false;
        }
        if (!storageDirectory.exists()) {
            return false;
        }
        if (!storageDirectory.isDirectory()) {
            return false;
        }
        File[] storageFiles = storageDirectory.listFiles(new StockFileFilter());
        if (null == storageFiles || storageFiles.length == 0) {
            return false;
        }
        // Shards that exist but are all empty sum to 0, so AssetImportCallback would import again.
        long totalLength = 0L;
        for (File file : storageFiles) {
            totalLength += file.length();
        }
        return totalLength != 0L;
    }

    /**
     * Reads the whole bundled asset into a buffer sized by available(), decodes it as UTF-8 and
     * hands it to loadJson; any exception is only printed.
     */
    static void loadFromAssets(Context context) {
        try {
            InputStream is = context.getResources().getAssets().open("stock/dbStock.json");
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer, "utf-8");
            is.close();

            loadJson(context, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only a file named dbStock.json in the external files directory, not the .st shards
     * the import writes; File.length() is 0 for a missing file, so absence gives false.
     */
    public static boolean hasDbFile(Context context) {
        File dbFile = new File(context.getExternalFilesDir(null), "dbStock.json");
        return dbFile.length() > 0;
    }

    /**
     * On a thread named main the import runs on a new thread and this returns at once, so callers
     * there cannot assume the shards are filled yet; on any other thread importStocks finishes
     * before returning.
     */
    public static void loadJson (Context context, String json) {
        if ("main".equals(Thread.currentThread().getName())) {
            (new Thread(new StockImportTask(context, json))).start();
        } else {
            importStocks(context, json);
        }
    }

    /**
     * Parses the text as a JSON array and appends each element to its shard in order; a
     * JSONException from parsing the array is printed and nothing is written.
     */
    static void importStocks(Context context, String json) {
        try {
            JSONArray stockArray = new JSONArray(json);
            int count = stockArray.length();
            // An empty array writes nothing, but the finally block still requests a garbage
            // collection.
            if (count == 0) {
                return;
            }

            for (int i = 0; i < count; i++) {
                JSONObject stockObj = stockArray.optJSONObject(i);
                // Each element is turned back into text and reparsed in saveStockRecord, which
                // opens and closes its shard once per record.
                StockDb.saveStockRecord(context, stockObj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            System.gc();
        }
    }

    /**
     * Appends one record as a single JSON line to its shard and adds simple_code; null or empty
     * text, malformed JSON and codes that don't reduce to six characters are skipped without
     * writing.
     */
    private static void saveStockRecord(Context context, String record) {
        if (record == null) {
            return;
        }
        if (record.length() == 0) {
            return;
        }
        JSONObject stockObj = null;
        BufferedWriter bw = null;
        FileWriter fw = null;
        try {
            stockObj = new JSONObject(record);
            String code = stockObj.optString("code");
            stockObj.optString("suspend");//停牌状态 true 是， false 否
            // Only ASCII letters are removed: sh600519 becomes 600519 and is kept, while 600519.SH
            // becomes 600519. with seven characters and is logged and dropped.
            String simpleCode = code.replaceAll("[a-zA-Z]", "").trim();
            if (simpleCode.length() != 6) {
                Log.v(logTag, "bad stock code with : simpleCode :" + simpleCode + ",really code :" + code);
                return;
            }
            // For 600519: prefix 6005 is not in the table, 600 gives a.st, and last digit 9 is
            // odd, so the record goes to 1a.st.
            String fileName = fileNameFor(simpleCode);
            File dbFile = new File(context.getExternalFilesDir(null), fileName);
            if (!dbFile.exists()) {
                dbFile.createNewFile();
            }
            // Append mode: importing the same data twice leaves duplicate lines, and the find
            // methods stop at the first match.
            fw = new FileWriter(dbFile, true);
            bw = new BufferedWriter(fw);
            // The stored simple_code lets lookups match the digits even when code carries letters.
            stockObj.put("simple_code", simpleCode);
            bw.write(stockObj.toString());
            bw.newLine();
            bw.flush();
            Log.v(logTag, "write file ;"+stockObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
                if (fw != null) {
                    fw.close();
                }
            } catch (Exception e) {
                Log.v(logTag, "close failed with exception "+e.getMessage());
            }
        }
    }

    /**
     * Returns the code field of the first matching record, or null when the query is too short,
     * the shard is missing, no line matches or reading fails.
     */
    public static String findStockCode(Context context, String stockCode) {
        BufferedReader br = null;
        FileReader fr = null;
        try {
            // Fewer than four digits returns null; a non-digit last character throws from
            // fileNameFor uncaught.
            String simpleCode = stockCode.replaceAll("[a-zA-Z]", "").trim();
            if (simpleCode.length() < 4) {
                return null;
            }
            String fileName = fileNameFor(simpleCode);
            // Only the shard computed from the query's own prefix and last digit is read, so
            // records in other shards are never seen.
            File dbFile = new File(context.getExternalFilesDir(null), fileName);
            if (!dbFile.exists()) {
                return null;
            }
            fr = new FileReader(dbFile);
            br = new BufferedReader(fr);
            String line = null;
            int count = 0;
            long startTime = System.currentTimeMillis();
            while ((line = br.readLine()) != null) {
                count++;
                // One malformed line throws JSONException and ends the whole search with null,
                // even if a later line would match.
                JSONObject stock = new JSONObject(line);
                String stockSimpleCode = stock.optString("simple_code");
                String code = stock.optString("code");
                if (code == null || stockSimpleCode == null) {
                    continue;
                }
                // Matching is by substring, not equality: query 6005 maps to 1a.st and returns the
                // first code there containing 6005, such as 600519, while 600528 sits in 0a.st and
                // is not found.
                if (code.contains(simpleCode) || stockSimpleCode.contains(simpleCode)) {
                    Log.v(logTag, "before find result read "+count+" data,"+(System.currentTimeMillis() - startTime)+" time");
                    return code;
                }
            }
            Log.v(logTag, "before find result read "+count+" data,"+(System.currentTimeMillis() - startTime)+" time");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (FileNotFoundException e) {
            //当拆分的文件找不到的时候
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (Exception e) {
                Log.v(logTag, "close failed with exception "+e.getMessage());
            }
        }
        return null;
    }

    /**
     * Same search as findStockCode, but it returns the matched record's codeType field; optString
     * gives an empty string for a missing key, so a match without codeType yields "" rather than
     * null.
     */
    public static String findCodeType(Context context, String stockCode) {
        BufferedReader br = null;
        FileReader fr = null;
        try {
            String simpleCode = stockCode.replaceAll("[a-zA-Z]", "").trim();
            if (simpleCode.length() < 4) {
                return null;
            }
            String fileName = fileNameFor(simpleCode);
            File dbFile = new File(context.getExternalFilesDir(null), fileName);
            if (!dbFile.exists()) {
                return null;
            }
            fr = new FileReader(dbFile);
            br = new BufferedReader(fr);
            String line = null;
            int count = 0;
            long startTime = System.currentTimeMillis();
            while ((line = br.readLine()) != null) {
                count++;
                JSONObject stock = new JSONObject(line);
                String stockSimpleCode = stock.optString("simple_code");
                String code = stock.optString("code");
                if (code == null || stockSimpleCode == null) {
                    continue;
                }
                if (code.contains(simpleCode) || stockSimpleCode.contains(simpleCode)) {
                    Log.v(logTag, "before find result read "+count+" data,"+(System.currentTimeMillis() - startTime)+" time");
                    return stock.optString("codeType");
                }
            }
            Log.v(logTag, "before find result read "+count+" data,"+(System.currentTimeMillis() - startTime)+" time");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (FileNotFoundException e) {
            //当拆分的文件找不到的时候
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (Exception e) {
                Log.v(logTag, "close failed with exception "+e.getMessage());
            }
        }
        return null;
    }

    /**
     * search stock by stock code
     */
    public static Fmstock findStock(Context context, String stockCode) {
        BufferedReader br = null;
        FileReader fr = null;
        try {
            String simpleCode = stockCode.replaceAll("[a-zA-Z]", "").trim();
            if (simpleCode.length() < 4) {
                return null;
            }
            String fileName = fileNameFor(simpleCode);
            File dbFile = new File(context.getExternalFilesDir(null), fileName);
            if (!dbFile.exists()) {
                return null;
            }
            fr = new FileReader(dbFile);
            br = new BufferedReader(fr);
            String line = null;
            int count = 0;
            long startTime = System.currentTimeMillis();
            while ((line = br.readLine()) != null) {
                count++;
                JSONObject stock = new JSONObject(line);
                String stockSimpleCode = stock.optString("simple_code");
                String code = stock.optString("code");
                if (code == null || stockSimpleCode == null) {
                    continue;
                }
                if (code.contains(simpleCode) || stockSimpleCode.contains(simpleCode)) {
                    Log.v(logTag, "before find result read "+count+" data,"+(System.currentTimeMillis() - startTime)+" time");
                    // The matched line, including the simple_code added on import, is mapped by
                    // the shared Gson instance into an Fmstock.
                    return GsonUtil.getGson().fromJson(stock.toString(), Fmstock.class);
                }
            }
            Log.v(logTag, "before find result read "+count+" data,"+(System.currentTimeMillis() - startTime)+" time");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (FileNotFoundException e) {
            //当拆分的文件找不到的时候
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (Exception e) {
                Log.v(logTag, "close failed with exception "+e.getMessage());
            }
        }
        return null;
    }

    /**
     * Builds a shard name from a digit string of at least four characters: the four-digit prefix
     * is tried first, then the three-digit one, then other, and the parity of the last digit picks
     * the 0 or 1 prefix.
     */
    private static String fileNameFor(String stockCode) {
        String fileName;
        String pre = stockCode.substring(0, 4);
        String code;
        // Checking four digits first lets 6016 take precedence: 601688 goes to 0c.st, while 601398
        // matches neither 6013 nor 601 and goes to 0i.st.
        if (prefixMap.containsKey(pre)) {
            code = prefixMap.get(pre);
        } else {
            pre = stockCode.substring(0, 3);
            if (prefixMap.containsKey(pre)) {
                code = prefixMap.get(pre);
            } else {
                code = prefixMap.get(otherKey);
            }
        }

        String innerCode = stockCode.substring(stockCode.length() - 1, stockCode.length());
        int index = Integer.parseInt(innerCode);
        // Only the last digit counts: 000001 gives 1d.st and 000002 gives 0d.st.
        if (index % 2 == 0) {
            fileName = evenPrefix + code;
        } else {
            fileName = oddPrefix + code;
        }
        return fileName;
    }

    /**
     * Stores the version under key version in the private local_stock_db preferences; commit
     * writes synchronously on the calling thread.
     */
    private static void saveVersion(Context context, String version) {
        SharedPreferences dbPreference = context.getSharedPreferences("local_stock_db", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = dbPreference.edit();
        editor.putString("version", version);
        editor.commit();
    }

    private static void notifyReady(final Context context, final Callback callback) {}

    static {

        // Every suffix ends in .st, which is what StockFileFilter accepts when hasLocalData totals
        // the shard sizes.
        prefixMap.put("600", "a.st");
        prefixMap.put("900", "b.st");
        prefixMap.put("6016", "c.st");
        prefixMap.put("000", "d.st");
        prefixMap.put("001", "e.st");
        prefixMap.put("002", "f.st");
        prefixMap.put("200", "g.st");
        prefixMap.put("300", "h.st");
        prefixMap.put(suspensionKey, "k.st");
        prefixMap.put(otherKey, "i.st");
    }

    /**
     * Action handed to notifyReady; AssetImportCallback implements it to run the asset import when
     * no shard data exists.
     */
    public static interface Callback {
        public void perform();
    }
}
