/*
 * Supplies PinyinUtil with a single lazily filled dictionary. getInstance creates the one manager,
 * and its list holds one ReadingDict. The map behind that dict computes a single Chinese
 * character's reading with TinyPinyin the first time it is looked up, then caches it.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pinyin dictionaries PinyinUtil looks characters up in, in order. The one dictionary gives
 * each Chinese character its reading from TinyPinyin, filled in as characters are asked for.
 */
public final class PinyinDataManager {

    private static PinyinDataManager instance;

    private final List<PinyinMapDict> dicts = new ArrayList<PinyinMapDict>();

    private PinyinDataManager() {
        dicts.add(new ReadingDict());
    }

    /**
     * Synchronized, so concurrent first calls share one manager and one dictionary list.
     */
    public static synchronized PinyinDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new PinyinDataManager();
        }
        return instance;
    }

    public List<PinyinMapDict> getDicts() {
        return dicts;
    }

    private static final class ReadingDict extends PinyinMapDict {
        /**
         * Overriding get fills the map on demand. Example: the first lookup of "中" misses,
         * computes its reading with Pinyin.toPinyin, stores it and returns it, and later lookups
         * hit the stored array. Keys of other lengths, or that are not Chinese, return whatever is
         * stored, or null.
         */
        private final Map<String, String[]> readings = new HashMap<String, String[]>() {
            @Override
            public synchronized String[] get(Object key) {
                String[] reading = super.get(key);
                if (reading == null && key instanceof String && ((String) key).length() == 1
                        && Pinyin.isChinese(((String) key).charAt(0))) {
                    reading = new String[]{Pinyin.toPinyin(((String) key).charAt(0))};
                    put((String) key, reading);
                }
                return reading;
            }
        };

        @Override
        public Map<String, String[]> mapping() {
            return readings;
        }
    }
}
