/*
 * Turns the server's plain-text stock library into the JSON cache format and installs it. Each
 * line is split on spaces: the last token is the code type, the one before it the code, and all
 * earlier tokens are joined without spaces as the name, whose initials come from PinyinUtil. The
 * resulting array is written with saveStockFile and reread through loadFromFile, which replaces
 * FmStockProvider's list. Only then is the new version committed, so a failure earlier leaves the
 * old version stored and the next check fetches the library again.
 */
package com.jalvotec.pay.helper;

import android.util.Log;

import com.jalvotec.dkwg.entity.stock.Fmstock;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.PinyinUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class StockParseTask implements Runnable {

    final LibraryCallback owner;

    final String data;

    StockParseTask(LibraryCallback owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            InputStream inputStream = new ByteArrayInputStream(data.getBytes());
            // From here on, data names this JSONArray, not the field; the raw text was already
            // captured in inputStream on the line above.
            JSONArray data = new JSONArray();
            int count = 0;
            InputStreamReader in = new InputStreamReader(inputStream);//建立一个输入流对象reader
            BufferedReader br = new BufferedReader(in);
            String line = "";
            long start = System.currentTimeMillis();
            List<Fmstock> fmstocks = new ArrayList<>();
            while ((line = br.readLine()) != null) {
                count++;
                try {
                    // Lines with fewer than three tokens throw an index error here or just below
                    // and are skipped by the inner catch. For example, "AB CD 600001 X" gives name
                    // ABCD, code 600001 and type X.
                    String[] stock = line.split(" ");
                    String codeType = stock[stock.length - 1];
                    String code = stock[stock.length - 2];
                    // With exactly three tokens the first one is the name; with more, the loop
                    // rebuilds the name from every token before the code.
                    StringBuilder sb = new StringBuilder(stock[stock.length - 3]);
                    if (stock.length > 3) {
                        sb = new StringBuilder();
                        for (int i = 0; i < stock.length - 2; i++) {
                            sb.append(stock[i]);
                        }
                    }
                    String pinyingShort = PinyinUtil.toPinyinInitials(sb.toString());
                    Fmstock item = new Fmstock(sb.toString(), code, codeType, pinyingShort);

                    fmstocks.add(item);

                    JSONObject stockObj = new JSONObject();
                    stockObj.put("name", sb.toString());
                    stockObj.put("code", code);
                    stockObj.put("codeType", codeType);
                    stockObj.put("pinyingShort", pinyingShort);
                    data.put(stockObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            br.close();
            in.close();
            inputStream.close();

            long middle = System.currentTimeMillis();

            // count covers every line read, including the ones skipped by the inner catch.
            Log.v("FMStockProvider", "count = " + count + " parse take time = " + (middle - start));

            // 保存到本地
            owner.owner.provider.saveStockFile(owner.ofContext(owner.owner.context), data.toString());
            // 加载
            owner.owner.provider.loadFromFile(owner.ofContext(owner.owner.context));


            Log.v("FMStockProvider", "save take time = " + (System.currentTimeMillis() - middle));
            // Reached only when the save did not throw, since any exception jumps to the outer
            // catch and is only printed. An empty version from the server is never committed.
            if (!CommonUtil.isNullOrEmpty(owner.version)) {
                FmStockProvider.commitVersion(owner.ofContext(owner.owner.context), owner.version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
