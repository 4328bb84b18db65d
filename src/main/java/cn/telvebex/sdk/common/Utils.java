/*
 * Two small helpers: a SimpleDateFormat for a pattern in the default locale, and a check that a
 * network state is CONNECTED.
 */
package cn.telvebex.sdk.common;

import android.net.NetworkInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class Utils {

    public static DateFormat createDateFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    public static boolean isConnected(NetworkInfo.State state) {
        return state == NetworkInfo.State.CONNECTED;
    }
}
