package com.drasalia.basecommonlib;

public class BmConstant {

    /**
     * 接口服务器地址（设置项：系统属性 bm.base.url，默认本机）；启动页再按配置 domain_name_ry 切换
     */
    public static String BASE_URL = System.getProperty("bm.base.url", "http://127.0.0.1:8080/");

    public static String ACCESSTOKEN;

    public static String APP_NAME = "Assistant";

    /** 不由脚本启动打开的应用包名 */
    public static String[] FILTER_PACKAGE = {"com.lanberix.assistant"};
}
