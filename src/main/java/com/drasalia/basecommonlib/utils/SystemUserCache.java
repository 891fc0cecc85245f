/*
 * Snapshot of the saved login token; each call builds a fresh object from SPUtils.
 */
package com.drasalia.basecommonlib.utils;

/**
 * 当前登录用户（取自登录时保存的数据）
 */
public class SystemUserCache {

    public String token;

    public static SystemUserCache getSystemUserCache() {
        SystemUserCache cache = new SystemUserCache();
        cache.token = SPUtils.getToken();
        return cache;
    }
}
