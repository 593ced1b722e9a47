/*
 * Turns a JSON array string into a typed list by handing each element's text to the shared Gson
 * instance; a malformed array throws JSONException.
 */
package com.jalvotec.dkwg.http;

import com.jalvotec.dkwg.util.GsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonListParser {
    public static <T> ArrayList<T> parseJsonList(String json, Class<T> clz) throws JSONException {
        JSONArray arrays = new JSONArray(json);
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < arrays.length(); i++) {
            try {
                T t = GsonUtil.getInstance().fromJson(arrays.getString(i), clz);
                list.add(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
