/*
 * Base64-encodes bytes with Android's CRLF flag, so lines end in \r\n.
 */
package cn.telvebex.sdk.common;

import android.util.Base64;

public class Encoder {

    /** Base64，以"\r\n"结尾 */
    public static byte[] encode(byte[] bytes) {
        return Base64.encode(bytes, Base64.CRLF);
    }
}
