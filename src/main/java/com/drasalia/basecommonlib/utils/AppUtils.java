package com.drasalia.basecommonlib.utils;

import android.content.Context;
import android.content.Intent;

import com.example.arouter.ArouterApplcation;

import java.io.File;

public class AppUtils {

    /**
     * 打开已安装的应用
     */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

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
