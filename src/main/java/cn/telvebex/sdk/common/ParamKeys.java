/*
 * Names the parameter keys for requests and responses. The first group is final, but every field
 * from RESPONSE_FORMAT on is a plain static, so reassigning one changes that key for all later
 * users in the process. Some values repeat across the groups, such as "imsi", "packageId" and
 * "channelId", while "dId"/"dID" and "Pi"/"pi" differ only in case and are separate keys.
 */
package cn.telvebex.sdk.common;

public class ParamKeys {

    // API Parameter Keys
    public static final String PARAM_RAND_NUM = "randNum";
    public static final String PARAM_VERI_CODE = "VERICODE";
    public static final String PARAM_PACKAGE_ID = "packageId";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_DEVICE_ID = "dId";
    public static final String PARAM_CP_ID = "cpId";
    public static final String PARAM_CONTENT_ID = "contentId";
    public static final String PARAM_CHANNEL_ID = "channelId";
    public static final String PARAM_U_ACCOUNT = "uAccount";
    public static final String PARAM_IMSI = "imsi";
    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_PI_CAP = "Pi";
    public static final String PARAM_IS_P = "isP";
    public static final String PARAM_PI_LOWER = "pi";
    public static final String PARAM_DID = "dID";

    /**
     * Holds the same text as Constants.FORMAT_XML, but in a separate field that can be reassigned.
     */
    public  static String RESPONSE_FORMAT = "XML";
    public  static String API_VERSION_KEY = "apiVersion";
    public static String  IMEI_KEY = "imei";
    public static String IMSI_KEY = "imsi";
    public static String GAME_ID_KEY = "gameId";
    public static String USER_TOKEN_KEY = "userToken";
    //login
    public static String ACCOUNT_KEY = "account";
    public static String PASSWORD_KEY = "password";
    public static String SMS_NONCE_KEY = "smsNonce";
    public static String UID_KEY = "uid";
    public static String LOGIN_TYPE_KEY = "loginType";
    public static String CHANNEL_ID_KEY = "channelId";
    //response
    public static String RESPONSE_TYPE_KEY = "response-type";
    public static String UB_KEY = "ub";
    public static String PACKAGE_ID_KEY = "packageId";
    public static String PLATFORM_KEY= "platform";
    public static String SIGNER_KEY = "signer";
}
