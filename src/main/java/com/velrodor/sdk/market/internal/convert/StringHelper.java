/*
 * Small string utilities: a digit check, Chinese-character detection, null-tolerant split and
 * join, and a normalizer that strips spaces and folds width and case. findCharRange maps positions
 * counted in space-free text back to indexes in the raw string.
 */
package com.velrodor.sdk.market.internal.convert;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class StringHelper {
    public static boolean isDigits(String str) {
        // The pattern is compiled on each call, and an empty string matches. str must not be null,
        // because Pattern.matcher rejects null with NullPointerException.
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    public static boolean containsChinese(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (isChineseChar(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static String[] split(String str, String regex) {
        if (str == null) {
            // Null input gives null instead of an array. Otherwise String.split applies, so regex
            // is a pattern and trailing empty strings are dropped.
            return null;
        }
        return str.split(regex);
    }

    public static String join(String[] parts, String separator) {
        // Null or empty arrays give null, but an array holding only empty parts gives the empty
        // string.
        if (parts == null || parts.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // Null and empty parts are skipped along with their separator, so {"a", "", "b"}
            // joined with "," gives "a,b".
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    // drops half- and full-width spaces, turns full-width ASCII into half-width and lower-cases
    public static String normalize(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (!(charArray[i] == ' ' || charArray[i] == 12288)) {
                char c = charArray[i];
                // For example, full-width 'Ａ' (65313) minus 65248 becomes 'A', which the next step
                // lowers to 'a'.
                if (c >= 65281 && c <= 65374) {
                    charArray[i] = (char) (charArray[i] - 'ﻠ');
                }
                if (Character.isUpperCase(charArray[i])) {
                    charArray[i] = Character.toLowerCase(charArray[i]);
                }
                sb.append(charArray[i]);
            }
        }
        return sb.toString();
    }

    // maps start/end positions counted without spaces to indexes in the original string
    public static int[] findCharRange(String str, int start, int end) {
        // Null input or a negative position gives null.
        if (str == null || start < 0 || end < 0) {
            return null;
        }
        int[] range = {-1, -1};
        char[] charArray = str.toCharArray();
        // count starts at -1 so the first non-space character is position 0. For "a b c" with
        // start 1 and end 2 the result is {2, 4}, and an end past the last character leaves
        // range[1] at -1.
        int count = -1;
        for (int index = 0; index < charArray.length; index++) {
            if (!(charArray[index] == ' ' || charArray[index] == 12288)) {
                count++;
                if (range[0] == -1 && count >= start) {
                    range[0] = index;
                }
                if (count >= end) {
                    range[1] = index;
                    return range;
                }
            }
        }
        return range;
    }

    public static boolean isChineseChar(char c) {
        // The check is an inclusive range from '一' up to code point 40869.
        return c >= '一' && c <= 40869;
    }
}
