/*
 * Encrypts strings with Blowfish in CBC mode without padding: the text is filled with spaces to a
 * whole number of 8-byte blocks and the result is returned as Base64. Decryption reverses this and
 * trims the trailing spaces. Both key-taking methods share the fixed IV, and the no-argument pair
 * delegate to them with the class's stored key. Any exception is printed and the input is returned
 * unchanged rather than thrown.
 */
package com.velrodor.base.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Blowfish加解密
 *
 */
public class BlowfishUtil {

    public static final String ALGORITHM = "Blowfish";
    /**
     * NoPadding means the cipher rejects input whose length is not a multiple of 8, which is why
     * encryptWithKey fills the text with spaces.
     */
    public static final String TRANSFORMATION = "blowfish/CBC/NoPadding";

    private static String KEY = "KEY_PLACEHOLDER";
    /**
     * Every call reuses this same 8-byte IV, which matches Blowfish's block size as CBC requires;
     * encryption and decryption must use the same IV.
     */
    private static byte[] IV = {(byte) 0x75, (byte) 0x70, (byte) 0x63, (byte) 0x68, (byte) 0x69, (byte) 0x6E, (byte) 0x61, (byte) 0x31};

    public static String encryptWithKey(String key, String orign) {
        try {
            // Null or empty input skips encryption and is returned as is.
            if (TextUtils.isEmpty(orign)) {
                return orign;
            }
            StringBuffer sb = new StringBuffer();
            sb.append(orign);

            // NoPadding: fill with spaces up to a multiple of the 8-byte block size
            int len = orign.getBytes("utf-8").length;
            if (len % 8 != 0) {
                int needFill = 0;
                if (len < 8) {
                    needFill = 8 - len;
                } else {
                    // For example, 13 bytes gives 8 - 5 = 3 spaces, making 16 bytes; the len < 8
                    // branch gives the same value as this formula.
                    needFill = 8 - len % 8;
                }
                for (int i = 0; i < needFill; i++) {
                    sb.append(" ");
                }
            }
            SecretKey keySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);
            IvParameterSpec ivSpec = new IvParameterSpec(IV);
            Cipher c1 = Cipher.getInstance(TRANSFORMATION);
            c1.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(sb.toString().getBytes());
            CipherOutputStream cout = new CipherOutputStream(out, c1);
            // Bytes go through the CipherOutputStream one at a time; close() below finishes the
            // cipher and flushes the last block into out, so out must not be read before that.
            while (true) {
                int c = in.read();
                if (c == -1) {
                    break;
                }
                cout.write(c);
            }
            cout.close();
            in.close();

            byte[] doFinal = out.toByteArray();
            return Base64.encodeToString(doFinal, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return orign;
        }
    }

    /***
     * 是用指定的key解密数据
     * @param key 密钥
     * @param cryptStr 源数据
     * @return 解密后的数据
     */
    public static String decryptWithKey(String key, String cryptStr) {
        try {
            SecretKey keySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);
            IvParameterSpec ivSpec = new IvParameterSpec(IV);
            Cipher c1 = Cipher.getInstance(TRANSFORMATION);
            c1.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] bytes = Base64.decode(cryptStr, Base64.DEFAULT);

            // Input produced by encryptWithKey is always a multiple of the block size; any other
            // length throws, and the Base64 text is returned as it was given.
            byte[] doFinal = c1.doFinal(bytes, 0, bytes.length);
            // strips the spaces encryptWithKey filled in up to the block size
            return new String(doFinal).replaceAll(" +$", "");
        } catch (Exception e) {
            e.printStackTrace();
            return cryptStr;
        }
    }

    /**
     * Uses the class's stored KEY, so output decrypts only through decrypt or decryptWithKey with
     * that same key.
     */
    public static String encrypt(String orign) {
        return encryptWithKey(KEY, orign);
    }

    public static String decrypt(String cryptStr) {
        return decryptWithKey(KEY, cryptStr);
    }


}
