/*
 * Stand-in for com.github.promeg.pinyinhelper.Pinyin of TinyPinyin (not served): written from the
 * app's callers. The pinyin of a Chinese character comes from the platform's ICU Han-Latin
 * transliteration, upper case and without tone marks, as TinyPinyin gives it.
 */
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

public final class Pinyin {
    private static Transliterator transliterator;

    private Pinyin() {
    }

    /** True for a character of the CJK unified ideographs block (U+4E00 to U+9FA5). */
    public static boolean isChinese(char c) {
        // '〇' (U+3007) is not Chinese here, though TinyPinyin counts it as Chinese.
        return c >= '\u4E00' && c <= '\u9FA5';
    }

    /** The pinyin of a Chinese character, e.g. 中 gives "ZHONG"; any other character is returned as it is. */
    public static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        return transliterator().transliterate(String.valueOf(c)).trim();
    }

    private static synchronized Transliterator transliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
        }
        return transliterator;
    }
}
