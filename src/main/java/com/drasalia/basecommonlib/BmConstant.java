package com.drasalia.basecommonlib;

public class BmConstant {

    /**
     * 接口服务器地址（设置项：系统属性 bm.base.url，默认本机）；启动页再按配置 domain_name_ry 切换
     */
    public static String BASE_URL = System.getProperty("bm.base.url", "http://127.0.0.1:8080/");

    public static String ACCESSTOKEN;

    /**
     * 是否模拟器（模拟器上不领首次登录赠送积分）
     */
    public static boolean isEmulator = android.os.Build.FINGERPRINT.startsWith("generic")
            || android.os.Build.HARDWARE.contains("goldfish") || android.os.Build.HARDWARE.contains("ranchu");

    public static String USER_PROTOCOL = BASE_URL + "protocol/user.html";

    public static String PRIVACY_PROTOCOL = BASE_URL + "protocol/privacy.html";

    public static int LOGO = R.drawable.ic_logo;

    public static String APP_NAME = "assistant";

    public static String QQ_SERVICE = "10000";

    /** 不由脚本启动打开的应用包名 */
    public static String[] FILTER_PACKAGE = {"com.lanberix.assistant"};
}
