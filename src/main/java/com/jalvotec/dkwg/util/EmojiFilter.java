/*
 * Walks the text one code point at a time, so a surrogate pair is checked as one character, and
 * returns true at the first code point inside a listed range. Null text holds none.
 */
package com.jalvotec.dkwg.util;

/**
 * Finds emoji in user text, which the server does not accept.
 */
public class EmojiFilter {

    public boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        // Everything from U+1F000 up counts, plus the symbol blocks and variation selectors listed
        // here, the zero-width joiner and the combining keycap.
        return codePoint >= 0x1F000
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3;
    }
}
