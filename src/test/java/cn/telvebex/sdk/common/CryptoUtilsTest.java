/*
 * Round-trip tests for CryptoUtils with a text that mixes CJK characters, ASCII and digits, so
 * multi-byte UTF-8 is exercised. The tests cover DES with an explicit 8-character key, the keyless
 * CBC and hex forms, and plain hex conversion.
 */
package cn.telvebex.sdk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {

  private static final String TEXT = "计费 text 123";

  @Test
  public void desRoundTrips() throws Exception {
    byte[] encrypted = CryptoUtils.encryptString(TEXT, "12345678");
    // This only checks that the ciphertext bytes do not read back as the original text.
    assertNotEquals(TEXT, new String(encrypted, "UTF-8"));
    assertEquals(TEXT, new String(CryptoUtils.desDecrypt(encrypted, "12345678"), "UTF-8"));
    // Bytes produced by DesCipher.encrypt must decrypt through CryptoUtils.desDecrypt with the
    // same key.
    assertEquals(TEXT, new String(CryptoUtils.desDecrypt(new DesCipher("12345678").encrypt(TEXT.getBytes("UTF-8")),
        "12345678"), "UTF-8"));
  }

  @Test
  public void hexFormsRoundTrip() throws Exception {
    // The decrypted bytes are turned into a String with the platform default charset, not an
    // explicit UTF-8.
    assertEquals(TEXT, new String(CryptoUtils.decryptCbcFromHex(CryptoUtils.encryptCbcToHex(TEXT))));
    String hex = CryptoUtils.encryptToHexString(TEXT.getBytes("UTF-8"));
    assertEquals(TEXT, CryptoUtils.decryptToString(CryptoUtils.hexStringToBytes(hex)));
    // 0 and 15 need a leading zero, while -1 and -128 test the sign bit: they should give FF and
    // 80, with hex digits in upper case.
    byte[] bytes = {0, 15, 16, -1, -128};
    assertEquals("000F10FF80", CryptoUtils.toHex(bytes));
    assertArrayEquals(bytes, CryptoUtils.hexToBytes(CryptoUtils.toHex(bytes)));
  }
}
