/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, turning ciphertext into
 * Base64 text and back. A key must be set through the constructor or setKey before encrypt or
 * decrypt. Each call builds a fresh Cipher from the stored key and either the given IV or the
 * fixed one. Failures are printed and swallowed, so callers get an empty string instead of an
 * exception.
 */
package com.velrodor.base.crypto;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加解密
 *
 */
public class DesCipher {

    /**
     * Fixed 8-byte IV used by encrypt and decrypt. DES in CBC mode needs exactly one 8-byte block,
     * and both sides must use the same bytes to round-trip.
     */
    private static byte[] IV = {(byte) 0x75, (byte) 0x70, (byte) 0x63, (byte) 0x68, (byte) 0x69, (byte) 0x6E, (byte) 0x61, (byte) 0x31};
    private Key key;

    public DesCipher() {
    }

    public DesCipher(String keyvalue) {
        setKey(keyvalue);
    }


    public Key getKey() {
        return key;
    }

    /**
     * DESKeySpec takes the first 8 bytes of the key string in the platform default charset and
     * throws for fewer than 8. In that case the exception is printed and the previous key, or
     * null, is kept.
     */
    public void setKey(String keyvalue) {
        try {
            DESKeySpec keySpec;
            SecretKeyFactory keyFactory;
            keyFactory = SecretKeyFactory.getInstance("DES");
            keySpec = new DESKeySpec(keyvalue.getBytes());
            keyFactory.generateSecret(keySpec);
            key = keyFactory.generateSecret(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String encrypt(String cryptStr) {
        return encryptWithIv(cryptStr, IV);
    }

    /**
     * Flag 2 is Base64.NO_WRAP, so the output has no line breaks. If doEncrypt fails it yields
     * null, encodeToString then throws, and the catch returns the empty string.
     */
    public String encryptWithIv(String cryptStr, byte[] iv) {
        String result = "";
        try {
            byte[] orig = doEncrypt(cryptStr.getBytes(), iv);
            result = Base64.encodeToString(orig, 2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    private byte[] doEncrypt(byte[] bytes, byte[] iv) {
        byte[] bRet = null;
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher;
            cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            bRet = cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bRet;

    }

    public String decrypt(String cryptStr) {
        return decryptWithIv(cryptStr, IV);
    }

    public String decryptWithIv(String cryptStr, byte[] iv) {
        String result = "";
        try {
            // decode with base64 to get bytes
            byte[] decodeByte = Base64.decode(cryptStr, Base64.DEFAULT);
            byte[] orig = doDecrypt(decodeByte, iv);
            // A null result from doDecrypt makes this constructor throw, which the catch turns
            // into the empty string. Decrypted bytes are read as UTF-8 whatever charset the
            // encrypting side used.
            result = new String(orig, "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private byte[] doDecrypt(byte[] bytes, byte[] iv) {
        byte[] bRet = null;
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher;
            cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            bRet = cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bRet;
    }
}
