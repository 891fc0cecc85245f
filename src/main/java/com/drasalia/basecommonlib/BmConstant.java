/*
 * Holds app-wide mutable settings that other code reads directly as static fields: server and
 * storage addresses taken from system properties with local defaults, page URLs, branding, flavor
 * switches and VIP prices.
 */
package com.drasalia.basecommonlib;

public class BmConstant {

    /**
     * 接口服务器地址（设置项：系统属性 bm.base.url，默认本机）；启动页再按配置 domain_name_ry 切换
     */
    public static String BASE_URL = System.getProperty("bm.base.url", "http://127.0.0.1:8080/");

    /**
     * Null until some caller assigns the token; nothing in this class sets it.
     */
    public static String ACCESSTOKEN;

    /**
     * 是否模拟器（模拟器上不领首次登录赠送积分）
     */
    public static boolean isEmulator = android.os.Build.FINGERPRINT.startsWith("generic")
            || android.os.Build.HARDWARE.contains("goldfish") || android.os.Build.HARDWARE.contains("ranchu");

    /**
     * Built once from BASE_URL when the class initializes, so reassigning BASE_URL later leaves
     * this, PRIVACY_PROTOCOL and HELP on the old address.
     */
    public static String USER_PROTOCOL = BASE_URL + "protocol/user.html";

    public static String PRIVACY_PROTOCOL = BASE_URL + "protocol/privacy.html";

    /**
     * 客服中心页面
     */
    public static String HELP = BASE_URL + "help.html";

    public static int LOGO = R.drawable.ic_logo;

    public static String APP_NAME = "assistant";

    public static String QQ_SERVICE = "10000";

    /** 不由脚本启动打开的应用包名 */
    public static String[] FILTER_PACKAGE = {"com.lanberix.assistant"};

    /**
     * 有沙盒引擎的版本（主界面中间是沙盒页）
     */
    public static boolean ROOT_AND_SHAHE = false;

    /**
     * 人鱼盒子应用的包名，空为不绑定盒子服务
     */
    public static String RY_BOX_PACKAGE = "";

    /**
     * 已同意用移动数据下载
     */
    public static boolean isNotWifiDownload = false;

    /**
     * 当前环境运行不了脚本时推荐的环境
     */
    public static String cloudPhone = "云手机";

    /**
     * 渠道包的配置：云手机包、内置游戏、指定作者（默认包都不设）
     */
    public static boolean YUN_PHONE = false;

    public static String FLAVOR_GAME_NAME = "";

    public static String AUTHOR_ID = "0";

    public static int AUTHOR_GAME_ID = 0;

    /**
     * 各会员月卡价格（元）
     */
    public static final IntegralConfig INTEGRAL_CONFIG = new IntegralConfig();

    /**
     * The INTEGRAL_CONFIG reference is final, but each price is a mutable String field, so callers
     * may overwrite the defaults 29, 15 and 49.
     */
    public static class IntegralConfig {
        public String vipPrice = "29";
        public String cipPrice = "15";
        public String svipPrice = "49";
    }

    /**
     * 对象存储（头像上传）地址，设置项：系统属性 bm.oss.endpoint
     */
    public static String OSS_ENDPOINT = System.getProperty("bm.oss.endpoint", "http://127.0.0.1:8081/");
}
