/*
 * Computes an HMAC-SHA1 signature for a request. The signed message joins method, secret, path and
 * the sorted query string with '+'. The key is the secret plus '&', followed by the token secret
 * once setToken has run, so setToken must come before sign.
 */
package cn.telvebex.gamebilling.net;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import cn.telvebex.sdk.common.Encoder;

/**
 * 请求的签名器
 * 
 */
public class RequestSigner {

  private String key;
  private String secret;
  private String signKey;
  private String token;


  public String getKey() {
    return key;
  }

  public RequestSigner(String key, String secret) {
    this.key = key;
    this.secret = secret;
    // Until a token is set, the key is the secret followed by a bare '&'.
    signKey = this.secret + "&";
  }

  public void setToken(String token, String tokenSecret) {
    this.token = token;
    this.signKey = this.secret + "&" + tokenSecret;
  }

  public String sign(String method, String path, long timestamp, RequestParams params) {
    // This changes the caller's params, so the token is both signed and sent; signing the same
    // instance twice adds the pair twice.
    if (token != null)
      params.put("token", token);
    StringBuilder sb = new StringBuilder().append(method).append('+').append(this.secret).append('+').append(path).append('+');
    String query = params.toSortedQueryString();
    sb.append(query == null ? "" : query);
    String signMsg;
    try {
      SecretKey key = new SecretKeySpec(signKey.getBytes("UTF-8"), "HmacSHA1");
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(key);
      byte[] result = mac.doFinal(sb.toString().getBytes("UTF-8"));
      signMsg = new String(Encoder.encode(result)).replace("\r\n", "");
    } catch (java.io.UnsupportedEncodingException e) {
      // Any of these failures yields null rather than an exception, so callers must check for
      // null.
      signMsg = null;
    } catch (java.security.InvalidKeyException e) {
      signMsg = null;
    } catch (NoSuchAlgorithmException e) {
      signMsg = null;
    }
    return signMsg;
  }
}
