/*
 * Stand-in for com.github.promeg.pinyinhelper.PinyinMapDict of TinyPinyin (not served): written
 * from the app's callers, whose dictionaries extend it.
 */
package com.github.promeg.pinyinhelper;

import java.util.Map;

/** A user dictionary: words and the pinyin of each of their characters. */
public abstract class PinyinMapDict {
    public abstract Map<String, String[]> mapping();
}
