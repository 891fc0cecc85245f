package com.lanberix.assistant.sandbox.utils;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.drasalia.basecommonlib.interfaces.BaseCallBack1;
import com.example.arouter.ArouterApplcation;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.zaldetec.kaifaban.guagua.activity.home.loadingScript;

import java.util.ArrayList;

public class ShaheUtils {

    /**
     * 本机安装的应用，在主线程回调
     */
    public static void getAppList(BaseCallBack1<ArrayList<AppInfo>> callBack) {
        new AppRepository(ArouterApplcation.getInstance()).getInstalledApps(ArouterApplcation.getInstance())
                .done(result -> callBack.ok(new ArrayList<>(result)));
    }

    /**
     * 交给脚本运行器启动游戏（悬浮窗 + 打开应用），成功后回调
     */
    public static void runGameHandle(Activity activity, String appName, String scriptGameName,
                                     @Nullable String packageName, BaseCallBack1<Integer> callBack) {
        if (loadingScript.gameLoading(true, appName, scriptGameName, packageName)) {
            callBack.ok(1);
        }
    }
}
