package com.lanberix.assistant;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Robolectric keeps ARouter's statics between tests: call reset() in @After of each test that starts the app. */
public final class ARouterReset {

    private ARouterReset() {
    }

    /** An earlier test class may have left ARouter bound to its own application: init it again for this one. */
    public static void restart() throws Exception {
        reset();
        RuntimeEnvironment.getApplication().onCreate();
    }

    public static void reset() throws Exception {
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }
}
