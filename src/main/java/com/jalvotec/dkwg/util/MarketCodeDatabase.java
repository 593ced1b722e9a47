/*
 * Keeps a local SQLite copy of the market code list that ships in assets. openDatabase copies the
 * asset into the app's databases directory on first use and opens the copy. queryMarketCodes reads
 * rows from that handle into UPMarketData objects and then closes the handle, so each query needs
 * a fresh openDatabase call. getCurrentProcessName looks up this process's name through
 * ActivityManager.
 */
package com.jalvotec.dkwg.util;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrodor.sdk.market.UPMarketData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MarketCodeDatabase {
    private Context context;
    /**
     * Name of the copy under the databases directory; the bundled asset has a different name.
     */
    private String dbName = "stock.db"; //数据库文件名
    public MarketCodeDatabase(Context context) {
        this.context = context;
    }
     /*
    * 打开数据库，返回SQLiteDatabase对象
    * */

    public SQLiteDatabase openDatabase() {
        //判断是否拥有该数据库，没有则复制过来
        /**
         * data/data/包名/databases
         */
        //当前程序的路径下
        String databaseFilename = context.getDatabasePath(dbName).getPath();
        File file = new File(databaseFilename);

        //如果文件不存在
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                FileOutputStream fos = new FileOutputStream(databaseFilename);
                //用输入流从assets中读取数据
                InputStream is = context.getAssets().open("up_sdk_market_code.db");
                // Copies in 1 KB chunks. read returns -1 only at end of stream, and only len bytes
                // are written each round, so a short final read is not padded.
                byte[] buffer = new byte[1024];
                int len = 0;
                //将assets中的数据库文件写入到data/data/包名/databases的数据库文件中
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                is.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                // Opened in memory, so no empty file is left at the path and the next call copies
                // again.
                return SQLiteDatabase.create(null);
            }
        }
        // Reached after a successful copy or when the file already exists; an existing file is
        // never refreshed from assets.
        return SQLiteDatabase.openOrCreateDatabase(databaseFilename,null);
    }

    public List<UPMarketData> queryMarketCodes(SQLiteDatabase database){
        List<UPMarketData> marketDataList = new ArrayList<>();
        Cursor cursor = null;
        try{
            // Reads categories 1 through 8 inclusive, ordered by category. On the in-memory
            // fallback database the table is absent, so the exception is caught and an empty list
            // is returned.
            cursor = database.rawQuery("select * from main.code_entity where category BETWEEN  ? and ? order by category asc ",new String[]{"1","8"});
            //遍历结果集
            if(cursor!= null && cursor.moveToFirst()){
                do{
                    UPMarketData marketData = new UPMarketData();
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String code = cursor.getString(cursor.getColumnIndex("code"));
                    int key = cursor.getInt(cursor.getColumnIndex("setcode"));
                    marketData.name = name;
                    marketData.code = code;
                    marketData.setCode = key;
                    marketDataList.add(marketData);
                }while(cursor.moveToNext());

            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!= null){
                cursor.close();
            }
            // The database passed in is closed here on every path, so it cannot be reused after
            // this call.
            if(database!= null){
                database.close();
            }
        }
        return marketDataList;
    }


    public String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService
                (Context
                        .ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            // Matches on pid; returns "" when no running process entry has this pid.
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

}
