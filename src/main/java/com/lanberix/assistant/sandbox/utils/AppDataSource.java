package com.lanberix.assistant.sandbox.utils;

import android.content.Context;

import com.lanberix.assistant.sandbox.data.AppInfo;

import org.jdeferred.Promise;

import java.io.File;
import java.util.List;

public interface AppDataSource {

    /**
     * 本机安装的应用（系统应用和本应用除外）
     */
    Promise<List<AppInfo>, Throwable, Void> getInstalledApps(Context context);

    /**
     * 目录下的 APK
     */
    Promise<List<AppInfo>, Throwable, Void> getStorageApps(Context context, File folder);
}
