/*
 * Computes MD5-based digests: HmacMD5 through the JCA Mac, a hand-built HmacMD5 over raw key
 * bytes, and a plain MD5 rendered as uppercase hex. Both HMAC methods return Base64 with the
 * default flags. The private md5 helper serves only the hand-built path. Each method returns null
 * when one of its catches handles a failure.
 */
package com.velrodor.base.crypto;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 摘要算法工具
 *
 */
public class DigestUtil {
    /**
     * HmacMD5算法名
     */
    public static final String ALGORITHM_HMAC_MD5 = "HmacMD5";

    /**
     * HmacMD5摘要, 结果Base64编码
     */
    public static String hmacMd5(byte[] input, String key) {
        try {
            // The key string becomes bytes in the platform default charset. An empty key makes
            // SecretKeySpec throw IllegalArgumentException, which none of the catches below
            // handle, so it reaches the caller.
            SecretKey secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM_HMAC_MD5);
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            byte[] digest = mac.doFinal(input);
            // Base64.DEFAULT wraps lines and appends a newline, so the 16-byte digest gives 24
            // characters plus a trailing line feed.
            return Base64.encodeToString(digest, Base64.DEFAULT);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 手工实现的HmacMD5, 结果Base64编码
     */
    public static String hmacMd5WithRawKey(byte[] rawKey, byte[] input) {
        try {
            byte[] s_orpod = new byte[64];
            byte[] s_oipad = new byte[64];
            for (int i = 0; i < 64; i++) {
                s_orpod[i] = 0x5C;
                s_oipad[i] = 0x36;
            }

            byte[] realkey = new byte[64];
            // Keys longer than the 64-byte block are first hashed down to 16 bytes. Shorter keys
            // are copied as they are and the rest of realkey stays zero; for example, a 20-byte
            // key leaves bytes 20 to 63 at zero.
            if (rawKey.length > 64) {
                rawKey = md5(rawKey);
            }

            for (int i = 0; i < rawKey.length; i++) {
                realkey[i] = rawKey[i];
            }

            if (rawKey.length < 64) {
                for (int i = rawKey.length; i < realkey.length; ++i) {
                    realkey[i] = 0;
                }
            }

            byte[] newkey = new byte[64];
            for (int i = 0; i < 64; i++) {
                newkey[i] = (byte) (realkey[i] ^ s_oipad[i]);
            }

            // The inner hash input is the key XORed with the 0x36 pad, followed by the message, so
            // its length is 64 plus input.length.
            byte[] newMsg_array = new byte[newkey.length + input.length];
            for (int i = 0; i < newkey.length; ++i) {
                newMsg_array[i] = newkey[i];
            }

            for (int i = 0; i < input.length; ++i) {
                newMsg_array[realkey.length + i] = input[i];
            }

            byte[] s_hash = md5(newMsg_array);

            byte[] ressk = new byte[64];
            for (int i = 0; i < 64; ++i) {
                ressk[i] = (byte) (realkey[i] ^ s_orpod[i]);
            }

            // The outer hash input is the key XORed with the 0x5C pad, followed by the 16-byte
            // inner hash, 80 bytes in all. Its MD5 is the HMAC value, which matches hmacMd5 for
            // the same key bytes and input.
            byte[] ret = new byte[ressk.length + s_hash.length];
            for (int i = 0; i < ressk.length; ++i) {
                ret[i] = ressk[i];
            }

            for (int i = 0; i < s_hash.length; ++i) {
                ret[realkey.length + i] = s_hash[i];
            }

            byte[] final_hash = md5(ret);

            return Base64.encodeToString(final_hash, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 先MD5,然后16进制
     *
     * @param orign
     * @return
     */
    public static String md5Hex(String orign) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // The string is encoded in the platform default charset. A null input throws inside
            // the try, and the method returns null.
            byte[] btInput = orign.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte gives two uppercase hex digits, high nibble first, so the result is
                // always 32 characters. The byte is sign-extended to int before the shift, so &
                // 0xf keeps only the wanted nibble; for example, (byte) 0xA3 gives 'A' then '3'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private static byte[] md5(byte[] srcBytes) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(srcBytes);
        return md5.digest();
    }

}
