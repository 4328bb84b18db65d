/*
 * Wraps JCE DES in three forms: ECB encryption and decryption of bytes under a caller-supplied
 * key; CBC encryption of strings to hex and back under a built-in key and fixed IV; and ECB
 * helpers that use a second built-in key with hex or UTF-8 text. There are two hex codecs,
 * toHex/hexToBytes and bytesToHexString/hexStringToBytes, and both write two uppercase digits per
 * byte. The DES wrappers other than the CBC pair catch failures, print the stack trace and return
 * null, while the CBC pair lets exceptions reach the caller.
 */
package cn.telvebex.sdk.common;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static final String DES_KEY = "YOURKEY1";
    private static final String DES_KEY_ECB = "YOURKEY2";
    /**
     * Both CBC methods use this IV, so encryption and decryption use the same bytes and a value
     * round-trips.
     */
    private static byte[] IV_BYTES = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};
    private static final String HEX_DIGITS = "0123456789ABCDEF";

    /**
     * DESKeySpec takes the first 8 bytes of the UTF-8 key and throws if the key is shorter, and
     * that exception lands in the catch and yields null. PKCS5 padding always adds 1 to 8 bytes,
     * so a 5-byte input gives 8 bytes of output and a 16-byte input gives 24.
     */
    public static byte[] desEncrypt(byte[] bytes, String key) {
        SecureRandom random = new SecureRandom();
        byte[] encryptedData = null;
        try {
            // Create DESKeySpec from key bytes
            byte[] keyBytes = key.getBytes("UTF-8");
            DESKeySpec desKeySpec = new DESKeySpec(keyBytes);

            // Create SecretKeyFactory for secret key conversion
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            // Generate SecretKey from DESKeySpec
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

            // Initialize Cipher in encryption mode
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);

            // Encrypt the data
            encryptedData = cipher.doFinal(bytes);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return encryptedData;
    }

    public static byte[] desDecrypt(byte[] bytes, String key) {
        SecureRandom random = new SecureRandom();
        byte[] decryptedData = null;
        try {
            // Create DESKeySpec from key bytes
            byte[] keyBytes = key.getBytes("UTF-8");
            DESKeySpec desKeySpec = new DESKeySpec(keyBytes);

            // Create SecretKeyFactory
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            // Generate SecretKey from DESKeySpec
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

            // Initialize Cipher in decryption mode
            Cipher cipher = Cipher.getInstance("DES");
            // Plain "DES" takes the provider's default mode and padding, and these must match
            // desEncrypt's ECB/PKCS5 for its output to decrypt; a bad key or data that is not
            // correctly padded gives null.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, random);

            // Decrypt the data
            decryptedData = cipher.doFinal(bytes);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return decryptedData;
    }

    /**
     * Both the content and DES_KEY are converted with the platform default charset; the result is
     * uppercase hex from toHex.
     */
    public static String encryptCbcToHex(String content) throws Exception {
        IvParameterSpec iv = new IvParameterSpec(IV_BYTES);
        SecretKeySpec skeySpec = new SecretKeySpec(DES_KEY.getBytes(), "DES");

        // Initialize Cipher in CBC mode with PKCS5 padding
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

        // Encrypt and convert to hex string
        byte[] encrypted = cipher.doFinal(content.getBytes());
        return toHex(encrypted);
    }

    /**
     * Returns raw plaintext bytes, so the caller chooses the charset; a wrong key, IV or padding
     * surfaces as an exception.
     */
    public static byte[] decryptCbcFromHex(String hexContent) throws Exception {
        byte[] decryptedData = null;
        try {
            // Convert hex string to bytes
            byte[] encryptedData = hexToBytes(hexContent);

            // Setup IV and key
            IvParameterSpec iv = new IvParameterSpec(IV_BYTES);
            SecretKeySpec skeySpec = new SecretKeySpec(DES_KEY.getBytes(), "DES");

            // Initialize Cipher in CBC mode with PKCS5 padding
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            // Decrypt the data
            decryptedData = cipher.doFinal(encryptedData);

        } catch (Exception ex) {
            throw ex;
        }
        return decryptedData;
    }

    /**
     * Null input gives an empty string rather than an exception.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer hexBuffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(hexBuffer, bytes[i]);
        }
        return hexBuffer.toString();
    }

    /**
     * Shifting a negative byte sign-extends, so the result is masked with 0x0f: for byte -1, -1 >>
     * 4 is still -1, which masks to 15, giving "F"; the low nibble also gives "F", so the output
     * is "FF".
     */
    private static void appendHexByte(StringBuffer buffer, byte value) {
        buffer.append(HEX_DIGITS.charAt((value >> 4) & 0x0f)).append(
            HEX_DIGITS.charAt(value & 0x0f));
    }

    /**
     * Accepts either letter case and drops an odd trailing character; byteValue wraps values above
     * 127, so "0AFF" gives {10, -1}. A non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String hexString) {
        int length = hexString.length() / 2;
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            String hexByte = hexString.substring(i * 2, i * 2 + 2);
            result[i] = Integer.valueOf(hexByte, 16).byteValue();
        }
        return result;
    }

    public static byte[] encryptString(String content, String key) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        return desEncrypt(getBytes(content, "UTF-8"), key);
    }

    /**
     * Null or empty text gives null, and an unknown encoding name is caught and also gives null.
     */
    public static byte[] getBytes(String content, String encoding) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        byte[] bytes = null;
        try {
            bytes = content.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Null input returns null directly; if desEncrypt returns null, bytesToHexString throws on it
     * and the catch turns that into a null result.
     */
    public static String encryptToHexString(byte[] data) {
        String result = null;
        try {
            if (data != null) {
                byte[] encrypted = desEncrypt(data, DES_KEY_ECB);
                result = bytesToHexString(encrypted);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Takes raw ciphertext, not hex, so hex text must first pass through hexStringToBytes; a
     * failed decryption gives null.
     */
    public static String decryptToString(byte[] data) {
        String result = null;
        if (data != null) {
            try {
                byte[] decrypted = desDecrypt(data, DES_KEY_ECB);
                if (decrypted != null) {
                    result = new String(decrypted, "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * A single-digit value gets a leading 0, so byte 10 gives "0A" and byte -1 (masked to 255)
     * gives "FF"; a null array is not checked and throws NullPointerException.
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuffer hexBuffer = new StringBuffer(bytes.length);
        String hexString;

        for (int i = 0; i < bytes.length; i++) {
            hexString = Integer.toHexString(0xFF & bytes[i]);
            if (hexString.length() < 2) {
                hexBuffer.append(0);
            }
            hexBuffer.append(hexString.toUpperCase());
        }
        return hexBuffer.toString();
    }

    /**
     * Uppercases the input so lowercase decodes too: for "a1", 10 << 4 is 160, which casts to byte
     * -96, and OR with 1 gives -95, the byte 0xA1.
     */
    public static byte[] hexStringToBytes(String hexString) {
        int length = hexString.length() / 2;
        byte[] result = new byte[length];
        char[] chars = hexString.toUpperCase().toCharArray();
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            byte b = (byte) (HEX_DIGITS.indexOf(chars[pos]) << 4);
            result[i] = (byte) (b | HEX_DIGITS.indexOf(chars[pos + 1]));
        }
        return result;
    }
}
