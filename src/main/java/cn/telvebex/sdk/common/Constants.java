/*
 * Gathers the SDK's shared literals: a network-type enum, HTTP method and header names, response
 * codes and keys, API and network-name strings, service URLs, a version string and preset date
 * formats. Most members are final, but the two cached strings and defaultApn are plain mutable
 * statics, so any class can overwrite them and they act as process-wide shared state. The date
 * formats are built once at class load through Utils.createDateFormat, and every caller then uses
 * the same instances.
 */
package cn.telvebex.sdk.common;

import java.text.DateFormat;

public class Constants {

    /**
     * Values a network probe can report; NONE stands for no usable connection.
     */
    public enum NetworkType {
        NONE, WIFI, CMWAP, CMNET
    }

    // Network Constants
    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";
    public static final String HTTP_DELETE = "DELETE";
    public static final String HTTP_PUT = "PUT";
    public static final String ENCODING_UTF8 = "UTF-8";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_CONTENT_LENGTH = "Content-Length";

    // Response Constants
    public static final int UNSET_CODE = -1;
    /**
     * Zero means success, while UNSET_CODE above uses -1, so an unassigned code never reads as
     * success.
     */
    public static final int SUCCESS_CODE = 0;
    public static final String KEY_H_RET = "hRet";
    public static final String VENDOR_TAG = "cmcc_emag";
    public static final String KEY_STATUS = "status";
    public static final String VALUE_ZERO = "0";
    public static final String MASK_PLACEHOLDER = "@@@@@@@@@";

    // API Constants
    public static final String API_VERSION_1_0 = "1.0";
    public static final String PLATFORM_ANDROID = "Android";
    public static final String FORMAT_XML = "XML";

    // Network Type Strings
    public static final String NET_CMNET = "cmnet";
    public static final String NET_CMWAP = "cmwap";
    public static final String NET_WIFI = "WiFi";
    public static final String NET_INTERNET = "internet";
    public static final String NET_WAP = "wap";

    /**
     * These start empty and are not final; whatever code fills them shares the values across the
     * whole process.
     */
    public static String cachedImei = "";
    public static String cachedImsi = "";
    /**
     * Not final: starts as the NET_INTERNET value and may be reassigned at runtime.
     */
    public static String defaultApn = NET_INTERNET;

    // URL Constants
    public static final String URL_PL1 = "http://portal.example/a/?utm=pl1";
    public static final String URL_PL2 = "http://portal.example/a/?utm=pl2";
    public static final String URL_YXWJ_LIST =
        "http://portal.example/e/action/middle/list.php?dotype=yxwj&classid=5856&qufen=bntc";
    public static final String URL_PL3 = "http://portal.example/a/?utm=pl3";
    public static final String URL_CHARGING = "http://billing.example/charging"; // 计费地址

    public static final String URL_SDYXDT = "http://portal.example/gamecms/go/sdyxdt";

    public static final String TEST_SERVER_IP = "10.0.0.172";

    // Version
    public static final String VERSION = "2.0.0.2";

    // Date Formats
    public static final DateFormat DATE_FORMAT_DAY = Utils.createDateFormat("yyyy-MM-dd");
    /**
     * java.text.DateFormat is not synchronized, so these shared instances need external locking if
     * more than one thread uses them.
     */
    public static final DateFormat DATE_FORMAT_SHORT = Utils.createDateFormat("yy-MM-dd HH:mm");
    /**
     * Two-digit year, then month and day without zero padding, then HH:mm, with the separator
     * characters written as Unicode escapes.
     */
    public static final DateFormat DATE_FORMAT_CHINESE =
        Utils.createDateFormat("yy\u5e74M\u6708d\u65e5HH:mm");
    public static final DateFormat DATE_FORMAT_FULL = Utils.createDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final DateFormat TIME_FORMAT_HM = Utils.createDateFormat("HH:mm");
}
