/*
 * Holds two ciphers built once in the constructor from a single string-derived DES key, one for
 * each direction; every call to encrypt reuses the same encryption cipher.
 */
package cn.telvebex.sdk.common;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    private Cipher encryptCipher;
    private Cipher decryptCipher;

    /**
     * 构造函数，传入一个8字节长的字符串密码作为密钥.
     */
    public DesCipher(String key) throws Exception {
        Key secretKey = buildKey(key.getBytes());
        // Enc Mode
        encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
        // Dec Mode
        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
    }

    /**
     * 加密函数.
     */
    public byte[] encrypt(byte[] arrB) throws Exception {
        return encryptCipher.doFinal(arrB);
    }

    /**
     * 根据字节数组生成DES密钥（取前8字节，不足补0）.
     */
    private Key buildKey(byte[] keybyte) throws Exception {
        byte[] key = new byte[8];
        for (int i = 0; i < keybyte.length && i < key.length; ++i) {
            key[i] = keybyte[i];
        }
        return new SecretKeySpec(key, "DES");
    }
}
