package com.example.arouter;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

public class ArouterApplcation extends Application {

    /**
     * 路由表：arouter-register 插件本应注入 LogisticsCenter.loadRouterMap() 的类
     */
    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
    };

    private static ArouterApplcation instance;

    public static ArouterApplcation getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerRoutes();
        ARouter.init(this);
    }

    /**
     * 与插件生成的代码相同：在 init 之前调用 LogisticsCenter.register(String)
     */
    private static void registerRoutes() {
        try {
            Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                    .getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String className : ROUTE_CLASSES) {
                register.invoke(null, className);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter route registration failed", e);
        }
    }
}
