/*
 * Encrypts text with an RSA public key and decrypts it with a private key, both passed as Base64
 * strings, using PKCS1 padding. Ciphertext travels either as NO_WRAP Base64 or in StringEncoder's
 * text form, so each encrypt and decrypt pair must be used together. All four entry points return
 * null for empty arguments. They hand the key and data to doRsa, which splits the input into
 * blocks the key size allows.
 */
package com.velrodor.base.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.velrodor.taf.logger.StringEncoder;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加解密算法
 *
 */
public class RsaUtil {

    /**
     * 用公钥加密数据
     *
     * @param publicKey
     * @param rawData
     * @return
     */
    public static String encryptByPublicKey(String publicKey, String rawData) {
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(rawData)) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on malformed input, and this happens
        // outside doRsa's try, so it reaches the caller. Plain text is encoded in the platform
        // default charset and decoded back the same way on decryption.
        byte[] encryptData = doRsa(Base64.decode(publicKey, Base64.DEFAULT), rawData.getBytes(), true, true);
        return encryptData == null ? null : Base64.encodeToString(encryptData, Base64.NO_WRAP);
    }

    public static String decryptByPrivateKey(String privateKey, String encryptData) {
        if (TextUtils.isEmpty(privateKey) || TextUtils.isEmpty(encryptData)) {
            return null;
        }

        byte[] rawData = doRsa(Base64.decode(privateKey, Base64.DEFAULT), Base64.decode(encryptData, Base64.DEFAULT), false, false);
        return (rawData == null) ? null : new String(rawData);
    }

    public static String encryptByPublicKeyHex(String publicKey, String rawData) {
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(rawData)) {
            return null;
        }
        byte[] encryptData = doRsa(Base64.decode(publicKey, Base64.DEFAULT), rawData.getBytes(), true, true);
        return encryptData == null ? null : StringEncoder.encode(encryptData);
    }

    public static String decryptByPrivateKeyHex(String privateKey, String encryptData) {
        if (TextUtils.isEmpty(privateKey) || TextUtils.isEmpty(encryptData)) {
            return null;
        }

        // Accepts only text produced by StringEncoder.encode, as returned from
        // encryptByPublicKeyHex.
        byte[] rawData = doRsa(Base64.decode(privateKey, Base64.DEFAULT), StringEncoder.decode(encryptData), false, false);
        return (rawData == null) ? null : new String(rawData);
    }

    /**
     * 公匙加密,私匙解密, 按块处理
     */
    private static byte[] doRsa(byte[] key, byte[] in, boolean isPublic, boolean isEncrypt) {
        if (in == null || in.length == 0 || key == null || key.length == 0) {
            return null;
        }
        try {
            Key tmpKey = null;
            // The public key must be X.509 DER and the private key PKCS#8 DER. The shown callers
            // always pair public with encrypt and private with decrypt.
            if (isPublic) {
                X509EncodedKeySpec e = new X509EncodedKeySpec(key);
                tmpKey = KeyFactory.getInstance("RSA").generatePublic(e);
            } else {
                PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(key);
                tmpKey = KeyFactory.getInstance("RSA").generatePrivate(pkcs8KeySpec);
            }
            if (tmpKey == null) {
                return null;
            }
            RSAKey rSAKey = (RSAKey) tmpKey;
            int keyLen = rSAKey.getModulus().bitLength();

            Cipher localCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            localCipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, tmpKey);

            int dataLength = in.length;
            // PKCS1 padding costs 11 bytes per block. With a 2048-bit key, each plaintext block is
            // 256 - 11 = 245 bytes and each ciphertext block is a full 256 bytes.
            int blockSizeLen = isEncrypt ? keyLen / 8 - 11 : keyLen / 8;
            // For example, 500 bytes to encrypt gives loopCount 2, covering 490 bytes, then a
            // 10-byte tail, producing three 256-byte blocks. Decrypting those 768 bytes runs three
            // full blocks and no tail. doFinal resets the cipher, so it is reused for each block.
            int loopCount = dataLength / blockSizeLen;
            if (loopCount > 0) {
                ByteArrayOutputStream out = new ByteArrayOutputStream(keyLen);
                int loopIndex = 0;
                for (int i = 0; i < loopCount; ++i) {
                    byte[] cache = localCipher.doFinal(in, loopIndex, blockSizeLen);
                    loopIndex += blockSizeLen;
                    if (cache != null) {
                        out.write(cache);
                    }
                }
                if (loopIndex != dataLength) {
                    byte[] cache = localCipher.doFinal(in, loopIndex, dataLength - loopIndex);
                    if (cache != null) {
                        out.write(cache);
                    }
                }

                return out.toByteArray();
            }
            // Input shorter than one block goes through in a single doFinal.
            return localCipher.doFinal(in);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
