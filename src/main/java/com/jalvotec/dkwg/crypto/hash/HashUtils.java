/*
 * Returns the MD5 digest of a byte array as 32 lower-case hex characters, two per digest byte.
 */
package com.jalvotec.dkwg.crypto.hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of data as 32 lower-case hex digits, used to tell whether cached content changed.
 */
public final class HashUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private HashUtils() {
    }

    public static String hash(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            char[] text = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0x0f after the shift drops sign extension. For byte 0xA5 (-91), >>4
                // gives 0xFA, the mask leaves 10 ('a'), the low nibble is 5, and the pair is "a5".
                text[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                text[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(text);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected in practice and is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
