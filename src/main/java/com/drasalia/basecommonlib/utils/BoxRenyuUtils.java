/*
 * Holds one static IBoxPackageManager passed in through setIBoxPackageManager; each call replaces
 * the previous one.
 */
package com.drasalia.basecommonlib.utils;

import com.joke.bamenshenqi.IBoxPackageManager;

/**
 * 绑定的盒子应用服务
 */
public class BoxRenyuUtils {

    private static IBoxPackageManager iBoxPackageManager;

    public static void setIBoxPackageManager(IBoxPackageManager manager) {
        iBoxPackageManager = manager;
    }
}
