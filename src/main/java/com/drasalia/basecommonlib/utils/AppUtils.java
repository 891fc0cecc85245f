package com.drasalia.basecommonlib.utils;

import com.example.arouter.ArouterApplcation;

import java.io.File;

public class AppUtils {

    /**
     * 统计用的设备标识
     */
    public static String getTjId() {
        return SystemUtil.getIMEI(ArouterApplcation.getInstance());
    }

    /**
     * 应用目录下保存的登录信息，每行 "账号:密码"
     */
    public static String getLoginInfoStr() {
        return FileUtils.readFile(new File(ArouterApplcation.getInstance().getExternalFilesDir(null), "ry_user.config"));
    }
}
