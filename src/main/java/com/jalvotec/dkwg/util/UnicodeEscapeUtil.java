/*
 * Converts between text and backslash-u escapes of four hex digits. escapeNonAscii keeps ASCII,
 * folds full-width forms to half-width and escapes every other UTF-16 unit, and unescapeUnicode
 * reads such escapes back into characters. The two are close inverses, except that folded
 * full-width characters and literal backslashes in the input do not round-trip.
 */
package com.jalvotec.dkwg.util;

public class UnicodeEscapeUtil {

    /**
     * 将非ASCII字符转化成unicode编码，全角字符转化成半角
     */
    public static String escapeNonAscii(String _str) {
        // _str must not be null. Each char is one UTF-16 unit, so a character outside the BMP,
        // such as U+1F600, comes out as two escapes, d83d then de00.
        char[] utfBytes = _str.toCharArray();

        String unicodeBytes = "";

        //拼接成unicode形式的字符串
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < _str.length(); i++) {
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(utfBytes[i]);
            // BASIC_LATIN is U+0000 to U+007F, so ASCII, including backslashes and control
            // characters, is copied unchanged.
            if (ub == Character.UnicodeBlock.BASIC_LATIN) {
                sb.append(utfBytes[i]);
            } else if (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                // 65248 is 0xFEE0, the gap between the full-width and ASCII forms: full-width A,
                // U+FF21 or 65313, becomes 65, plain A. The ideographic space U+3000 lies outside
                // this block and is escaped instead.
                int j = (int) utfBytes[i] - 65248;
                sb.append((char) j);
            } else {
                // The cast to short is signed, so chars at 0x8000 and above come out negative.
                // Masking with 0xFFFF restores the unsigned value, and the hex is padded to four
                // digits, for example "8000" or "00e9".
                short s = (short) utfBytes[i];
                String hexS = String.format("%04x", s & 0xFFFF);
                unicodeBytes = "\\u" + hexS;

                //全部转化成小写形式的unicode
                sb.append(unicodeBytes.toLowerCase());
            }
        }

        return sb.toString();
    }

    /**
     * @param str unicode编码的字符串
     * @desc 将unicode的字符串转化成汉字
     */
    public static String unescapeUnicode(String str) {
        StringBuffer sb = new StringBuffer(str.length());
        char aChar;
        int len = str.length();
        // Scans left to right. A backslash consumes the next char, and after u exactly four more,
        // so a string that ends early throws StringIndexOutOfBoundsException from charAt.
        for (int x = 0; x < len; ) {
            aChar = str.charAt(x++);
            if (aChar == '\\') {
                aChar = str.charAt(x++);
                if (aChar == 'u') {
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = str.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // Each digit shifts the total left by four bits: for 4e2d the
                                // value goes 0x4, 0x4e, 0x4e2, then 0x4e2d.
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default: throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");

                        }
                    }
                    // Each escape yields one char, so the two surrogate escapes from
                    // escapeNonAscii rebuild the original pair.
                    sb.append((char) value);
                } else {
                    // Besides t, r, n and f, any other char after a backslash is kept without the
                    // backslash, so a doubled backslash gives one backslash and backslash-x gives
                    // x.
                    if (aChar == 't') aChar = '\t';
                    else if (aChar == 'r') aChar = '\r';
                    else if (aChar == 'n') aChar = '\n';
                    else if (aChar == 'f') aChar = '\f';
                    sb.append(aChar);
                }
            } else {
                sb.append(aChar);
            }
        }
        return sb.toString();
    }
}
