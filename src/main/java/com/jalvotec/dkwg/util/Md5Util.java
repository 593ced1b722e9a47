/*
 * Produces the MD5 digest of a string as 32 lowercase hex characters. The string is encoded with
 * the given charset, or the platform default when none is given. The digest bytes are then turned
 * into hex pairs.
 */
package com.jalvotec.dkwg.util;

import java.security.MessageDigest;

/**
 * MD5加密
 */
public class Md5Util {

    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Two characters per byte, so a 16-byte MD5 digest yields 32 characters.
     */
    private static String bytesToHex(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++)
            resultSb.append(byteToHex(b[i]));

        return resultSb.toString();
    }

    private static String byteToHex(byte b) {
        int n = b;
        // Maps a signed byte to 0..255; for example -1 becomes 255, giving d1 = 15 and d2 = 15,
        // which is "ff".
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    /**
     * 生产md5摘要字符串
     *
     * @param origin 原始串
     * @param charset 编码格式
     * @return md5摘要字符串
     */
    public static String md5(String origin, String charset) {
        String resultString = null;
        try {
            // A null origin throws here inside the try, so it surfaces as
            // IllegalArgumentException, as does an unknown charset name.
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (charset == null || "".equals(charset)){
                resultString = bytesToHex(md.digest(resultString.getBytes()));
            }else
                resultString = bytesToHex(md.digest(resultString.getBytes(charset)));
        } catch (Exception exception) {
            throw new IllegalArgumentException(exception);
        }
        return resultString;
    }
}
