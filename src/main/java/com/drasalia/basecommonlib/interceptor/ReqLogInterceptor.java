/*
 * Rebuilds the header set of every outgoing request. It copies the existing headers into a map and
 * adds a timestamp in whole seconds, an authorization token, a device identifier, the app version
 * name and a channel value. It then replaces the request's headers with that map before passing
 * the request down the chain. The token comes from the global constant when that is set, and
 * otherwise from the cached user.
 */
package com.drasalia.basecommonlib.interceptor;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.example.arouter.ArouterApplcation;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.utils.CheckVersionUtil;
import com.drasalia.basecommonlib.utils.SystemUserCache;
import com.drasalia.basecommonlib.utils.SystemUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ReqLogInterceptor implements Interceptor {

    /**
     * 设置头
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        Headers headers = chain.request().headers();//获取原始请求的header
        Map<String, String> map = new HashMap<>();
        // Headers that share a name collapse to one entry, because the map is keyed on the name
        // and the last value read wins.
        for (int i = 0; i < headers.size(); i++) {
            map.put(headers.name(i), headers.value(i));
        }

        // Whole seconds, so 12,345 ms gives "12".
        long timestamp = System.currentTimeMillis() / 1000L;
        map.put("Access-Timestamp", String.valueOf(timestamp));

        String token = "";
        // An empty constant falls back to the cached user's token, and if that is null as well, an
        // empty string is sent.
        if (TextUtils.isEmpty(BmConstant.ACCESSTOKEN)) {
            SystemUserCache systemUserCache = SystemUserCache.getSystemUserCache();
            if (systemUserCache.token != null) {
                token = systemUserCache.token;
            }
        } else {
            token = BmConstant.ACCESSTOKEN;
        }
        map.put("imei", SystemUtil.getIMEI(ArouterApplcation.getInstance()));

        map.put("Authorization", token);
        //获取版本
        PackageInfo packageInfo = null;
        // If the package lookup fails, the stack trace is printed and the Version header is left
        // out.
        try {
            String packageName = ArouterApplcation.getInstance().getPackageName();
            //获取版本名称
            packageInfo = ArouterApplcation.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            map.put("Version", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String channel = CheckVersionUtil.getChannel(ArouterApplcation.getInstance());
        map.put("Channel", channel);

        // headers() replaces the headers rather than appending to them, so the map must already
        // hold the originals copied above.
        Request request = original.newBuilder()
                .headers(Headers.of(map)) // 添加头部的header
                .build();
        return chain.proceed(request);
    }
}
