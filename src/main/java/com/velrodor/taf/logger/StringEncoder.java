/*
 * Converts a byte array to two lower-case hex digits per byte and back, and URL-encodes text as
 * UTF-8. Each method returns null for null input.
 */
package com.velrodor.taf.logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Bytes as lower-case hex text and back; text as a URL-encoded (UTF-8) string
 */
public final class StringEncoder {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private StringEncoder() {
    }

    /** Null for null. */
    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask removes the sign bits left by the shift. For byte -1, (-1 >> 4) & 0xF = 15,
            // so the byte encodes as "ff".
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            chars[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(chars);
    }

    /** Null for null or text that is not hex of whole bytes. */
    public static byte[] decode(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Character.digit also accepts upper-case digits, so "0A" decodes to the byte 10.
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) (high << 4 | low);
        }
        return bytes;
    }

    public static String encode(String text) {
        try {
            return text == null ? null : URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch does not run in practice; if it did, the
            // text would come back unencoded.
            return text;
        }
    }
}
