/*
 * Keeps an in-memory list of Fmstock entries for a process-wide instance, filling it lazily from
 * the JSON cache dbStock.json in the app's external files directory, or on first run from the
 * bundled asset stock/dbStock.json, which is then copied into that cache. A version string in the
 * local_stock_db preferences records which server list the cache holds. checkVersion starts a
 * refresh through VersionCallback and LibraryCallback, and StockParseTask finishes it by rewriting
 * the cache, reloading it through loadFromFile and committing the new version. Every change to the
 * list locks on the list itself, and searchStocks filters it by code, pinyin initials or name.
 */
package com.jalvotec.pay.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.entity.stock.Fmstock;
import com.jalvotec.notes.NoteApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FmStockProvider {

    private static final String TAG = "FMStockProvider";
    /**
     * getStocks hands out this same object, so callers see later replacements made by setStocks;
     * each mutation here locks on it.
     */
    private final List<Fmstock> stocks;

    /**
     * Created lazily by getInstance, but the public constructor still allows separate instances,
     * each with its own list.
     */
    private static FmStockProvider instance = null;

    public FmStockProvider() {
        stocks = new ArrayList<Fmstock>();
    }

    /**
     * Double-checked creation that locks on the TAG string constant, so two threads that both pass
     * the first null check build only one instance.
     */
    public static FmStockProvider getInstance() {
        if (instance == null) {
            synchronized (TAG) {
                if (instance == null) {
                    instance = new FmStockProvider();
                }
            }
        }
        return instance;
    }

    /**
     * The source depends on whether the cache file is non-empty: if so, the cached JSON is read;
     * otherwise the bundled asset is read and also written out as the new cache.
     */
    public void loadStocks(Context context) {
        loadData(context, hasLocalData(context));
    }

    /**
     * Loads on demand while holding the list's lock, and setStocks takes that same lock again,
     * which Java allows for the holding thread, so other callers wait until the load ends. If both
     * sources fail or hold no entries, the list stays empty and every later call retries the load.
     */
    public List<Fmstock> getStocks(Context context) {
        synchronized (stocks) {
            if (stocks.size() == 0) {
                loadStocks(context);
            }
            return stocks;
        }
    }

    /**
     * Replaces the contents in place rather than swapping the reference, so a list returned
     * earlier by getStocks stays current; a null argument throws from addAll after clear has
     * already emptied the list.
     */
    public void setStocks(List<Fmstock> newStocks) {
        synchronized (stocks) {
            stocks.clear();
            stocks.addAll(newStocks);
        }
    }

    /**
     * Sends no parameters: the locally stored version, empty on first run, travels in the
     * callback, and VersionCallback compares it with the reply.
     */
    public void checkVersion(final Context context) {
        final SharedPreferences pref = context.getSharedPreferences("local_stock_db", Context.MODE_PRIVATE);
        String version = pref.getString("version", "");

        RequestProvider.getInstance().post(
                context,
                null,
                "/front/stock/getStockVersion.do",
                new VersionCallback(this, String.class, version, context));
    }

    /**
     * Parses the reply as a JSON object and reads its data field. An update is reported and the
     * server value saved as the local version when that value is empty, differs from the stored
     * one, or the cache is empty. For example, stored 5 and server 6 gives true and saves 6, while
     * stored 6, server 6 and a filled cache gives false. Malformed JSON is swallowed and gives
     * false.
     */
    public boolean updateVersion(Context context, String data) {
        boolean needUpdate = false;
        String version = getLocalVersion(context);
        try {
            JSONObject json = new JSONObject(data);
            String serverVersion = json.optString("data", "");
            if (CommonUtil.isNullOrEmpty(serverVersion) ||
                    !version.equals(serverVersion)
                    || !hasLocalData(context)) {
                needUpdate = true;
                saveLocalVersion(context, serverVersion);
            }
        } catch (Exception e) {

        }
        return needUpdate;
    }

    /**
     * Returns an empty string when no version has been saved yet.
     */
    public String getLocalVersion(Context context) {
        final SharedPreferences pref = context.getSharedPreferences("local_stock_db", Context.MODE_PRIVATE);
        return pref.getString("version", "");
    }

    /**
     * apply persists in the background, unlike commitVersion below, which writes with commit.
     */
    private void saveLocalVersion(Context context, String version) {
        final SharedPreferences pref = context.getSharedPreferences("local_stock_db", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("version", version);
        editor.apply();
    }

    /**
     * Reads the whole cache in one read call, sizing the buffer from available(), and decodes it
     * as UTF-8; a missing file throws to the caller.
     */
    private String readStockFile(Context context) throws Exception {
        File f = new File(context.getExternalFilesDir(null), "dbStock.json");
        FileInputStream fis = new FileInputStream(f);
        int size = fis.available();
        byte[] buffer = new byte[size];
        fis.read(buffer);
        fis.close();
        return new String(buffer, "UTF-8");
    }

    /**
     * Creates the file if it is absent, then truncates it and overwrites it with the text encoded
     * as UTF-8.
     */
    public void writeStockFile(Context context, String text) throws Exception {
        File file = new File(context.getExternalFilesDir(null), "dbStock.json");
        if (!file.exists()) {
            file.createNewFile();
        }

        byte[] dataBytes = text.getBytes("UTF-8");

        FileOutputStream fops = new FileOutputStream(file);
        fops.write(dataBytes);
        fops.flush();
        fops.close();
    }

    /**
     * Any read or parse failure is only printed, which leaves the current list unchanged.
     */
    final void loadFromFile(Context context) {
        try {
            String data = readStockFile(context);
            parseStocks(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void replaceStocks(List<Fmstock> newStocks) {
        setStocks(newStocks);
    }

    // 解析个股列表JSON
    private void parseStocks(String data) {
        // Expects a JSON array of objects with the keys name, code, codeType and pinyingShort. One
        // missing key or one non-object element aborts the whole parse, so setStocks runs only
        // when every entry was read, and a partial list is never published.
        List<Fmstock> list = new ArrayList<Fmstock>();
        JSONArray array;
        try {
            array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject stockObj = array.getJSONObject(i);
                String name = stockObj.getString("name");
                String code = stockObj.getString("code");
                String codeType = stockObj.getString("codeType");
                String pinyinShort = stockObj.getString("pinyingShort");
                Fmstock stock = new Fmstock(name, code, codeType, pinyinShort);
                list.add(stock);
            }
            setStocks(list);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 加载assets目录下的个股列表
    public void loadData(Context context, boolean fromFile) {
        InputStream is = null;
        // When fromFile is false, the asset is parsed and then copied to the cache so that
        // hasLocalData is true next time. The copy happens even if parsing failed, because
        // parseStocks only prints its errors.
        if (!fromFile) {
            try {
                is = context.getResources().getAssets().open("stock/dbStock.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                String data = new String(buffer, "utf-8");
                is.close();
                parseStocks(data);
                // 加载完datas，就写到文件里指定文件夹下
                saveStockFile(context, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadFromFile(context);
        }
    }

    /**
     * Writes through a FileChannel, looping until a write reports zero bytes, which happens once
     * the buffer is drained; each pass logs its byte count. data.getBytes() uses the platform
     * default charset, and FileOutputStream truncates any earlier contents.
     */
    final void saveStockFile(Context context, String data) throws IOException {
        File file = new File(context.getExternalFilesDir(null), "dbStock.json");
        if (!file.exists()) {
            file.createNewFile();
            file.setWritable(Boolean.TRUE);
        }

        FileOutputStream fos = new FileOutputStream(file);
        FileChannel fileChannel = fos.getChannel();
        ByteBuffer buffer = ByteBuffer.wrap(data.getBytes());
        first_loop:
        while (true) {
            int r = fileChannel.write(buffer);
            if (r == 0) {
                break first_loop;
            }
            Log.v(TAG, "save To File with byte count ;" + r);
        }
        fileChannel.close();
    }

    /**
     * File.length returns 0 for a missing file, so an absent cache and an empty cache both count
     * as no local data.
     */
    public boolean hasLocalData(Context context) {
        final File file = new File(context.getExternalFilesDir(null), "dbStock.json");
        return file.length() > 0;
    }


    // 搜索个股列表
    public List<Fmstock> searchStocks(String keyword) {
        // The keyword is lowered, but each field is tested with a case-sensitive contains, so
        // "ABC" becomes "abc" and matches only lowercase text. An empty keyword matches every
        // non-null stock that has a non-null field. A null keyword gives an empty result.
        List<Fmstock> result = new ArrayList<Fmstock>();
        if (keyword == null) {
            return result;
        }
        try {
            keyword = keyword.toLowerCase();
        } catch (Exception e) {

        }
        // Uses the application context, so a first search triggers the load when the list is still
        // empty.
        List<Fmstock> stocks = getStocks(NoteApplication.getInstance());
        for (Fmstock stock : stocks) {
            if (stock != null &&
                    ((stock.getCode() != null && stock.getCode().contains(keyword))
                            || (stock.getNamePinyinShort() != null && stock.getNamePinyinShort().contains(keyword))
                            || (stock.getName() != null && stock.getName().contains(keyword)))) {
                result.add(stock);
            }
        }
        return result;
    }

    /**
     * Maps each code to its name; for duplicate codes the later entry wins, and a null element
     * throws.
     */
    public static Map<String, String> buildNameMap(List<Fmstock> stockList) {
        Map<String, String> stockNames = new HashMap<String, String>();
        for (Fmstock fmstock : stockList) {
            stockNames.put(fmstock.getCode(), fmstock.getName());
        }
        return stockNames;
    }

    /**
     * Uses the same key as saveLocalVersion but writes with commit. StockParseTask calls it only
     * after the cache has been saved and reloaded, so a failed save leaves the old version in
     * place.
     */
    static void commitVersion(Context context, String version) {
        final SharedPreferences pref = context.getSharedPreferences("local_stock_db", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("version", version);
        editor.commit();
    }

    public static void main(String[] args) {
        if ("34444".contains("3")) {
            System.out.println("ttttttttt");
        }
    }
}
