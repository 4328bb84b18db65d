/*
 * Checks that RequestSigner's signature ignores the order of parameters and the timestamp argument
 * but changes with the HTTP method and with a token. It also checks that RequestParams writes
 * query strings either in insertion order or sorted, keeping repeated keys, null values and nested
 * maps. The params helper builds a parameter set from alternating key and value arguments.
 */
package cn.telvebex.gamebilling.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {

  /**
   * Arguments are read as key, value, key, value, so an odd count makes pairs[i + 1] run past the
   * end of the array.
   */
  private static RequestParams params(String... pairs) {
    RequestParams params = new RequestParams();
    for (int i = 0; i < pairs.length; i += 2) {
      params.put(pairs[i], pairs[i + 1]);
    }
    return params;
  }

  @Test
  public void signatureIsAStableBase64HmacWithoutLineBreaks() {
    RequestSigner signer = new RequestSigner("corp", "secret");
    String one = signer.sign("POST", "/api/charge", 1L, params("b", "1", "a", "2"));
    // The same pairs in another order, signed with timestamp 2 instead of 1, must give the same
    // signature.
    assertEquals(one, signer.sign("POST", "/api/charge", 2L, params("a", "2", "b", "1")));
    // 28 Base64 characters encode a 20-byte digest: 20 bytes make 7 groups of three with the last
    // group short, and 7 × 4 = 28 including one padding character.
    assertEquals(28, one.length());
    assertFalse(one.contains("\n"));
    assertNotEquals(one, signer.sign("GET", "/api/charge", 1L, params("b", "1", "a", "2")));
  }

  @Test
  public void tokenIsSignedAndSent() {
    RequestSigner signer = new RequestSigner("corp", "secret");
    String untokened = signer.sign("GET", "/p", 0L, params());
    // The token is set only after the first signature, so that signature serves as the token-free
    // baseline.
    signer.setToken("tok", "tokensecret");
    RequestParams sent = params();
    assertNotEquals(untokened, signer.sign("GET", "/p", 0L, sent));
    // sign writes the token into the RequestParams it is given, so the caller's parameter set is
    // changed by signing.
    assertEquals("tok", sent.getValue("token"));
  }

  @Test
  public void queryStringsKeepOrSortThePairs() {
    RequestParams params = params("b", "1", "a", "2", "a", "1", "c", null);
    assertEquals("b=1&a=2&a=1&c=", params.toQueryString());
    // Both "a" pairs are kept, and a=1 comes before a=2, so pairs with the same key are ordered by
    // value.
    assertEquals("a=1&a=2&b=1&c=", params.toSortedQueryString());
    // An empty parameter set gives null, not an empty string.
    assertNull(params().toQueryString());

    params.removeParam("a");
    // Only the first "a" pair (a=2) is removed, and a=1 stays.
    assertEquals("b=1&a=1&c=", params.toQueryString());
  }

  @Test
  public void nestedMapsBecomeBracketedKeys() {
    Map<String, Object> inner = new LinkedHashMap<>();
    inner.put("id", 5);
    inner.put("nick", null);
    Map<String, Object> source = new LinkedHashMap<>();
    source.put("user", inner);
    source.put("n", "x");
    // A nested map becomes outer[inner] keys in the map's own order, and its null value is written
    // as an empty value.
    assertEquals("user[id]=5&user[nick]=&n=x", new RequestParams(source).toQueryString());
  }
}
