package com.lanberix.assistant.sandbox.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.lanberix.assistant.sandbox.data.AppInfo;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 本机安装的应用和目录里的 APK
 */
public class AppRepository implements AppDataSource {

    private final Context mContext;

    public AppRepository(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Promise<List<AppInfo>, Throwable, Void> getInstalledApps(Context context) {
        return load(() -> {
            PackageManager pm = mContext.getPackageManager();
            List<AppInfo> list = new ArrayList<>();
            for (PackageInfo pkg : pm.getInstalledPackages(0)) {
                ApplicationInfo app = pkg.applicationInfo;
                if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                        || pkg.packageName.equals(mContext.getPackageName())) {
                    continue;
                }
                list.add(toAppInfo(pm, pkg, app));
            }
            return list;
        });
    }

    @Override
    public Promise<List<AppInfo>, Throwable, Void> getStorageApps(Context context, File folder) {
        return load(() -> {
            PackageManager pm = mContext.getPackageManager();
            List<AppInfo> list = new ArrayList<>();
            File[] files = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".apk"));
            for (File apk : files == null ? new File[0] : files) {
                PackageInfo pkg = pm.getPackageArchiveInfo(apk.getPath(), 0);
                if (pkg == null || pkg.applicationInfo == null) {
                    continue;
                }
                pkg.applicationInfo.sourceDir = apk.getPath();
                pkg.applicationInfo.publicSourceDir = apk.getPath();
                list.add(toAppInfo(pm, pkg, pkg.applicationInfo));
            }
            return list;
        });
    }

    private static AppInfo toAppInfo(PackageManager pm, PackageInfo pkg, ApplicationInfo app) {
        AppInfo info = new AppInfo();
        info.packageName = pkg.packageName;
        info.name = app.loadLabel(pm);
        info.icon = app.loadIcon(pm);
        info.is64 = app.nativeLibraryDir != null && app.nativeLibraryDir.endsWith("64");
        return info;
    }

    /**
     * 结果在主线程的下一轮交付，调用方先拿到 Promise 再收到结果
     */
    private static Promise<List<AppInfo>, Throwable, Void> load(Callable<List<AppInfo>> work) {
        Deferred<List<AppInfo>, Throwable, Void> deferred = new DeferredObject<>();
        Handler main = new Handler(Looper.getMainLooper());
        try {
            List<AppInfo> result = work.call();
            main.post(() -> deferred.resolve(result));
        } catch (Exception e) {
            main.post(() -> deferred.reject(e));
        }
        return deferred.promise();
    }
}
